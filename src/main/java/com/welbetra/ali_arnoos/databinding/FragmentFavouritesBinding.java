/*
 * Wraps the inflated favourites layout, a FrameLayout, and exposes its heading text and its
 * no-results label.
 */
package com.welbetra.ali_arnoos.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welbetra.ali_arnoos.R;

/**
 * View binding of fragment_favourites.xml, as the binding generator names it.
 */
public final class FragmentFavouritesBinding {
    private final FrameLayout rootView;
    public final TextView textSlideshow;
    public final TextView textNoresultsFav;

    private FragmentFavouritesBinding(FrameLayout rootView) {
        this.rootView = rootView;
        textSlideshow = rootView.findViewById(R.id.text_slideshow);
        textNoresultsFav = rootView.findViewById(R.id.text_noresults_fav);
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * With attachToParent true the root is added to parent after inflation, so parent must be
     * non-null then; with false, parent only supplies layout parameters.
     */
    public static FragmentFavouritesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        FrameLayout root = (FrameLayout) inflater.inflate(R.layout.fragment_favourites, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentFavouritesBinding(root);
    }
}
