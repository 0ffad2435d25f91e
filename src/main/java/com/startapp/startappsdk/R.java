package com.startapp.startappsdk;

public final class R {
   private R() {
   }

   public static final class id {
      public static int io_start_banner_description = 2131231026;
      public static int io_start_banner_download = 2131231027;
      public static int io_start_banner_photo = 2131231028;
      public static int io_start_banner_rating = 2131231029;
      public static int io_start_banner_title = 2131231030;
      public static int io_start_fullscreen_info = 2131231031;
      public static int io_start_fullscreen_main = 2131231032;
      public static int io_start_list3d_close = 2131231033;
      public static int io_start_list3d_description = 2131231034;
      public static int io_start_list3d_download = 2131231035;
      public static int io_start_list3d_photo = 2131231036;
      public static int io_start_list3d_rating = 2131231037;
      public static int io_start_list3d_title = 2131231038;
      public static int io_start_navigation_bar = 2131231039;
      public static int io_start_navigation_bar_back = 2131231040;
      public static int io_start_navigation_bar_close = 2131231041;
      public static int io_start_navigation_bar_external = 2131231042;
      public static int io_start_navigation_bar_forward = 2131231043;
      public static int io_start_navigation_bar_progress = 2131231044;
      public static int io_start_navigation_bar_title = 2131231045;
      public static int io_start_navigation_bar_title_url = 2131231046;
      public static int io_start_video_main = 2131231047;
      public static int io_start_video_view = 2131231048;

      private id() {
      }
   }
}
