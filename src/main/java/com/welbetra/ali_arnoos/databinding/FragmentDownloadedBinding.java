/*
 * Wraps the inflated downloaded-songs layout, a FrameLayout, and exposes its two text views: a
 * heading and a no-results label.
 */
package com.welbetra.ali_arnoos.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welbetra.ali_arnoos.R;

/**
 * View binding of fragment_downloaded.xml, as the binding generator names it.
 */
public final class FragmentDownloadedBinding {
    private final FrameLayout rootView;
    public final TextView textDownloaded;
    public final TextView textNoresultsDownload;

    private FragmentDownloadedBinding(FrameLayout rootView) {
        this.rootView = rootView;
        textDownloaded = rootView.findViewById(R.id.text_downloaded);
        textNoresultsDownload = rootView.findViewById(R.id.text_noresults_download);
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * The layout is always inflated unattached and then added by hand when attachToParent is true,
     * so in that case parent must not be null.
     */
    public static FragmentDownloadedBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent even when not attaching lets the root's layout parameters resolve against
        // it.
        FrameLayout root = (FrameLayout) inflater.inflate(R.layout.fragment_downloaded, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentDownloadedBinding(root);
    }
}
