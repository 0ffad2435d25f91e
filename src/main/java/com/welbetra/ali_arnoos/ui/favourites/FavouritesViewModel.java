/*
 * Holds the placeholder text for the favourites screen when it has no rows, set once at
 * construction to a fixed string.
 */
package com.welbetra.ali_arnoos.ui.favourites;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class FavouritesViewModel extends ViewModel {

    private final MutableLiveData<String> mText;

    public FavouritesViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("No favourite");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
