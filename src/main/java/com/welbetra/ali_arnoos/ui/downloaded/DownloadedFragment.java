/*
 * Lists the files in the app's external "songs" folder so the user can play one by tapping it,
 * narrow the list by typed text, or delete a song together with the matching file in the "lyrics"
 * folder. onCreateView resets the list counters and calls alldownloadsintent. That method uses the
 * folder contents and the enqueue entries in the dm_enqueue_data preferences to choose between
 * showing the ViewModel's placeholder text and calling alldownloadsstart. alldownloadsstart builds
 * the sorted song list, copies names and paths into MainActivity's static arrays, and binds
 * MyCustomAdapter2, whose rows carry delete buttons and whose filter swaps the shown list.
 * Playback, ad counting and navigation all go through static fields and methods on MainActivity.
 */
package com.welbetra.ali_arnoos.ui.downloaded;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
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

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.welbetra.ali_arnoos.Instruction_Downloaded;
import com.welbetra.ali_arnoos.MainActivity;
import com.welbetra.ali_arnoos.R;
import com.welbetra.ali_arnoos.Songinfonewold;
import com.welbetra.ali_arnoos.databinding.FragmentDownloadedBinding;
import com.startapp.sdk.adsbase.StartAppAd;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import org.apache.commons.io.FilenameUtils;

/**
 * The fragment's fields carry state from alldownloadsstart into the item-click listener it
 * installs, so the counters and the song list must be set before any row can be tapped.
 */
