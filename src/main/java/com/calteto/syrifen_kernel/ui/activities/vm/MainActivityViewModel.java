/*
 * Holds a LiveData flag for whether tabs have been added. It is created without an initial value,
 * so observers receive nothing until it is set.
 */
package com.calteto.syrifen_kernel.ui.activities.vm;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class MainActivityViewModel extends ViewModel {

    private MutableLiveData<Boolean> mIsTabsAdded;

    public MainActivityViewModel() {
        mIsTabsAdded = new MutableLiveData<>();
    }

    public MutableLiveData<Boolean> getIsTabsAddedLiveData() {
        return mIsTabsAdded;
    }
}
