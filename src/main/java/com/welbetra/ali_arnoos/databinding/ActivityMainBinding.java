/*
 * Holds the views of activity_main.xml: the drawer root, a nested binding for the included app
 * bar, and the navigation view. Each one is looked up once by id when the binding is built.
 */
package com.welbetra.ali_arnoos.databinding;

import android.view.LayoutInflater;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.welbetra.ali_arnoos.R;

/**
 * View binding of activity_main.xml, as the binding generator names it.
 */
public final class ActivityMainBinding {
    public final DrawerLayout drawerLayout;
    public final AppBarMainBinding appBarMain;
    public final NavigationView navView;

    private ActivityMainBinding(DrawerLayout rootView) {
        drawerLayout = rootView;
        // The app bar gets its own binding, which in turn builds the player bar's binding.
        appBarMain = new AppBarMainBinding(rootView.findViewById(R.id.app_bar_main));
        navView = rootView.findViewById(R.id.nav_view);
    }

    public DrawerLayout getRoot() {
        return drawerLayout;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // The layout's root must be a DrawerLayout or this cast throws. Inflating with no parent
        // leaves attaching the root to the caller.
        return new ActivityMainBinding((DrawerLayout) inflater.inflate(R.layout.activity_main, null, false));
    }
}
