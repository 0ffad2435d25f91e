/*
 * Builds the favourites screen from the favourites SharedPreferences store, listing added songs
 * (keys above 200) before built-in ones. A click on a row is handed to the player in MainActivity,
 * sometimes routed through an interstitial ad first. onCreateView reads the store, fills
 * fullsongpathfavorite, copies names and play numbers into static arrays on MainActivity, and
 * binds MyCustomAdapter_fav. The adapter's filter narrows the shown rows by name without touching
 * the full list and toggles the no-results label. Much state is shared through static fields on
 * MainActivity and on this class.
 */
package com.welbetra.ali_arnoos.ui.favourites;

import android.content.Context;
import android.content.SharedPreferences;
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

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.welbetra.ali_arnoos.MainActivity;
import com.welbetra.ali_arnoos.R;
import com.welbetra.ali_arnoos.Songinfofavorite;
import com.welbetra.ali_arnoos.databinding.FragmentFavouritesBinding;
import com.startapp.sdk.adsbase.StartAppAd;

import java.util.ArrayList;

public class FavouritesFragment extends Fragment {
    /**
     * Static so code outside the fragment can reach the current adapter and no-results label; each
     * onCreateView replaces both.
     */
    public static MyCustomAdapter_fav myadapter_fav;
    public static TextView textView_results_fav;
    /**
     * favorite_counter_order numbers rows from 1 in display order and becomes each row's song_id,
     * which is also the adapter's item id. over200counter indexes hits in the added-song array.
     * add_songs_check_favorite_200over counts every added-song key read, hit or not.
     */
    int favorite_counter_order,over200counter,add_songs_check_favorite_200over;
    String[] content_name_favorite,content_name_favorite_200over;
    int[] content_id_favorite;
    SharedPreferences settings_favorite;
    int to_code_mp3_number_on_click_favorite;
    ArrayList<Songinfofavorite> fullsongpathfavorite;
    ListView lsfavorite;
    View root;
    private FragmentFavouritesBinding binding;
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        FavouritesViewModel favouritesViewModel =
                new ViewModelProvider(this).get(FavouritesViewModel.class);

        binding = FragmentFavouritesBinding.inflate(inflater, container, false);
        root = binding.getRoot();

        final TextView textView = binding.textSlideshow;
        textView_results_fav = binding.textNoresultsFav;
        MainActivity.play_song_id_search = 2;
        favorite_counter_order = 0;
        over200counter = 0;
        add_songs_check_favorite_200over = 0;
        // The list is rebuilt from scratch each time the view is created.
        fullsongpathfavorite = new ArrayList<>();
        //added songs are stored with ids above 200
        if (MainActivity.add_songs_check > 0) {
            content_name_favorite_200over = new String[MainActivity.add_songs_check];
            // Walks added-song keys from highest to lowest, so the newest additions come first.
            // With add_songs_check = 3 it reads keys 203, 202, 201, and the play number passed as
            // the third argument is 1, 2, 3 respectively, whether or not the earlier keys held a
            // name.
            for (int id_order = (MainActivity.add_songs_check + 200); id_order > 200; id_order--) {
                settings_favorite = requireActivity().getSharedPreferences("favorite_list_db_new", Context.MODE_PRIVATE);
                // over200counter only advances on a hit, so a null read is overwritten on the next
                // pass and the array never overflows.
                content_name_favorite_200over[over200counter] = settings_favorite.getString("favorite_song_name" + id_order, null);
                add_songs_check_favorite_200over++;
                if (content_name_favorite_200over[over200counter] != null) {
                    favorite_counter_order++;
                    fullsongpathfavorite.add(new Songinfofavorite(content_name_favorite_200over[over200counter], favorite_counter_order, add_songs_check_favorite_200over));
                    over200counter++;
                }
            }
        }
        // Built-in songs use keys 1..contents_size_list and are appended after the added songs in
        // ascending key order; a key with no stored name is skipped.
        content_name_favorite = new String[MainActivity.contents_size_list];
        content_id_favorite = new int[MainActivity.contents_size_list];
        for (int id_order = 1; id_order <= content_name_favorite.length; id_order++) {
            settings_favorite = requireActivity().getSharedPreferences("favorite_list_db_new", Context.MODE_PRIVATE);
            content_name_favorite[id_order - 1] = settings_favorite.getString("favorite_song_name" + id_order, null);
            if (content_name_favorite[id_order - 1] != null) {
                favorite_counter_order++;
                // Each stored name needs a numeric id under the same suffix, since
                // Integer.parseInt throws on null or non-numeric text. The play number is that id
                // shifted by add_songs_check, so with 3 added songs a stored id of 5 becomes 8,
                // past the 1..3 used by added songs.
                content_id_favorite[id_order - 1] = Integer.parseInt(settings_favorite.getString("favorite_song_id" + id_order, null));
                fullsongpathfavorite.add(new Songinfofavorite(content_name_favorite[id_order - 1], favorite_counter_order, (content_id_favorite[id_order - 1] + MainActivity.add_songs_check)));
            }
        }
        // The ViewModel's placeholder text is bound only when no favourites were found.
        if (fullsongpathfavorite.size() <= 0) {

            favouritesViewModel.getText().observe(getViewLifecycleOwner(), textView::setText);
        }
        // Item ids are the 1-based favorite_counter_order values, so the click loop must reach
        // size inclusive: with three favourites the ids are 1..3 and the loop checks 0..3.
        to_code_mp3_number_on_click_favorite = fullsongpathfavorite.size()+1;