public class DownloadedFragment extends Fragment {
    private FragmentDownloadedBinding binding;
    View root;
    ListView ls2;
    /**
     * Public and static so code outside this fragment instance can reach the adapter; each call to
     * alldownloadsstart replaces it with a new one.
     */
    public static MyCustomAdapter2 myadapter2;
    TextView textView;
    /**
     * Static for the same reason; the adapter's filter shows it when no song matches and hides it
     * when at least one does.
     */
    public static TextView textView_results_download;
    DownloadedViewModel downloadedViewModel;
    FloatingActionButton d_FloatingActionButton;
    /**
     * Songs in display order, built by alldownloadsstart; the adapter starts out holding this same
     * list object.
     */
    ArrayList<Songinfonewold> fullsongpathdownloaded;
    /**
     * song_id_to_list_already is the next id given to a listed song, id_enqueue_remove is 1 when
     * one name must be left out of the list, and to_code_mp3_number_on_click2_already is one past
     * the largest id and bounds the click loop.
     */
    int song_id_to_list_already, id_enqueue_remove, to_code_mp3_number_on_click2_already;
    File applicationFile_list;
    String song_list_name_with_extension_already, song_list_name_with_no_extension_already, song_local_path_already;
    /**
     * id_enqueue_song_name_list is the name read from preferences and shown in toasts;
     * id_enqueue_song_name_delete is the extension-less name skipped while listing.
     */
    String id_enqueue_song_name_list, id_enqueue_song_name_delete;

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container, Bundle savedInstanceState) {
        // Scoped to this fragment; it only supplies the placeholder text shown when nothing is
        // listed.
        downloadedViewModel =
                new ViewModelProvider(this).get(DownloadedViewModel.class);

        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentDownloadedBinding.inflate(inflater, container, false);
        root = binding.getRoot();


        textView = binding.textDownloaded;
        textView_results_download = binding.textNoresultsDownload;
        //=========================================================================
           /*   call some initialization for main activity */
        MainActivity.play_song_id_search=4;
        // Reset on every view creation, so ids start again at 1 and no file is skipped unless
        // alldownloadsintent asks for it.
        id_enqueue_remove=0;
        song_id_to_list_already=1;
        //================================================================================

        //=======================================================================
          /* call Views from  layout */
        d_FloatingActionButton=root.findViewById(R.id.d_FloatingActionButton);
        //===================================
        //  >= 30  for jumping to new dialog frame not for the downloads
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
            // The button is made visible only on API 30 and up; below that it keeps whatever
            // visibility the layout gives it.
            d_FloatingActionButton.setVisibility(View.VISIBLE );
            d_FloatingActionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only opens the instruction dialog; the song list is not touched.
                    show_instruction_downloaded();
                }
            });

        }


        //======================================================================
          /* and call this function in the end for all downloaded songs */
        alldownloadsintent();
        //====================================


        return root;
    }
    //=======================================================================================
    public void alldownloadsintent(){
       /* this function do all the work for  >=30 and <=29   */
        String enqueue_id1,enqueue_id2;
        // The same app-specific folder that alldownloadsstart lists and the delete dialog scans.
        applicationFile_list=new File(String.valueOf(requireActivity().getExternalFilesDir("songs")));
        /*  read the unfinished download information from the shared preferences   */
        SharedPreferences sp = requireActivity().getSharedPreferences("dm_enqueue_data", Context.MODE_PRIVATE);
        // A missing key gives null, which the check below treats as no enqueued download.
        enqueue_id1 = sp.getString("id_enqueue_1",null);
        enqueue_id2 = sp.getString("id_enqueue_2",null);
        // Stored without an extension, so it can be compared directly with the extension-less
        // names built while listing.
        id_enqueue_song_name_list= sp.getString("id_enqueue_song_name",null);

        if (applicationFile_list.exists()){
            // listFiles gives null when the path can't be read as a directory, so size stays 0 and
            // the empty-folder branch runs.
            File[] list_song_files= applicationFile_list.listFiles();
            int size=0;
            if(list_song_files != null){
                size= list_song_files.length;
            }
            if (size > 0){
                // When both enqueue ids are stored and the folder holds a single file, that file
                // is taken to be the enqueued song and nothing is listed. With two or more files
                // only that name is skipped. Example: files a.mp3 and b.mp3 with the stored name
                // "a" list only b.
                if (enqueue_id1!=null && enqueue_id2!=null){
                    if (list_song_files.length==1){
                        Toast.makeText(getActivity(), id_enqueue_song_name_list+ " : "+getString(R.string.toast_download_unfineshed_continue),Toast.LENGTH_SHORT).show();
                        // Only the placeholder text is shown; alldownloadsstart is not called, so
                        // neither the list nor MainActivity's arrays are rebuilt.
                        downloadedViewModel.getText().observe(getViewLifecycleOwner(), textView::setText);

                    }else{
                        Toast.makeText(getActivity(),id_enqueue_song_name_list+ " : "+getString(R.string.toast_download_unfineshed_continue),Toast.LENGTH_SHORT).show();
                        id_enqueue_song_name_delete=id_enqueue_song_name_list;
                        // Set before alldownloadsstart runs so that its loop leaves out the
                        // matching name.
                        id_enqueue_remove=1;
                        alldownloadsstart();  // leave out the unfinished song and show the rest
                    }
                }else {
                    Log.i("TAG_okkkkkkk","okkkkkkk");
                    // No enqueue entry, so every file in the folder is listed.
                    alldownloadsstart();
                }
            }else {
                // Reached when the folder exists but is empty or can't be listed.
                Toast.makeText(getActivity(),getString(R.string.toast_no_downloads),Toast.LENGTH_SHORT).show();
                downloadedViewModel.getText().observe(getViewLifecycleOwner(), textView::setText);
            }
        }else{
            // The folder is missing, so the result is the same toast and placeholder as in the
            // empty case.
            Toast.makeText(getActivity(),getString(R.string.toast_no_downloads),Toast.LENGTH_SHORT).show();
            downloadedViewModel.getText().observe(getViewLifecycleOwner(), textView::setText);
        }
    }
    //=================================================
    public void alldownloadsstart(){
        // This is only reached after a non-empty listing. Ids continue from
        // song_id_to_list_already, which onCreateView sets to 1 each time the view is created.
        fullsongpathdownloaded = new ArrayList<>();
        // The folder is listed again instead of reusing the array from alldownloadsintent; the
        // caller has already found it non-empty.
        File path=new File(String.valueOf(requireActivity().getExternalFilesDir("songs")));
        File[] files= path.listFiles();
        //===================================
           /* Sort the file names in alphabetical order and later read and add them to the list to show */
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File o1, File o2) {
                // String.compareTo orders by UTF-16 code, so case matters: "Zed.mp3" sorts before
                // "abc.mp3" because 'Z' is 90 and 'a' is 97.
                return o1.getName().compareTo(o2.getName());
            }
        });

        // files now contains all files in sorted order
        for(File file: files)
        {
            song_list_name_with_extension_already=file.getName();

            // removeExtension drops only the last dot and what follows, so "a.b.mp3" gives "a.b";
            // matching, filtering and deletion all compare this name.
            song_list_name_with_no_extension_already= FilenameUtils.removeExtension(song_list_name_with_extension_already);

            // Full path built from the folder and the file name, stored with the song so it can be
            // copied into MainActivity's path array.
            song_local_path_already=String.valueOf(new File(path,song_list_name_with_extension_already));

            // Only when alldownloadsintent set the flag is a name left out. A skipped file takes
            // no id, so ids stay consecutive: sorted a, b, c with "b" skipped gives a=1 and c=2.
            if (id_enqueue_remove==1){
                if (song_list_name_with_no_extension_already.equals(id_enqueue_song_name_delete)){
                    Log.d("TAG_song_removal"," Song : " + id_enqueue_song_name_delete+ "  is removed");
                }
                else {
                    fullsongpathdownloaded.add(new Songinfonewold(song_list_name_with_no_extension_already, song_id_to_list_already, song_local_path_already));
                    song_id_to_list_already++;
                }
            }else {
                fullsongpathdownloaded.add(new Songinfonewold(song_list_name_with_no_extension_already, song_id_to_list_already, song_local_path_already));
                song_id_to_list_already++;
            }
        }  // the end of the for loop
        // Parallel arrays in list order: entry i holds the song whose id is i+1, because ids start
        // at 1.
        MainActivity.content_name_already=new String[fullsongpathdownloaded.size()];
        MainActivity.content_path_already=new String[fullsongpathdownloaded.size()];
        for (int i=0; i < fullsongpathdownloaded.size(); i++){
            MainActivity.content_name_already[i]=fullsongpathdownloaded.get(i).song_name;
            MainActivity.content_path_already[i]=fullsongpathdownloaded.get(i).song_path;
        }
        // One past the last id. With 3 songs the ids are 1 to 3 and the bound is 4, so the click
        // loop can reach every id.
        to_code_mp3_number_on_click2_already=fullsongpathdownloaded.size()+1;
        //====================================================
        myadapter2 = new MyCustomAdapter2(fullsongpathdownloaded);
        // Looked up on root each time; the adapter and the click listener are replaced on every
        // call.
        ls2  = root.findViewById(R.id.l_v_downloaded);

        ls2.setAdapter(myadapter2);
        //set the adapter
        ls2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // id comes from getItemId, the song_id of the row in the currently shown list, so
                // a filtered row still passes its original song number. The body runs only when j
                // reaches id, once for any id below the bound, and the break ends the loop.
                for(int j=0; j < to_code_mp3_number_on_click2_already; j++)
                {
                    if(j != id)
                        continue;

                    // The chosen id and list flag 3 are stored on MainActivity; the delete dialog
                    // checks flag 3 to decide whether to release the player.
                    MainActivity.song_number_list=(int)id;
                    MainActivity.play_song_id_list=3;
                    // A prepared player is only paused if it is playing, while one not marked
                    // prepared is reset; a null player is left alone here.
                    if (MainActivity.mediaPlayer != null) {
                        if (MainActivity.mp_is_prepared) {
                            if (MainActivity.mediaPlayer.isPlaying()) {
                                MainActivity.mediaPlayer.pause();
                            }
                        }else {
                            MainActivity.mediaPlayer.reset();
                        }
                    }

                    // Every tap raises the counter: taps 1 to 3 play at once, and from the fourth
                    // on an ad is tried first. Only the not-ready fallbacks below lower it again.
                    MainActivity.count_ad_int++;
                    Log.d("TAG_Movment","The fragment is clicked");

                    if (MainActivity.count_ad_int<=3){
                        MainActivity.play_song_function(getActivity());
                    }else if(MainActivity.count_ad_int>3){
                        // Set to 7 before an ad is tried and put back to 0 by each not-ready
                        // fallback.
                        MainActivity.count_ad_int_id=7;
                        // The StartAppAd path runs when is_active_ads is set, and shows an ad only
                        // when is_active_number is 1.
                        if (MainActivity.is_active_ads){
                            if(MainActivity.is_active_number==1){

                                // When an ad is shown, this listener does not start the song
                                // itself.
                                StartAppAd.showAd(requireActivity());
                                MainActivity.mIsintshown=true;
                                MainActivity.is_active_ads_on=true;
                            }else{
                                Log.d("TAG_int","The interstitial ad wasn't ready yet.");
                                // Undoes this tap's count so the next tap tries an ad again, then
                                // plays right away.
                                MainActivity.count_ad_int--;
                                MainActivity.count_ad_int_id=0;
                                MainActivity.play_song_function(getActivity());
                            }
                        }
                        // The other networks are tried only while StartApp is off, so a tap
                        // shows one ad or plays the song once.
                        else if (!MainActivity.is_active_ads_applovin){
                            // A null ad object leads to the same fallback: undo the count and play
                            // at once.
                            if (MainActivity.mInterstitialAd_int != null) {

                                MainActivity.mInterstitialAd_int.show(requireActivity());
                            } else {

                                Log.d("TAG_int","The interstitial ad wasn't ready yet.");
                                MainActivity.count_ad_int--;
                                MainActivity.count_ad_int_id=0;
                                MainActivity.play_song_function(getActivity());
                            }
                        }else{
                            // The interstitialAd_applovin path shows an ad only when
                            // is_active_number_lovin is 1 and the ad reports ready; when it is not
                            // ready the fallback is the same as above.
                            if(MainActivity.is_active_number_lovin==1){

                                if (MainActivity.interstitialAd_applovin.isReady()) {
                                    MainActivity.interstitialAd_applovin.showAd();
                                    MainActivity.mIsintshown=true;
                                } else {
                                    Log.d("TAG_int","The interstitial ad wasn't ready yet.");
                                    MainActivity.count_ad_int--;
                                    MainActivity.count_ad_int_id=0;
                                    MainActivity.play_song_function(getActivity());
                                }
                            }
                        }
                    }
                    // Stops after the matched id so the tap is handled only once.
                    break;
                }
            }
        });
    }//====================================================================

    /**
     * Backs the ListView. filterfullsongpathdownloaded is the fixed full list that filtering reads
     * from, while fullsongpathdownloaded is what the rows show and is swapped by publishResults.
     * That field hides the fragment's field of the same name inside this class.
     */
    public class MyCustomAdapter2 extends BaseAdapter  implements Filterable {

        /**
         * Never reassigned, so every filtering pass starts from the list given to the constructor.
         */
        final ArrayList<Songinfonewold> filterfullsongpathdownloaded;
        /**
         * Result of the latest filtering pass, reset at the start of each one.
         */
        ArrayList<Songinfonewold> filteredSongs;
        CustomFilter filter;
        ArrayList<Songinfonewold> fullsongpathdownloaded;

        /**
         * Both references begin as the same list object, so before any filtering the shown list
         * and the full list are one.
         */
        MyCustomAdapter2(ArrayList<Songinfonewold> fullsongpathdownloaded) {
            this.fullsongpathdownloaded=fullsongpathdownloaded;
            this.filterfullsongpathdownloaded=fullsongpathdownloaded;

        }

        @Override
        public int getCount() {
            // Counts the shown list, so after filtering it gives the number of matches.
            return fullsongpathdownloaded.size();

        }

        @Override
        public Object getItem(int position) {
            // Returns the name string, not the Songinfonewold object.
            return fullsongpathdownloaded.get(position).song_name;
        }

        @Override
        public long getItemId(int position) {
            // song_id from the shown list; the fragment's click listener receives it as the id
            // argument.
            return fullsongpathdownloaded.get(position).song_id;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Inflates a row from items_download. The delete listener below captures position and
            // reads the shown list only when the user confirms.
            View myView= getLayoutInflater().inflate(R.layout.items_download,parent,false);
            TextView textView= myView.findViewById(R.id.textView);
            textView.setText(fullsongpathdownloaded.get(position).song_name);

            Button delete_item_button = myView.findViewById(R.id.delete_item_button);
            delete_item_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Below Android 10 (API 29), deleting needs WRITE_EXTERNAL_STORAGE; without it
                    // the user is asked through Permission_write and no delete dialog opens.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) { // below android 10 the storage permission is needed
                        // The permission is checked on every tap, so a grant made after
                        // Permission_write takes effect on the next tap.
                        if (ActivityCompat.checkSelfPermission(requireActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
                            Log.i("TAG_Permmmmm","okkkkkkk");
                            // Confirmation dialog whose Yes handler scans both the songs and the
                            // lyrics folders by name.
                            AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                                    .setTitle(getString(R.string.delete_song_title))
                                    .setMessage(getString(R.string.delete_song_msg))
                                    .setPositiveButton(R.string.dialog_yes, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            boolean deleted3;
                                            // The songs folder is listed again at confirm time,
                                            // and every file whose extension-less name equals the
                                            // row's name is deleted, so a.mp3 and a.m4a would both
                                            // be removed.
                                            File applicationFile2=new File(String.valueOf(requireActivity().getExternalFilesDir("songs")));
                                            File[] fileNames2= applicationFile2.listFiles();
                                            for(File file: fileNames2) {
                                                String no_ext_song2=FilenameUtils.removeExtension(file.getName());
                                                // The row's name is read from the shown list at
                                                // position when Yes is pressed, not when the row was
                                                // drawn.
                                                if (no_ext_song2.equals(fullsongpathdownloaded.get(position).song_name)) {

                                                    // The player is released whenever the last play came
                                                    // from this list (flag 3), whichever downloaded song
                                                    // that was.
                                                    if (MainActivity.play_song_id_list==3){ // to reset the song if it is played before
                                                        if (MainActivity.mediaPlayer != null) {
                                                            if (MainActivity.mediaPlayer.isPlaying()) {
                                                                MainActivity.mediaPlayer.pause();
                                                            }
                                                            // removeCallbacksAndMessages(null) clears every
                                                            // queued callback and message before each handler
                                                            // field is set to null, and this happens before the
                                                            // player is released.
                                                            if (MainActivity.mHandlerdownloaded != null) {  // when click on it
                                                                Log.i("TAG_meddddddddd","TAG_meddddddddd_____222222");
                                                                MainActivity.mHandlerdownloaded.removeCallbacksAndMessages(null);
                                                                MainActivity.mHandlerdownloaded = null;
                                                                Log.i("TAG_meddddddddd","TAG_meddddddddd______22222_deleted");
                                                            }
                                                            if (MainActivity.mHandler != null) {  // when click on fragment  stop the of the fragment
                                                                MainActivity.mHandler.removeCallbacksAndMessages(null);
                                                                MainActivity.mHandler = null;
                                                            }
                                                            // reset and then release free the player; setting
                                                            // the static field to null marks that no player
                                                            // exists.
                                                            MainActivity.mediaPlayer.reset();
                                                            MainActivity.mediaPlayer.release();
                                                            MainActivity.mediaPlayer=null;
                                                        }
                                                        // Cleared even when the player was already null, so
                                                        // later taps do not treat a player as prepared.
                                                        MainActivity.mp_is_prepared=false;
                                                    }

                                                    // File.delete returns false instead of throwing when
                                                    // it fails, and the failure is only logged.
                                                    deleted3 = file.delete();
                                                    if(deleted3){
                                                        Log.i("TAG_deletedddd","deleted_Okkkkkkk");
                                                        // The list is not rebuilt in place; each successful
                                                        // delete navigates up once, and the song and
                                                        // lyrics deletes each do so; up does nothing on Songs.
                                                        ((MainActivity) requireActivity()).navController.navigateUp();
                                                    }
                                                    else{
                                                        Log.i("TAG_deletedddd","deleted_Noooo");
                                                    }
                                                }
                                            }
                                            // delete also the lyrics
                                            File applicationFile2_l=new File(String.valueOf(requireActivity().getExternalFilesDir("lyrics")));
                                            // Matched by the same extension-less name. The player
                                            // block runs again but finds the player already null
                                            // if the song step released it.
                                            File[] fileNames2_l= applicationFile2_l.listFiles();
                                            for(File file: fileNames2_l) {
                                                String no_ext_song2_l=FilenameUtils.removeExtension(file.getName());
                                                if (no_ext_song2_l.equals(fullsongpathdownloaded.get(position).song_name)) {

                                                    if (MainActivity.play_song_id_list==3){ // to reset the song if it is played before
                                                        if (MainActivity.mediaPlayer != null) {
                                                            if (MainActivity.mediaPlayer.isPlaying()) {
                                                                MainActivity.mediaPlayer.pause();
                                                            }
                                                            if (MainActivity.mHandlerdownloaded != null) {  // when click on it
                                                                Log.i("TAG_meddddddddd","TAG_meddddddddd_____222222");
                                                                MainActivity.mHandlerdownloaded.removeCallbacksAndMessages(null);
                                                                MainActivity.mHandlerdownloaded = null;
                                                                Log.i("TAG_meddddddddd","TAG_meddddddddd______22222_deleted");
                                                            }
                                                            if (MainActivity.mHandler != null) {  // when click on fragment  stop the of the fragment
                                                                MainActivity.mHandler.removeCallbacksAndMessages(null);
                                                                MainActivity.mHandler = null;
                                                            }
                                                            MainActivity.mediaPlayer.reset();
                                                            MainActivity.mediaPlayer.release();
                                                            MainActivity.mediaPlayer=null;
                                                        }
                                                        MainActivity.mp_is_prepared=false;
                                                    }

                                                    deleted3 = file.delete();
                                                    if(deleted3){
                                                        Log.i("TAG_deletedddd","deleted_Okkkkkkk");
                                                        ((MainActivity) requireActivity()).navController.navigateUp();
                                                    }
                                                    else{
                                                        Log.i("TAG_deletedddd","deleted_Noooo");
                                                    }
                                                }
                                            }
                                        }
                                    })

                                    .setNegativeButton(R.string.dialog_No, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).create();
                            // Not cancelable, so only Yes or No can close it.
                            alertDialog.setCancelable(false);
                            alertDialog.show();
                        }else{
                            Permission_write();
                        }
                    }else {
                        // API 29 and up: the same confirmation dialog and delete steps, with no
                        // permission check.
                        AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                                .setTitle(getString(R.string.delete_song_title))
                                .setMessage(getString(R.string.delete_song_msg))
                                .setPositiveButton(R.string.dialog_yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        boolean deleted3;
                                        // The same scan as in the permission branch: each
                                        // songs-folder file with the row's extension-less name is
                                        // deleted, after the player is released when flag 3 is
                                        // set.
                                        File applicationFile2=new File(String.valueOf(requireActivity().getExternalFilesDir("songs")));
                                        File[] fileNames2= applicationFile2.listFiles();
                                        for(File file: fileNames2) {
                                            String no_ext_song2=FilenameUtils.removeExtension(file.getName());
                                            if (no_ext_song2.equals(fullsongpathdownloaded.get(position).song_name)) {

                                                if (MainActivity.play_song_id_list==3){ // to reset the song if it is played before
                                                    if (MainActivity.mediaPlayer != null) {
                                                        if (MainActivity.mediaPlayer.isPlaying()) {
                                                            MainActivity.mediaPlayer.pause();
                                                        }
                                                        if (MainActivity.mHandlerdownloaded != null) {  // when click on it
                                                            Log.i("TAG_meddddddddd","TAG_meddddddddd_____222222");
                                                            MainActivity.mHandlerdownloaded.removeCallbacksAndMessages(null);
                                                            MainActivity.mHandlerdownloaded = null;
                                                            Log.i("TAG_meddddddddd","TAG_meddddddddd______22222_deleted");
                                                        }
                                                        if (MainActivity.mHandler != null) {  // when click on fragment  stop the of the fragment
                                                            MainActivity.mHandler.removeCallbacksAndMessages(null);
                                                            MainActivity.mHandler = null;
                                                        }
                                                        MainActivity.mediaPlayer.reset();
                                                        MainActivity.mediaPlayer.release();
                                                        MainActivity.mediaPlayer=null;
                                                    }
                                                    MainActivity.mp_is_prepared=false;
                                                }

                                                deleted3 = file.delete();
                                                if(deleted3){
                                                    Log.i("TAG_deletedddd","deleted_Okkkkkkk");
                                                    ((MainActivity) requireActivity()).navController.navigateUp();
                                                }
                                                else{
                                                    Log.i("TAG_deletedddd","deleted_Noooo");
                                                }
                                            }
                                        }
                                        // delete also the lyrics
                                        File applicationFile2_l=new File(String.valueOf(requireActivity().getExternalFilesDir("lyrics")));
                                        // The lyrics file goes through the same name match, player
                                        // check and delete step.
                                        File[] fileNames2_l= applicationFile2_l.listFiles();
                                        for(File file: fileNames2_l) {
                                            String no_ext_song2_l=FilenameUtils.removeExtension(file.getName());
                                            if (no_ext_song2_l.equals(fullsongpathdownloaded.get(position).song_name)) {

                                                if (MainActivity.play_song_id_list==3){ // to reset the song if it is played before
                                                    if (MainActivity.mediaPlayer != null) {
                                                        if (MainActivity.mediaPlayer.isPlaying()) {
                                                            MainActivity.mediaPlayer.pause();
                                                        }
                                                        if (MainActivity.mHandlerdownloaded != null) {  // when click on it
                                                            Log.i("TAG_meddddddddd","TAG_meddddddddd_____222222");
                                                            MainActivity.mHandlerdownloaded.removeCallbacksAndMessages(null);
                                                            MainActivity.mHandlerdownloaded = null;
                                                            Log.i("TAG_meddddddddd","TAG_meddddddddd______22222_deleted");
                                                        }
                                                        if (MainActivity.mHandler != null) {  // when click on fragment  stop the of the fragment
                                                            MainActivity.mHandler.removeCallbacksAndMessages(null);
                                                            MainActivity.mHandler = null;
                                                        }
                                                        MainActivity.mediaPlayer.reset();
                                                        MainActivity.mediaPlayer.release();
                                                        MainActivity.mediaPlayer=null;
                                                    }
                                                    MainActivity.mp_is_prepared=false;
                                                }

                                                deleted3 = file.delete();
                                                if(deleted3){
                                                    Log.i("TAG_deletedddd","deleted_Okkkkkkk");
                                                    ((MainActivity) requireActivity()).navController.navigateUp();
                                                }
                                                else{
                                                    Log.i("TAG_deletedddd","deleted_Noooo");
                                                }
                                            }
                                        }
                                    }
                                })

                                .setNegativeButton(R.string.dialog_No, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create();
                        // Not cancelable here either, so only Yes or No can close it.
                        alertDialog.setCancelable(false);
                        alertDialog.show();

                    }

                }
            });
            return myView;
        }


        //=======================================================================
        @Override
        public Filter getFilter() {
            // Created once per adapter and reused, so every search goes through the same
            // CustomFilter.
            if(filter == null)
            {
                filter=new CustomFilter();
            }
            return filter;
        }
        //inner class
        class CustomFilter extends  Filter
        {
            /**
             * Filter runs this on a worker thread and hands the result to publishResults on the UI
             * thread.
             */
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results= new FilterResults();
                filteredSongs = new ArrayList<>();
                // Null or empty text gives back the full list object itself, not a copy.
                if(constraint != null && constraint.length() > 0)  // if a search text is given
                {
                    // Upper-casing both sides in the default locale makes the match
                    // case-insensitive: "ab" becomes "AB" and is found in "CABIN", from "Cabin".
                    constraint=constraint.toString().toUpperCase(); // compare both in upper case
                    ArrayList<Songinfonewold> filters= new ArrayList<>();
                    for(int i=0; i < filterfullsongpathdownloaded.size(); i++)
                    {
                        // contains matches the text anywhere in the name, not only at its start.
                        if(filterfullsongpathdownloaded.get(i).song_name.toUpperCase().contains(constraint))  // if the typed text is contained in the song name
                        {
                            // Copies keep the original song_id and path, so a filtered row still
                            // reports its own id to the click listener.
                            filters.add(new Songinfonewold(filterfullsongpathdownloaded.get(i).song_name,filterfullsongpathdownloaded.get(i).song_id,filterfullsongpathdownloaded.get(i).song_path));
                        }
                    }
                    filteredSongs = filters;
                    results.count=filteredSongs.size();
                }else{
                    filteredSongs = filterfullsongpathdownloaded;
                    results.count=filterfullsongpathdownloaded.size();
                }
                results.values=filteredSongs;
                return results;
            }
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

                // The shown list comes through results.values, not the filteredSongs field that a
                // later filtering pass resets.
                fullsongpathdownloaded = (ArrayList<Songinfonewold>) results.values;
                // Redraws the rows from the new list; getCount now reports its size.
                notifyDataSetChanged();

                // Zero matches shows the no-results text and any match hides it; a list that was
                // already empty before filtering also shows it.
                if(fullsongpathdownloaded.size() <= 0){
                    textView_results_download.setVisibility(View.VISIBLE);
                }else {
                    textView_results_download.setVisibility(View.GONE);
                }
            }
        }
    }


    //=================================================================
    public void show_instruction_downloaded()
    {//instuction for  >=30  >= android 11
        // Uses the activity's fragment manager, so the dialog is attached to the activity rather
        // than to this fragment; no tag is given.
        FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
        Instruction_Downloaded instruction_downloaded=new Instruction_Downloaded();
        instruction_downloaded.show(fragmentManager,null);
    }
    //======================================================================
    public void Permission_write()
    {
        // Asks the user before the system permission prompt; because it is not cancelable, only
        // Yes or No can close it.
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.title_permission_please_give_us_storage_permission))
                .setMessage(R.string.msg_permission_please_give_us_storage_permission)
                .setPositiveButton(R.string.dialog_yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The request is made on the activity, so its result, with request code 2,
                        // goes to the activity's onRequestPermissionsResult.
                        dialog.dismiss();
                        // request the permission
                        ActivityCompat.requestPermissions(requireActivity(),
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE },
                                2);
                    }
                })

                .setNegativeButton(R.string.dialog_No, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Declining leaves this screen by navigating up, and no file is deleted.
                        dialog.dismiss();
                        ((MainActivity) requireActivity()).navController.navigateUp();

                    }
                }).create();
        alertDialog.setCancelable(false);
        alertDialog.show();
    }
    //=====================================
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding is valid only between onCreateView and onDestroyView, so it is cleared here.
        binding = null;
    }
}
