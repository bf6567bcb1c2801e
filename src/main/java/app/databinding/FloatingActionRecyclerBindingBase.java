/*
 * Adds a profile view-model variable on top of FabListBinding, which keeps the add button and the
 * list, and provides static inflaters for the profile layout. getItem overrides the parent's
 * getter so that callers typed as FabListBinding read this class's field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrano.wand.R;

/**
 * Abstract binding for the profile_fragment layout: the views and variables that FloatingActionRecyclerBinding binds,
 * as the FabListBinding that the profile screen reads.
 */
public abstract class FloatingActionRecyclerBindingBase extends FabListBinding {
    /**
     * Read back by getItem, and null until something assigns it.
     */
    @Bindable
    protected app.profile3.ProfileViewModel item;

    protected FloatingActionRecyclerBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.floatingactionbutton.FloatingActionButton addButton
        , androidx.recyclerview.widget.RecyclerView recyclerView
    ) {
        // Both views go to FabListBinding, which stores them; this class keeps no view field of
        // its own.
        super(_bindingComponent, _root, _localFieldCount, addButton, recyclerView);
    }

    @Nullable
    @Override
    public app.profile3.ProfileViewModel getItem() {
        return item;
    }

    @NonNull
    public static FloatingActionRecyclerBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FloatingActionRecyclerBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The mapper builds the binding for the profile layout, and it is cast to this type on
        // return.
        return ViewDataBinding.<FloatingActionRecyclerBindingBase>inflateInternal(inflater, R.layout.profile_fragment, root, attachToRoot, component);
    }
}
