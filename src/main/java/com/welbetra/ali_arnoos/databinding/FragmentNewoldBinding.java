/*
 * Wraps the inflated new/old layout, a FrameLayout, and exposes its heading text and the label
 * that appears when a search finds nothing.
 */
package com.welbetra.ali_arnoos.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welbetra.ali_arnoos.R;

/**
 * View binding of fragment_newold.xml, as the binding generator names it.
 */
public final class FragmentNewoldBinding {
    private final FrameLayout rootView;
    public final TextView textNewold;
    public final TextView textNoresultsNewold;

    private FragmentNewoldBinding(FrameLayout rootView) {
        this.rootView = rootView;
        textNewold = rootView.findViewById(R.id.text_newold);
        textNoresultsNewold = rootView.findViewById(R.id.text_noresults_newold);
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * The root is inflated unattached and then added by hand when attachToParent is true, which
     * needs a non-null parent; NewoldFragment passes false and returns the root itself.
     */
    public static FragmentNewoldBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        FrameLayout root = (FrameLayout) inflater.inflate(R.layout.fragment_newold, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentNewoldBinding(root);
    }
}
