package com.welbetra.ali_arnoos;

/**
 * Addresses of the app's own server: the two remote ad switches and the song catalogue. They
 * point at this machine, where the stand-in server in stubs/ serves them.
 */
public class ApiHelper {
    public static final String my_f_u_j_server = "http://localhost:8765/";
    public static final String my_f_u_j_ads = my_f_u_j_server + "my_ads.json";
    public static final String my_f_u_j_ads_lovin = my_f_u_j_server + "my_ads_applovin.json";
    public static final String my_f_u_j_songs = my_f_u_j_server + "my_songs.json";
}
