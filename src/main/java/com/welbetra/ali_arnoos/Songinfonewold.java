package com.welbetra.ali_arnoos;

/**
 * A row of the new/old and downloaded lists: the song's name, its row id and the path or URL of
 * its file.
 */
public class Songinfonewold {
    public String song_name;
    public int song_id;
    public String song_path;

    public Songinfonewold(String song_name, int song_id, String song_path) {
        this.song_name = song_name;
        this.song_id = song_id;
        this.song_path = song_path;
    }
}
