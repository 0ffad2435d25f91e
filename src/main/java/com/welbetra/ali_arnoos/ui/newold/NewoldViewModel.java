/*
 * Holds a fixed status message, set once at construction, and exposes it to observers as read-only
 * LiveData.
 */
package com.welbetra.ali_arnoos.ui.newold;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class NewoldViewModel extends ViewModel {

    private final MutableLiveData<String> mText;

    public NewoldViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("All Downloads Are Done");
    }

    /**
     * Returning the LiveData type hides setValue from callers, so they can observe but not change
     * it.
     */
    public LiveData<String> getText() {
        return mText;
    }
}
