/*
 * Fetches the song catalogue as JSON with Volley and drops every song whose name matches a file,
 * without extension, in the app's external songs folder. The remaining songs are shown in a
 * filterable ListView. Tapping a row passes the row's song_id to download_song, which uses it to
 * index two parallel lists built together in list_songs. It then queues the lyrics and the song
 * with DownloadManager and stores the returned ids in SharedPreferences. The static adapter and
 * no-results label let code outside the fragment run a search on this list.
 */
package com.welbetra.ali_arnoos.ui.newold;

import android.app.DownloadManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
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
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.welbetra.ali_arnoos.ApiHelper;
import com.welbetra.ali_arnoos.MainActivity;
import com.welbetra.ali_arnoos.R;
import com.welbetra.ali_arnoos.Songinfonewold;
import com.welbetra.ali_arnoos.databinding.FragmentNewoldBinding;

import java.io.File;
import java.util.ArrayList;

import org.apache.commons.io.FilenameUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the songs of the server's catalogue that are not in the songs folder yet, and downloads
 * the tapped one with its lyrics. Each row's song_path is the song's URL.
 */
public class NewoldFragment extends Fragment {
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null while the fragment has no
     * view.
     */
    private FragmentNewoldBinding binding;
    View root;
    ListView ls1;
    /**
     * Static and public so other classes can reach the current list's filter; it is null until a
     * catalogue answer has been listed.
     */
    public static MyCustomAdapter1 myadapter1;
    TextView textView;
    /**
     * Static so the adapter's filter can show it when a search matches nothing and hide it
     * otherwise.
     */
    public static TextView textView_results_newold;
    NewoldViewModel newoldViewModel;
    /**
     * A new queue is made for each view and stopped when that view is destroyed.
     */
    RequestQueue requestQueue_songs;
    /**
     * The rows that were not yet downloaded, in catalogue order, with ids 1 to n. Searching never
     * changes this list, only the adapter's own copy.
     */
    ArrayList<Songinfonewold> fullsongpathnewold;
    /**
     * The lyrics URL of each listed song; index i belongs to the song whose id is i + 1.
     */
    ArrayList<String> content_lyrics_newold;
    /**
     * Lets onDestroyView cancel exactly this catalogue request.
     */
    private static final String TAG_json_songs = "MyTag_songs_json";

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Scoped to this fragment, so the same view model survives a rebuilt view.
        newoldViewModel = new ViewModelProvider(this).get(NewoldViewModel.class);

        binding = FragmentNewoldBinding.inflate(inflater, container, false);
        root = binding.getRoot();

        textView = binding.textNewold;
        textView_results_newold = binding.textNoresultsNewold;
        MainActivity.play_song_id_search = 3;
        // Until the catalogue is in, a search finds nothing here.
        myadapter1 = null;

        // The catalogue request runs once per view creation, so returning to this screen fetches
        // the catalogue again.
        requestQueue_songs = Volley.newRequestQueue(requireActivity());
        // A GET with no body; Volley delivers both listeners on the main thread.
        JsonObjectRequest jsonRequestsongs = new JsonObjectRequest(Request.Method.GET, ApiHelper.my_f_u_j_songs, null,
                new Response.Listener<>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // A JSONException thrown inside list_songs also ends here, for example
                        // from a row that lacks lyrics_url. In that case the error toast shows and
                        // no adapter is set, so myadapter1 stays null.
                        try {
                            // Expects {"my_songs":[{"song_name":…,"song_url":…,"lyrics_url":…}]}.
                            list_songs(response.getJSONArray("my_songs"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getActivity(), getString(R.string.toast_catalogue_error), Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network failure, a timeout or an error status all give the same toast
                        // as a malformed body.
                        error.printStackTrace();
                        Toast.makeText(getActivity(), getString(R.string.toast_catalogue_error), Toast.LENGTH_SHORT).show();
                    }
                }
        );
        jsonRequestsongs.setTag(TAG_json_songs);
        requestQueue_songs.add(jsonRequestsongs);

        return root;
    }

