// Stand-in for androidx.viewbinding's ViewBinding (library not served): a binding that holds the
// root view of an inflated layout.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
