/*
 * Wraps the inflated home layout, a FrameLayout, and exposes only its no-results label.
 */
package com.welbetra.ali_arnoos.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welbetra.ali_arnoos.R;

/**
 * View binding of fragment_home.xml, as the binding generator names it.
 */
public final class FragmentHomeBinding {
    private final FrameLayout rootView;
    public final TextView textNoresultsHome;

    private FragmentHomeBinding(FrameLayout rootView) {
        this.rootView = rootView;
        textNoresultsHome = rootView.findViewById(R.id.text_noresults_home);
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates unattached and adds the root to parent only when attachToParent is true; a null
     * parent is allowed only when attachToParent is false.
     */
    public static FragmentHomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        FrameLayout root = (FrameLayout) inflater.inflate(R.layout.fragment_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentHomeBinding(root);
    }
}
