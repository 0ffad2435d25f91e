/*
 * A bottom sheet whose only content is the inflated dialog_instruction layout; it holds no state
 * and handles no input.
 */
package com.welbetra.ali_arnoos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Tells where downloaded songs and lyrics are kept (Android 11 and up).
 */
public class Instruction_Downloaded extends BottomSheetDialogFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The third argument is false because the dialog attaches the returned view itself, and a
        // view that already has a parent cannot be added again.
        return inflater.inflate(R.layout.dialog_instruction, container, false);
    }
}
