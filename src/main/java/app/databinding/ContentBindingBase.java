/*
 * Abstract data-binding holder for a layout that exposes one LinearLayout reference and keeps a
 * bindable InterviewListViewModel slot for subclasses.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import interviewlist.InterviewListViewModel;

public abstract class ContentBindingBase extends ViewDataBinding  {


    @NonNull
    public final android.widget.LinearLayout container;
    /**
     * Protected so subclasses can write it; nothing in this class sets or reads it.
     */
    @Bindable
    protected InterviewListViewModel mItem;

    protected ContentBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout container
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
    }

}
