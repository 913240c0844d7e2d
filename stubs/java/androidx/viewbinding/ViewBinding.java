package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Stand-in for androidx.viewbinding (not served): the contract of the generated view-binding classes.
 */
public interface ViewBinding {
    @NonNull
    View getRoot();
}
