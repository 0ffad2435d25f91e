/*
 * Shows a fixed list of songs on the home screen, lets the user tap one to play it and star it as
 * a favorite. onCreateView builds the song list, publishes names and counts into MainActivity
 * static fields, and attaches MyCustomAdapter to the ListView. A tap writes the chosen song id
 * into MainActivity, pauses or resets the shared player, and either plays at once or first tries
 * an interstitial ad. Favorites are stored per song in the "favorite_list_db_new"
 * SharedPreferences file. The adapter's filter swaps the visible list and toggles the no-results
 * text.
 */
package com.welbetra.ali_arnoos.ui.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;

import com.welbetra.ali_arnoos.MainActivity;
import com.welbetra.ali_arnoos.R;
import com.welbetra.ali_arnoos.Songinfofavorite;
import com.welbetra.ali_arnoos.databinding.FragmentHomeBinding;
import com.startapp.sdk.adsbase.StartAppAd;

import java.util.ArrayList;

public class HomeFragment extends Fragment {

    /**
     * Source list built in onCreateView; the adapter's filterfullsongpath holds this same list
     * object, and an empty filter hands it back.
     */
    ArrayList<Songinfofavorite> fullsongpath;
    ListView ls;
    /**
     * Public static and reassigned on every onCreateView, so it always refers to the adapter of
     * the most recent view.
     */
    public static MyCustomAdapter myadapter;
    SharedPreferences settings_favorite;
    View root;
    /**
     * Public static "no results" label; publishResults shows it when a filter leaves zero rows.
     */
    public static TextView textView_results_home;
    /**
     * Bounds both the click-matching loop and the favorite-flag array below, so only item ids 0 to
     * 15 can start playback.
     */
    final int to_code_mp3_number_on_click_list =16;
    private FragmentHomeBinding binding;
    /**
     * One flag per row position holding the current star state; getView re-reads it from
     * preferences on every call.
     */
    boolean[] isButtonClickedfavorite = new boolean[to_code_mp3_number_on_click_list];

    @SuppressLint("ResourceType")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        binding = FragmentHomeBinding.inflate(inflater, container, false);
        root = binding.getRoot();

        // Sets the shared search flag to 1 on each view creation, before any list click happens.
        MainActivity.play_song_id_search = 1;

        textView_results_home = binding.textNoresultsHome;

        fullsongpath = new ArrayList<Songinfofavorite>();

        // Arguments are display name, list id (1 to 15, returned by getItemId) and favorite id,
        // which forms the SharedPreferences keys.
        fullsongpath.add(new Songinfofavorite(" 2025 الايام دواره", 1, 202));
        fullsongpath.add(new Songinfofavorite(" 2023 علاقتي الاولى", 2, 201));
        fullsongpath.add(new Songinfofavorite(" 2021 ما انام", 3, 1));
        fullsongpath.add(new Songinfofavorite(" 2021 ماعاش من شافك", 4, 2));
        fullsongpath.add(new Songinfofavorite(" 2021 ماكو منك", 5, 3));
        fullsongpath.add(new Songinfofavorite(" 2020 روح ياشوك", 6, 4));
        fullsongpath.add(new Songinfofavorite(" 2020 سألو عليك", 7, 5));
        fullsongpath.add(new Songinfofavorite(" 2020 ياكاسر الخاطر", 8, 6));
        fullsongpath.add(new Songinfofavorite("نساني وخيب ضنوني", 9, 7));
        fullsongpath.add(new Songinfofavorite("اضم حبك", 10, 8));
        fullsongpath.add(new Songinfofavorite("تمر الذكرى", 11, 9));

        fullsongpath.add(new Songinfofavorite("ريمكس - سألو عليك", 12, 10));
        fullsongpath.add(new Songinfofavorite("ريمكس - ماعاش من شافك", 13, 11));
        fullsongpath.add(new Songinfofavorite("ريمكس - ياكاسر الخاطر", 14, 12));
        fullsongpath.add(new Songinfofavorite("شفت الضيم مع بوعتيج", 15, 13));
        // Here the size is 15, so content_name_list gets 15 slots filled in list order.
        MainActivity.contents_size_list = fullsongpath.size();
        MainActivity.content_name_list = new String[fullsongpath.size()];

        // songs with a favorite id above 200 count as newly added
        MainActivity.add_songs_check = 0;
        for (int i= 0; i < fullsongpath.size(); i++){
            MainActivity.content_name_list[i] = fullsongpath.get(i).song_name;
            // With the entries above, only favorite ids 202 and 201 pass, so add_songs_check ends
            // at 2.
            if (fullsongpath.get(i).song_id_fav > 200) MainActivity.add_songs_check++;
        }

