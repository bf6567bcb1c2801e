/*
 * Hosts a three-tab search screen: a text field above a ViewPager of SearchFragment pages, with a
 * TabLayout labelling them. Every edit of the field runs the visible page's search from its first
 * page. Switching tabs sets searchType to the page index, then either searches again with the
 * existing text or, when the field is blank, reloads that page's viewed items. The field's text is
 * saved under "search" and written back once the view is restored, which fires the text watcher
 * and a fresh search. onCreateView must create the watcher before binding views, because binding
 * registers it on the field.
 */
package com.obrano.wand.manager.search.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.obrano.wand.R;
import com.obrano.wand.common.ui.BaseFragment;
import com.obrano.wand.common.ui.UiUtils;
import com.obrano.wand.manager.common.ui.ManagerBaseActivity;
import com.obrano.wand.manager.search.ui.adapters.SearchBasePagerAdapter;

import app.labels.LocalizedLabels;

public class SearchResultPagerFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private ViewPager pager;
    private TextWatcher textWatcher;
    private EditText searchField;
    private ImageView clearButton;
    private TabLayout tabLayout;
    /**
     * Page index of the selected tab, passed with each search (0 Request, 1 Engagement, 2 Worker
     * as logged in onPageSelected); it starts at 0 to match the first page shown.
     */
    private int searchType;
    /**
     * Text read back from saved state in onActivityCreated and written into the field in
     * onViewStateRestored; null means there is nothing to restore.
     */
    private String savedSearchText;

    public static SearchResultPagerFragment newInstance() {
        return new SearchResultPagerFragment();
    }

    private void createTextWatcher() {
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The trim is only for the visibility check, so a field holding just spaces hides
                // the clear button yet still runs a search with those spaces.
                if (!TextUtils.isEmpty(searchField.getText().toString().trim())) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }
                // Any change, including emptying the field, restarts paging on the visible page.
                performSearch(true);
            }
        };
    }

    private void refreshCurrentPage() {
        PagerAdapter adapter = pager.getAdapter();
        // FragmentPagerAdapter.instantiateItem returns the fragment already added for this
        // position if there is one, and otherwise creates it through getItem.
        SearchFragment fragment = (SearchFragment) adapter.instantiateItem(pager, pager.getCurrentItem());
        if (fragment != null) {
            fragment.loadViewedItems();
        }
    }

    /** Forgets the text a restored view would put back, so a cleared search stays cleared. */
    private void resetSearchState() {
        savedSearchText = null;
    }

    private void performSearch(boolean resetPage) {
        PagerAdapter adapter = pager.getAdapter();
        if (adapter != null) {
            SearchFragment fragment = (SearchFragment) adapter.instantiateItem(pager, pager.getCurrentItem());
            // Text edits pass true to start over from the first page; tab switches pass false so
            // the page keeps its paging state.
            if (resetPage) {
                fragment.resetPage();
            }
            // The raw, untrimmed field text is sent along with the current searchType.
            fragment.searchIfFirstPage(searchField.getText().toString(), searchType, 0);
        }
    }

    private void setupEditorActionListener() {
        searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;

                // Only the keyboard's search action is consumed, and it only hides the keyboard
                // because the text watcher has already searched; other actions return false and
                // keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ((ManagerBaseActivity) getActivity()).hideKeyboard();
                    handled = true;
                }
                return handled;
            }
        });
    }

    private void linkTabsToPager() {
        if (tabLayout != null) {
            // No adapter is set yet, but setupWithViewPager keeps listening for adapter changes,
            // so the tabs are created when setupPagerAdapter sets one.
            tabLayout.setupWithViewPager(pager);
        }
    }

    private void setupPagerAdapter() {
        SearchBasePagerAdapter adapter = new SearchBasePagerAdapter(getActivity(), getChildFragmentManager());
        pager.setAdapter(adapter);
        // With three pages, a limit of 2 keeps every page attached whichever is selected; from
        // page 0, pages 1 and 2 both stay alive.
        pager.setOffscreenPageLimit(2);
    }


    private void bindViews(View view) {
        pager = view.findViewById(R.id.viewpager);
        pager.addOnPageChangeListener(this);

        searchField = view.findViewById(R.id.search_field);
        searchField.setHint(LocalizedLabels.instance.getSearch(getActivity()));
        searchField.addTextChangedListener(textWatcher);

        view.findViewById(R.id.back_icon).setOnClickListener(this);

        clearButton = view.findViewById(R.id.clear_search);
        clearButton.setOnClickListener(this);

        tabLayout = view.findViewById(R.id.search_category_tabs);
        // Order matters: the tabs are linked first, setting the adapter then creates them, and
        // applyTabTypeface needs those tab views to exist.
        linkTabsToPager();
        setupPagerAdapter();
        applyTabTypeface();
    }

    protected void applyTabTypeface() {
        int tabCount;
        // Walks the TabLayout's first child as the tab strip, then each tab's children, setting
        // the font on each TextView found; this relies on that internal view layout and on the
        // tabs already existing.
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        tabCount = vg.getChildCount();
        for (int j = 0; j < tabCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildrenCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildrenCount; i++) {
                View tabChildView = vgTab.getChildAt(i);
                if (tabChildView instanceof TextView) {
                    Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/WorkSans-SemiBold.ttf");
                    ((TextView) tabChildView).setTypeface(typeface);
                }
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            savedSearchText = savedInstanceState.getString("search");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_icon:
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
                break;
            case R.id.clear_search:
                // Setting null empties the field, which fires the watcher and a search with empty
                // text before the steps below run.
                searchField.setText(null);
                clearButton.setVisibility(View.GONE);
                resetSearchState();
                // Then loads the current page's viewed items in place of results.
                refreshCurrentPage();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class's view is what gets returned, while the inflated layout is handed to
        // setContentView.
        View baseView = super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.manager_search_screen_layout, container, false);
        setContentView(view);
        createTextWatcher();
        bindViews(view);
        setupEditorActionListener();
        return baseView;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Position maps directly to searchType and logs the matching category; a position outside
        // 0 to 2 leaves searchType unchanged.
        switch (position) {
            case 0:
                searchType = 0;
                logEvent("Manager Search Result", "Search Type Selected", "Request");
                break;
            case 1:
                searchType = 1;
                logEvent("Manager Search Result", "Search Type Selected", "Engagement");
                break;
            case 2:
                searchType = 2;
                logEvent("Manager Search Result", "Search Type Selected", "Worker");
        }
        // Non-blank text reruns the search on the newly selected page without resetting its
        // paging, e.g. " x " searches with " x "; blank or spaces-only text reloads the page's
        // viewed items instead.
        if (!TextUtils.isEmpty(searchField.getText().toString().trim())) {
            performSearch(false);
        } else {
            refreshCurrentPage();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved even when empty; an empty string is non-null, so on restore it is still written
        // back.
        outState.putString("search", searchField.getText().toString());
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Runs after onActivityCreated has read the saved text; setting it fires the text watcher,
        // so a restored screen searches again from the first page.
        if (savedSearchText != null) {
            searchField.setText(savedSearchText);
        }
    }
}