        // Index x holds the name and play number of the row at position x in the unfiltered list.
        MainActivity.content_name_favorite1 = new String[fullsongpathfavorite.size()];
        MainActivity.content_id_favorite1 = new int[fullsongpathfavorite.size()];

        for (int x = 0; x < fullsongpathfavorite.size(); x++) {
            MainActivity.content_name_favorite1[x] = fullsongpathfavorite.get(x).song_name;
            MainActivity.content_id_favorite1[x] = fullsongpathfavorite.get(x).song_id_fav;
        }

        myadapter_fav = new MyCustomAdapter_fav(fullsongpathfavorite);
        lsfavorite = root.findViewById(R.id.l_v_fav);
        lsfavorite.setAdapter(myadapter_fav);
        lsfavorite.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Scans for a value equal to the clicked row's id; the match comes at x == id,
                // after which the loop breaks, so a click leads to at most one play attempt.
                for (int x = 0; x < to_code_mp3_number_on_click_favorite; x++) {
                    if (x == id) {
                        // song_number_list gets the row's 1-based id, not its list position, so a
                        // click on a filtered row still refers to its place in the unfiltered
                        // list.
                        MainActivity.song_number_list = (int) id;
                        MainActivity.play_song_id_list = 2;
                        MainActivity.play_song_favorite_change_check = 0;
                        if (MainActivity.mediaPlayer != null) {
                            // If the prepared flag is set, the player is paused.
                            // Otherwise it is reset so a new source can be set.
                            if (MainActivity.mp_is_prepared) {
                                if (MainActivity.mediaPlayer.isPlaying()) {
                                    MainActivity.mediaPlayer.pause();
                                }
                            } else {
                                MainActivity.mediaPlayer.reset();
                            }
                        }
                        // count_ad_int counts clicks: the first three play at once, later ones set
                        // count_ad_int_id to 7 and try to show an interstitial instead.
                        MainActivity.count_ad_int++;
                        Log.d("TAG_Movment", "The fragment is clicked");
                        if (MainActivity.count_ad_int <= 3) MainActivity.play_song_function(getActivity());
                        else {
                            MainActivity.count_ad_int_id = 7;
                            // The ad path is chosen by flags: StartAppAd when is_active_ads is
                            // set, mInterstitialAd_int when neither is_active_ads nor
                            // is_active_ads_applovin is set, and interstitialAd_applovin
                            // otherwise.
                            if (MainActivity.is_active_ads) {
                                if (MainActivity.is_active_number == 1) {
                                    StartAppAd.showAd(requireActivity());
                                    // When an ad is shown, play_song_function is not called here.
                                    MainActivity.mIsintshown = true;
                                    MainActivity.is_active_ads_on = true;
                                } else {
                                    Log.d("TAG_int", "The interstitial ad wasn't ready yet.");
                                    // With no ad available, the click is taken back off the
                                    // counter and count_ad_int_id is reset, so the song plays at
                                    // once and the next click tries an ad again.
                                    MainActivity.count_ad_int--;
                                    MainActivity.count_ad_int_id = 0;
                                    MainActivity.play_song_function(getActivity());
                                }
                            }
                            else if (!MainActivity.is_active_ads_applovin) {
                                if (MainActivity.mInterstitialAd_int != null) {
                                    MainActivity.mInterstitialAd_int.show(requireActivity());
                                } else {
                                    Log.d("TAG_int", "The interstitial ad wasn't ready yet.");
                                    MainActivity.count_ad_int--;
                                    MainActivity.count_ad_int_id = 0;
                                    MainActivity.play_song_function(getActivity());
                                }
                            } else {
                                if (MainActivity.is_active_number_lovin == 1) {
                                    if (MainActivity.interstitialAd_applovin.isReady()) {
                                        MainActivity.interstitialAd_applovin.showAd();
                                        MainActivity.mIsintshown = true;
                                    } else {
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
        // Drops the binding so the destroyed view is no longer held through it.
        binding = null;
    }

    /**
     * Shows fullsongpathfavorite, which each filter pass replaces, while
     * filterfullsongpathfavorite keeps the unfiltered list every search starts from; both begin as
     * the same list passed in.
     */
    public class MyCustomAdapter_fav extends BaseAdapter implements Filterable {
        final ArrayList<Songinfofavorite> filterfullsongpathfavorite;
        ArrayList<Songinfofavorite> fullsongpathfavorite, myfiltered1_favorites;
        CustomFilter filter;

        MyCustomAdapter_fav(ArrayList<Songinfofavorite> songpathfavorite) {
            this.fullsongpathfavorite = songpathfavorite;
            this.filterfullsongpathfavorite = songpathfavorite;
        }

        @Override
        public int getCount() {
            return fullsongpathfavorite.size();
        }

        @Override
        public Object getItem(int position) {
            return fullsongpathfavorite.get(position).song_name;
        }

        @Override
        public long getItemId(int position) {
            // Returns song_id, the 1-based display order, which the click listener receives as id.
            return fullsongpathfavorite.get(position).song_id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The row layout is shared with the download list.
            View myview = getLayoutInflater().inflate(R.layout.items_download, parent, false);
            TextView textView_favorite = myview.findViewById(R.id.textView);
            textView_favorite.setText(fullsongpathfavorite.get(position).song_name);
            Button delete_item_button = myview.findViewById(R.id.delete_item_button);
            delete_item_button.setVisibility(View.GONE);//the button is only used in download list mode
            return myview;
        }

        @Override
        public Filter getFilter() {
            // Created on first request and reused for every later search.
            if (filter == null) {
                filter = new CustomFilter();
            }
            return filter;
        }

        class CustomFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                myfiltered1_favorites = new ArrayList<>();
                // Matching is a case-insensitive substring test, as both sides are upper-cased, so
                // "lo" matches "Hello". A null or empty query restores the full list.
                if (constraint != null && constraint.length() > 0) {
                    constraint = constraint.toString().toUpperCase();
                    ArrayList<Songinfofavorite> filtersongs_favorite = new ArrayList<>();

                    for (int x = 0; x < filterfullsongpathfavorite.size(); x++) {
                        if (filterfullsongpathfavorite.get(x).song_name.toUpperCase().contains(constraint))
                            filtersongs_favorite.add(new Songinfofavorite(filterfullsongpathfavorite.get(x).song_name, filterfullsongpathfavorite.get(x).song_id, filterfullsongpathfavorite.get(x).song_id_fav));
                    }
                    myfiltered1_favorites = filtersongs_favorite;
                    results.count = filtersongs_favorite.size();
                } else {
                    myfiltered1_favorites = filterfullsongpathfavorite;
                    results.count = filterfullsongpathfavorite.size();
                }
                // The list goes through FilterResults, so a later pass cannot swap it before it is
                // published.
                results.values = myfiltered1_favorites;
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The displayed list becomes the result, and the no-results label shows only when
                // that result is empty.
                fullsongpathfavorite = (ArrayList<Songinfofavorite>) results.values;
                notifyDataSetChanged();
                if (fullsongpathfavorite.size() > 0) {
                    textView_results_fav.setVisibility(View.GONE);
                } else textView_results_fav.setVisibility(View.VISIBLE);
            }
        }
    }

}