        //lets create our adapter
        myadapter = new MyCustomAdapter(fullsongpath);
        // The adapter is built before the view is looked up; the ListView only needs it at
        // setAdapter.
        ls = root.findViewById(R.id.l_v_home);
        //lets set the list adapter to our adapter
        ls.setAdapter(myadapter);
        ls.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressLint("SetTextI18n")
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The loop matches the clicked item id against 0 to 15 and acts once before
                // breaking; an id of 16 or more does nothing.
                for(int i = 0; i< to_code_mp3_number_on_click_list; i++) {
                    if(i == id){
                        // The list id, not the row position, becomes the song number, so after
                        // filtering a row still plays its own song.
                        MainActivity.song_number_list = (int) id;
                        MainActivity.play_song_id_list = 1;
                        // A prepared player is only paused if playing; an unprepared one is reset
                        // so the next song can be loaded onto it.
                        if (MainActivity.mediaPlayer != null) {
                            if (MainActivity.mp_is_prepared) {
                                if (MainActivity.mediaPlayer.isPlaying()) {
                                    MainActivity.mediaPlayer.pause();
                                }
                            } else MainActivity.mediaPlayer.reset();
                        }

                        // Counts song clicks across the app through MainActivity; clicks four and
                        // later reach the ad branches.
                        MainActivity.count_ad_int++;

                        Log.d("TAG_Movment", "The fragment is clicked");


                        // every click after the third one tries to show an interstitial ad first
                        if (MainActivity.count_ad_int <= 3){
                            MainActivity.play_song_function(getActivity());
                        }
                        else {
                            // Marks that an ad is being attempted for a list click; each not-ready
                            // fallback below sets it back to 0.
                            MainActivity.count_ad_int_id = 7;
                            // When an ad is shown, play_song_function is not called on that path.
                            if(MainActivity.is_active_ads){
                                if(MainActivity.is_active_number == 1){
                                    StartAppAd.showAd(requireActivity());
                                    MainActivity.mIsintshown = true;
                                    MainActivity.is_active_ads_on = true;
                                }
                                else{
                                    Log.d("TAG_int", "The interstitial ad wasn't ready yet.");
                                    // Undoing the increment keeps the counter above 3, so the next
                                    // click tries an ad again. Example: click four makes it 4, a
                                    // missing ad returns it to 3.
                                    MainActivity.count_ad_int--;
                                    MainActivity.count_ad_int_id = 0;
                                    MainActivity.play_song_function(getActivity());
                                }
                            }
                            else if(!MainActivity.is_active_ads_applovin){
                                // Reached when neither ads flag is set; a null interstitial falls
                                // back to direct playback.
                                if (MainActivity.mInterstitialAd_int != null) {
                                    MainActivity.mInterstitialAd_int.show(requireActivity());
                                } else {
                                    Log.d("TAG_int", "The interstitial ad wasn't ready yet.");

                                    MainActivity.count_ad_int--;
                                    MainActivity.count_ad_int_id = 0;
                                    MainActivity.play_song_function(getActivity());
                                }
                            }
                            else{
                                // If is_active_number_lovin is not 1, no branch runs, so neither
                                // an ad nor playback starts on this click.
                                if(MainActivity.is_active_number_lovin == 1){
                                    if(MainActivity.interstitialAd_applovin.isReady()){
                                        MainActivity.interstitialAd_applovin.showAd();
                                        MainActivity.mIsintshown = true;
                                    }
                                    else{
                                        Log.d("TAG_int", "The interstitial ad wasn't ready yet.");

                                        MainActivity.count_ad_int--;
                                        MainActivity.count_ad_int_id = 0;
                                        MainActivity.play_song_function(getActivity());
                                    }
                                }
                            }

                        }



                        break;
                    }
                }
            }

        });


        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding after the view is destroyed keeps the fragment from holding the old
        // view tree.
        binding = null;
    }

    // define my custom adapter
    public class MyCustomAdapter extends BaseAdapter implements Filterable {

        /**
         * Rows currently shown; replaced by the filter's result list in publishResults.
         */
        ArrayList<Songinfofavorite> fullsongpath;
        ArrayList<Songinfofavorite> myfiltered1;
        /**
         * Unfiltered source that every filter pass searches, so narrowing twice still searches the
         * full list.
         */
        final ArrayList<Songinfofavorite> filterfullsongpath;

        CustomFilter filter;

        public MyCustomAdapter(ArrayList<Songinfofavorite> fullsongpath){

            this.fullsongpath =fullsongpath;
            this.filterfullsongpath = fullsongpath;

        }

        @Override
        public int getCount() {
            return fullsongpath.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the song name rather than the entry itself.
            return fullsongpath.get(i).song_name;
        }

        @Override
        public long getItemId(int i) {
            // Returns song_id, which onItemClick receives as its id argument.
            return fullsongpath.get(i).song_id;
        }

        @SuppressLint({"ViewHolder", "InflateParams", "UseCompatLoadingForDrawables"})
        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {

            // A new row is inflated on every call and the passed-in view is not reused, so star
            // state is re-read each time.
            final View myview = getLayoutInflater().inflate(R.layout.items, viewGroup, false);


            TextView textView_items = myview.findViewById(R.id.textView);
            textView_items.setText(fullsongpath.get(position).song_name);

          Button b = myview.findViewById(R.id.favoraite_button);

            // Clears the flag first so a row whose song is not stored shows the plain icon.
            isButtonClickedfavorite[position] = false;
            settings_favorite = requireActivity().getSharedPreferences("favorite_list_db_new",
                    Context.MODE_PRIVATE);
            // Keys join a prefix with song_id_fav; for favorite id 202 they are
            // "favorite_song_name202" and "favorite_song_id202".
            String favorite_list_name = settings_favorite.getString("favorite_song_name" + fullsongpath.get(position).song_id_fav , null);
            String favorite_list_id = settings_favorite.getString("favorite_song_id" + fullsongpath.get(position).song_id_fav, null);
            if(favorite_list_name!= null){
                // The row counts as a favorite only when the stored id string parses back to this
                // song's favorite id.
                if( Integer.parseInt(favorite_list_id) == fullsongpath.get(position).song_id_fav){
                    isButtonClickedfavorite[position] = true;
                    b.setBackgroundResource(R.drawable.favourite_icon_on);
                }
            }

            b.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int id = v.getId ();

                    if (id == R.id.favoraite_button) {
                        // Flips the row's flag and icon first, then saves or deletes the
                        // preference pair to match.
                        isButtonClickedfavorite[position] = !isButtonClickedfavorite[position];
                        v.setBackgroundResource(isButtonClickedfavorite[position] ? R.drawable.favourite_icon_on : R.drawable.favourite_icon);

                        if(isButtonClickedfavorite[position]){

                            settings_favorite = requireActivity().getSharedPreferences("favorite_list_db_new",
                                    Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = settings_favorite.edit();

                            editor.putString("favorite_song_name" + fullsongpath.get(position).song_id_fav , fullsongpath.get(position).song_name);
                            editor.putString("favorite_song_id" + fullsongpath.get(position).song_id_fav, String.valueOf(fullsongpath.get(position).song_id_fav));
                            // commit writes synchronously, so the pair is on disk before the toast
                            // shows.
                            editor.commit();

                            Toast.makeText(getActivity(), getString(R.string.favorite_added_true), Toast.LENGTH_SHORT).show();

                        }
                        else{

                            // Removal runs only if a name is stored for this favorite id; the
                            // "removed" toast shows either way.
                            String favorite_list_name_stored = settings_favorite.getString("favorite_song_name" + fullsongpath.get(position).song_id_fav , null);
                            if (favorite_list_name_stored != null)   {
                                settings_favorite = requireActivity().getSharedPreferences("favorite_list_db_new",
                                        Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = settings_favorite.edit();

                                editor.remove("favorite_song_name" + fullsongpath.get(position).song_id_fav);
                                editor.remove("favorite_song_id" + fullsongpath.get(position).song_id_fav);
                                editor.commit();
                            }
                            Toast.makeText(getActivity(), getString(R.string.favorite_added_false), Toast.LENGTH_SHORT).show();

                        }
                        // Set after either add or remove, telling MainActivity the favorite list
                        // changed.
                        MainActivity.play_song_favorite_change_check = 1;
                    }
                }
            });
            return myview;
        }

        @Override
        public Filter getFilter() {
            // The filter is created once and reused for every filtering request on this adapter.
            if(filter == null){
                filter = new CustomFilter();
            }
            return filter;
        }

        class CustomFilter extends Filter{

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults results = new FilterResults();

                // Starts empty, so a search with no matches publishes an empty list with count 0.
                myfiltered1 = new ArrayList<Songinfofavorite>();

                if(constraint!= null && constraint.length() >0){

                    // Both the query and each name are upper-cased, so the match ignores case and
                    // finds the query anywhere in the name.
                    String myfind = constraint.toString().toUpperCase();
                    boolean found = false;
                    ArrayList<Songinfofavorite> filters = new ArrayList<Songinfofavorite>();
                    for (int i =0; i <filterfullsongpath.size(); i++) {
                        if (filterfullsongpath.get(i).song_name.toUpperCase().contains(myfind)){
                            found = true;
                            // Matches are copied into new entries with the same three values,
                            // leaving the source list untouched.
                            filters.add( new Songinfofavorite(filterfullsongpath.get(i).song_name, filterfullsongpath.get(i).song_id,  filterfullsongpath.get(i).song_id_fav));
                        }
                    }
                    if(found){
                        myfiltered1 = filters;
                        results.count = myfiltered1.size();
                    }

                }
                else{
                    // An empty or null query publishes the original list object, restoring every
                    // song.
                    myfiltered1 = filterfullsongpath;
                    results.count = filterfullsongpath.size();
                }
                results.values = myfiltered1;

                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The list comes through results.values, so a later filtering pass that resets
                // myfiltered1 cannot change what is published here.
                fullsongpath = (ArrayList<Songinfofavorite>) results.values;
                notifyDataSetChanged();
                // Zero rows show the no-results label; any match hides it again.
                if (fullsongpath.size() <= 0)
                    textView_results_home.setVisibility(View.VISIBLE);
                else
                    textView_results_home.setVisibility(View.GONE);
            }
        }
    }


}
