package com.welbetra.ali_arnoos;

/**
 * A row of the home and favourites lists: the song's name, its row id and its favourite key.
 */
public class Songinfofavorite {
    public String song_name;
    public int song_id;
    public int song_id_fav;

    public Songinfofavorite(String song_name, int song_id, int song_id_fav) {
        this.song_name = song_name;
        this.song_id = song_id;
        this.song_id_fav = song_id_fav;
    }
}
