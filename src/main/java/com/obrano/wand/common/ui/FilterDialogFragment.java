/*
 * Shows a list of filter names in a bottom sheet and reports the tapped row to a listener.
 * newInstance packs the names, a previous index and a title into the fragment arguments, and
 * onCreate reads them back. setupDialog then inflates the layout, binds the title, builds the list
 * with the previous index passed to the adapter, and sizes the sheet. The listener is held weakly
 * and set separately through setCallback, so it is not stored in the arguments. Dragging the sheet
 * fully hidden dismisses the fragment.
 */
package com.obrano.wand.common.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.newrelic.agent.android.instrumentation.LogInstrumentation;
import com.obrano.wand.R;

import java.lang.ref.WeakReference;

public class FilterDialogFragment extends BottomSheetDialogFragment {

    private static final String logTag = FilterDialogFragment.class.getSimpleName();

    private String[] filterNames;
    /**
     * This reference is weak, so the fragment does not keep the listener alive. It stays null
     * until setCallback is called, and the click handler checks both the reference and its target.
     */
    private WeakReference<FilterSelectionListener> callbackRef;
    private int previousIndex;
    private String title;

    /**
     * Dismisses the fragment once the sheet reaches the hidden state, so hiding the sheet also
     * ends the dialog.
     */
    private final BottomSheetBehavior.BottomSheetCallback sheetCallback
            = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        }
    };

    public interface FilterSelectionListener {
        void onItemSelected(int position);
    }

    /**
     * The keys written here must match the keys read in onCreate. Arguments are kept when the
     * fragment is re-created, but the callback is not, because it is not stored here.
     */
    public static FilterDialogFragment newInstance(String[] filterNames, int previousIndex,
            String title) {
        FilterDialogFragment fragment = new FilterDialogFragment();
        Bundle args = new Bundle();
        args.putStringArray("filter_list", filterNames);
        args.putInt("previous_item", previousIndex);
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    public void setCallback(FilterSelectionListener callback) {
        callbackRef = new WeakReference<>(callback);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, filterNames and title stay null and previousIndex stays 0.
        if (getArguments() != null) {
            filterNames = getArguments().getStringArray("filter_list");
            previousIndex = getArguments().getInt("previous_item");
            title = getArguments().getString("title");
        }
    }

    /**
     * setupDialog is marked as restricted API, hence the lint suppression. The content view must
     * be set before configureSheet, because that method reads the view's parent.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        View contentView = View.inflate(getContext(), R.layout.mgr_fragment_filter_bottom_sheet
                , null);
        dialog.setContentView(contentView);

        bindTitle(contentView);
        setupList(contentView);
        configureSheet(contentView);
    }

    private void bindTitle(View parent) {
        TextView titleTv = parent.findViewById(R.id.dialog_title);
        titleTv.setText(title);
    }

    /**
     * The peek height is three quarters of the screen height in pixels. For a 1920px display, 1920
     * - 1920/4 = 1440.
     */
    private void configureSheet(View parent) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;

        //configure bottom sheet and its behavior
        View bottomSheet = (View) parent.getParent();
        // The content view's parent is the sheet container, and its CoordinatorLayout params hold
        // the sheet behavior.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams)
                bottomSheet.getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();
        // Only a BottomSheetBehavior gets the callback, the collapsed state and the peek height.
        // Any other behavior leaves the sheet untouched.
        if (behavior instanceof BottomSheetBehavior) {
            BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) behavior;
            bottomSheetBehavior.setBottomSheetCallback(sheetCallback);
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            int peekHeight = height - (height / 4);
            bottomSheetBehavior.setPeekHeight(peekHeight);
        }
    }

    private void setupList(View parent) {
        final ListView listView = parent.findViewById(R.id.listview);

        FilterAdapter adapter = new FilterAdapter(getContext(), filterNames, previousIndex);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogInstrumentation.d(logTag, "Position:" + position);

                // The listener may never have been set or may already be collected. The sheet is
                // dismissed either way.
                FilterSelectionListener listener = callbackRef != null ? callbackRef.get() : null;
                if (listener != null) {
                    // The row id is passed on, not the position. Which id each row carries is
                    // decided by FilterAdapter.
                    listener.onItemSelected((int) id);
                }

                dismiss();
            }
        });
    }
}
