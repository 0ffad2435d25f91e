/*
 * Holds the downloads screen's placeholder text as LiveData, set to "No downloads" at
 * construction, which the fragment observes whenever nothing is listed.
 */
package com.welbetra.ali_arnoos.ui.downloaded;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class DownloadedViewModel extends ViewModel {

    private final MutableLiveData<String> mText;

    public DownloadedViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("No downloads");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