    /**
     * Rebuilds both lists from the catalogue, attaches a new adapter and wires row taps to
     * downloads. It must run after root is set.
     */
    public void list_songs(JSONArray songs) throws JSONException {
        fullsongpathnewold = new ArrayList<>();
        content_lyrics_newold = new ArrayList<>();
        ArrayList<String> already = new ArrayList<>();
        // listFiles returns null when the folder cannot be listed; that is treated the same as
        // having nothing downloaded.
        File[] files = requireActivity().getExternalFilesDir("songs").listFiles();
        if (files != null) {
            for (File file : files) {
                // Extensions are dropped because download_song saves as name plus the URL's
                // extension. For example, A.mp3 becomes A and hides the catalogue song named A.
                already.add(FilenameUtils.removeExtension(file.getName()));
            }
        }
        for (int i = 0; i < songs.length(); i++) {
            JSONObject song = songs.getJSONObject(i);
            // The match is exact and case-sensitive. A name repeated in the catalogue is listed
            // once for each occurrence, since only the folder is checked.
            if (!already.contains(song.getString("song_name"))) {
                // The id is the size before the add, plus one, so the ids run 1..n in order. For
                // example, with a catalogue of A, B, C where B is already downloaded, A gets id 1
                // and C gets id 2.
                fullsongpathnewold.add(new Songinfonewold(song.getString("song_name"), fullsongpathnewold.size() + 1, song.getString("song_url")));
                // Added at the same index as the row, which keeps the song_id − 1 lookup in
                // download_song in step; continuing the example, C's lyrics URL is at index 1.
                content_lyrics_newold.add(song.getString("lyrics_url"));
            }
        }
        // When nothing is left to download, the view model's text goes into text_newold; the empty
        // adapter is still attached below.
        if (fullsongpathnewold.size() <= 0) {
            newoldViewModel.getText().observe(getViewLifecycleOwner(), textView::setText);
        }

        // From here on, myadapter1 is non-null and searches reach this list.
        myadapter1 = new MyCustomAdapter1(fullsongpathnewold);
        ls1 = root.findViewById(R.id.l_v_newold);
        ls1.setAdapter(myadapter1);
        ls1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // id is the song_id, so a filtered list still downloads the tapped song.
                download_song((int) id);
            }
        });
    }

    /**
     * Enqueues the lyrics (enqueue[0]) and the song (enqueue[1]), each named by the song name plus
     * its URL's extension, and keeps the ids and the name in dm_enqueue_data until the song's
     * download completes.
     */
    public void download_song(int song_id) {
        // Indexes the fragment's own list, which filtering never changes, so id 2 is still C while
        // a search shows C alone at position 0.
        Songinfonewold song = fullsongpathnewold.get(song_id - 1);
        String lyrics_url = content_lyrics_newold.get(song_id - 1);
        DownloadManager downloadManager = (DownloadManager) requireActivity().getSystemService(Context.DOWNLOAD_SERVICE);

        // Saved as lyrics/<song name>.<extension of the URL>. Lyrics_class finds the file by
        // comparing the name without its extension to the playing song's name.
        DownloadManager.Request request_lyrics = new DownloadManager.Request(Uri.parse(lyrics_url))
                .setDestinationInExternalFilesDir(requireActivity(), "lyrics", song.song_name + "." + FilenameUtils.getExtension(lyrics_url));
        // For example, song A with a URL ending in a.mp3 is saved as songs/A.mp3, and the next
        // listing then drops A.
        DownloadManager.Request request_song = new DownloadManager.Request(Uri.parse(song.song_path))
                .setTitle(song.song_name)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalFilesDir(requireActivity(), "songs", song.song_name + "." + FilenameUtils.getExtension(song.song_path));
        // The lyrics are queued first, then the song, and the slots hold their ids in that same
        // order.
        MainActivity.enqueue[0] = downloadManager.enqueue(request_lyrics);
        MainActivity.enqueue[1] = downloadManager.enqueue(request_song);

        // The ids are also written to SharedPreferences, which outlive the process, unlike the
        // static array.
        SharedPreferences.Editor editor = requireActivity().getSharedPreferences("dm_enqueue_data", Context.MODE_PRIVATE).edit();
        editor.putString("id_enqueue_1", String.valueOf(MainActivity.enqueue[0]));
        editor.putString("id_enqueue_2", String.valueOf(MainActivity.enqueue[1]));
        editor.putString("id_enqueue_song_name", song.song_name);
        // commit writes synchronously, so all three values are stored before the toast appears.
        editor.commit();

        Toast.makeText(getActivity(), getString(R.string.toast_downloading) + " : " + song.song_name, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // No catalogue answer may reach a destroyed view, and the queue's threads end with it.
        requestQueue_songs.cancelAll(TAG_json_songs);
        requestQueue_songs.stop();
        // Drops the reference to the destroyed view's hierarchy.
        binding = null;
    }

    /**
     * Shows the adapter's own list, fullsongpathnewold, and replaces that list on each filter
     * result; getItemId reports the song_id.
     */
    public class MyCustomAdapter1 extends BaseAdapter implements Filterable {
        /**
         * Keeps the full list for every search, while fullsongpathnewold holds what is shown.
         */
        final ArrayList<Songinfonewold> filterfullsongpathnewold;
        /**
         * These fields shadow the fragment's field of the same name, so publishResults changes
         * only what the adapter shows.
         */
        ArrayList<Songinfonewold> fullsongpathnewold, myfiltered1_newold;
        /**
         * Created on first use and then reused.
         */
        CustomFilter filter;

        /**
         * Both fields start as the same list. The unfiltered one never changes, so every query
         * searches the whole catalogue listing.
         */
        MyCustomAdapter1(ArrayList<Songinfonewold> fullsongpathnewold) {
            this.fullsongpathnewold = fullsongpathnewold;
            this.filterfullsongpathnewold = fullsongpathnewold;
        }

        @Override
        public int getCount() {
            return fullsongpathnewold.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the song's name, not the row object.
            return fullsongpathnewold.get(position).song_name;
        }

        @Override
        public long getItemId(int position) {
            // ListView passes this value as the id argument of onItemClick, and download_song
            // relies on it.
            return fullsongpathnewold.get(position).song_id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a fresh row on every call instead of reusing convertView.
            View myview = getLayoutInflater().inflate(R.layout.items_download, parent, false);
            TextView textView_newold = myview.findViewById(R.id.textView);
            textView_newold.setText(fullsongpathnewold.get(position).song_name);
            Button delete_item_button = myview.findViewById(R.id.delete_item_button);
            // The delete button from items_download is hidden in this list.
            delete_item_button.setVisibility(View.GONE);
            return myview;
        }

        @Override
        public Filter getFilter() {
            if (filter == null) {
                filter = new CustomFilter();
            }
            return filter;
        }

        class CustomFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                myfiltered1_newold = new ArrayList<>();
                // Case-insensitive substring match; a null or empty query restores the full list.
                if (constraint != null && constraint.length() > 0) {
                    // Both sides are uppercased, so the query "ab" matches "Cab" and "ABBA".
                    constraint = constraint.toString().toUpperCase();
                    ArrayList<Songinfonewold> filters = new ArrayList<>();
                    for (int i = 0; i < filterfullsongpathnewold.size(); i++) {
                        if (filterfullsongpathnewold.get(i).song_name.toUpperCase().contains(constraint))
                            filters.add(new Songinfonewold(filterfullsongpathnewold.get(i).song_name, filterfullsongpathnewold.get(i).song_id, filterfullsongpathnewold.get(i).song_path));
                    }
                    myfiltered1_newold = filters;
                    results.count = filters.size();
                } else {
                    // An empty query returns the unfiltered list itself rather than a copy.
                    myfiltered1_newold = filterfullsongpathnewold;
                    results.count = filterfullsongpathnewold.size();
                }
                results.values = myfiltered1_newold;
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Replaces the shown list with the result; an empty result shows the no-results
                // label.
                fullsongpathnewold = (ArrayList<Songinfonewold>) results.values;
                notifyDataSetChanged();
                if (fullsongpathnewold.size() > 0) {
                    textView_results_newold.setVisibility(View.GONE);
                } else textView_results_newold.setVisibility(View.VISIBLE);
            }
        }
    }
}
