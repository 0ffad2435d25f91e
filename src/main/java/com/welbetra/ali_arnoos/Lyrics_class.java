package com.welbetra.ali_arnoos;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Shows the lyrics of the song playing, titled with its name. lyrics_number says where the song
 * came from: 1 the bundled list and 2 the favourites (lyrics from the resource of catalogue number
 * lyrics_number_raw), 3 the downloaded songs (the lyrics file of the same name), 0 no song yet.
 */
public class Lyrics_class extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = requireActivity().getLayoutInflater().inflate(R.layout.dialog_lyrics, null);
        TextView lyrics_text = view.findViewById(R.id.lyrics_text);
        lyrics_text.setText(lyrics_of_song());
        return new AlertDialog.Builder(requireActivity())
                .setTitle(MainActivity.song_name_txt_list)
                .setView(view)
                .create();
    }

    String lyrics_of_song() {
        if (MainActivity.lyrics_number == 1 || MainActivity.lyrics_number == 2) {
            return getResources().getStringArray(R.array.lyrics)[MainActivity.lyrics_number_raw - 1];
        }
        if (MainActivity.lyrics_number == 3) {
            File[] files = requireActivity().getExternalFilesDir("lyrics").listFiles();
            if (files != null) {
                for (File file : files) {
                    if (FilenameUtils.removeExtension(file.getName()).equals(MainActivity.song_name_txt_list)) {
                        try {
                            return FileUtils.readFileToString(file, StandardCharsets.UTF_8);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            return getString(R.string.no_lyrics);
        }
        return getString(R.string.choose_songs);
    }
}
