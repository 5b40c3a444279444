package androidx.viewbinding;

import android.view.View;

/** Stand-in for androidx ViewBinding's interface: a generated binding gives its root view. */
public interface ViewBinding {
    View getRoot();
}
