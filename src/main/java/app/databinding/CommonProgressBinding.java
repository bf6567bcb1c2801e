package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Abstract binding for the common_progress_view layout, included as the screen scaffold's
 * headerPanel: a plain root that ProgressBarBinding3 binds.
 */
public abstract class CommonProgressBinding extends ViewDataBinding {

    protected CommonProgressBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
