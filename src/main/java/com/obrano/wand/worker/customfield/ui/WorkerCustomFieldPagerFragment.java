/*
 * Shows one custom-field page inside a pager whose header can switch between a title and a search
 * bar, and passes header actions to the page fragment currently shown. Arguments packed by
 * newInstance are read back in onCreate, and onCreateView then builds the header and the
 * single-tab pager from them, so those fields must be set before setupPager runs. Search text,
 * back, left-click and dialog entries all look up the visible page through the adapter's
 * instantiateItem, and call into it only when it is a WorkerCustomFieldFragment. The add-code
 * button appears only for text-typed allocations; it opens a dialog whose confirmed text reaches
 * the current page after a short delay.
 */
package com.obrano.wand.worker.customfield.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.obrano.wand.R;
import com.obrano.wand.common.ui.PageHeaderSearchView;
import com.obrano.wand.common.ui.UiUtils;
import com.obrano.wand.worker.common.ui.WorkerBasePagerFragment;
import com.obrano.wand.worker.customfield.dto.WCFAllocAll;
import com.obrano.wand.worker.customfield.ui.adapters.WorkerCustomFieldPagerAdapter;

import app.labels.LocalizedLabels;

import customfield.CustomFieldRepository;

/**
 * Search-bar callbacks arrive through SearchListener, while header and dialog clicks come through
 * onClick, which lets the base class handle the view first.
 */
public class WorkerCustomFieldPagerFragment extends WorkerBasePagerFragment implements PageHeaderSearchView.SearchListener {
    /**
     * Key used to look up the allocation in CustomFieldRepository and also passed to the page; a
     * null or empty value makes onActivityCreated show a toast.
     */
    private String customFieldId;
    private String engagementId;
    private String forDate;
    private String lastSelectedEndDate;
    private TextView titleView;
    /**
     * Read only by getSelectedMenuItem, which compares it against 333.
     */
    private int workerIsFrom;
    /**
     * Created in setupPager; every forwarding method dereferences it, so none of them may run
     * before onCreateView.
     */
    private FragmentStatePagerAdapter pagerAdapter;
    private PageHeaderSearchView searchBar;

    /**
     * True only when the repository finds an allocation and its dataType equals SMALL_TEXT or
     * LARGE_TEXT ignoring case; for example "large_text" gives true, while a missing allocation or
     * an empty type gives false.
     */
    private boolean isTextDataType() {
        WCFAllocAll.Allocation alloc = CustomFieldRepository.getShared().findAllocation(customFieldId);
        return alloc != null && !TextUtils.isEmpty(alloc.dataType) && (alloc.dataType.equalsIgnoreCase("SMALL_TEXT") || alloc.dataType.equalsIgnoreCase("LARGE_TEXT"));
    }

    /**
     * Inflates the right group (search and add buttons) and the middle group (title plus search
     * bar) into the page header; both buttons route their clicks to this fragment's onClick.
     */
    private void setupHeaderViews() {
        pageHeader.setLeftImage(R.drawable.icon_arrow_back_black);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.worker_custom_field_header_right_layout, pageHeader, false);
        pageHeader.setRightCustomView(view);
        view.findViewById(R.id.ibtn_custom_field_header_search).setOnClickListener(this);
        view.findViewById(R.id.ibtn_custom_field_header_right).setOnClickListener(this);
        // The add-code button is shown only for text-typed allocations, so the dialog cannot be
        // opened for any other data type.
        view.findViewById(R.id.ibtn_custom_field_header_right).setVisibility(isTextDataType() ? View.VISIBLE : View.GONE);
        view = LayoutInflater.from(getContext()).inflate(R.layout.worker_custom_field_header_middle_layout, pageHeader, false);
        pageHeader.setMiddleCustomView(view);
        titleView = view.findViewById(R.id.txt_worker_custom_field_header_title);
        titleView.setText(LocalizedLabels.instance.getCustomFieldLabel(getContext()));
        // searchBar and titleView are kept in fields because onClick and onBack swap their
        // visibility to enter and leave search mode.
        searchBar = view.findViewById(R.id.page_search_bar);
        searchBar.setListener(this);
    }

    /**
     * Builds the header, a single labelled tab and the adapter; the tab strip is hidden, and the
     * adapter supplies only one page.
     */
    private void setupPager() {
        setupHeaderViews();
        addTab(LocalizedLabels.instance.getPreAssignedLabel(getContext()));
        setTabsVisible(false);
        disableAppBarDrag();

        // Selecting a tab moves the pager to that position and logs an event chosen by position.
        setTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setCurrentPage(tab.getPosition());
                switch (tab.getPosition()) {
                    case 0:
                        logEvent("Worker cost code listing page", "Wkr costcode page prev-costcode tab tap", null);
                        break;
                    case 1:
                        logEvent("Worker cost code listing page", "Wkr costcodepage preasg costcode tab tap", null);
                        break;
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The adapter copies the argument values into its own final fields here, so later changes
        // to this fragment's fields do not reach it.
        pagerAdapter = new WorkerCustomFieldPagerAdapter(getChildFragmentManager(),
                this.customFieldId,
                this.engagementId,
                forDate,
                lastSelectedEndDate);
        setPagerAdapter(pagerAdapter);
        addPageChangeListener();
    }

    @Override
    public void onRightClick() {
        // Not in use
    }

    @Override
    public void onQueryChanged(String hint) {
        // instantiateItem returns the fragment already attached at the current position or creates
        // one through getItem; the type check skips forwarding when the page is of another class.
        Fragment fragment = (Fragment) pagerAdapter.instantiateItem(getViewPager(), getCurrentPosition());
        if (fragment instanceof WorkerCustomFieldFragment) {
            ((WorkerCustomFieldFragment) fragment).search(hint);
        }
    }

    /**
     * Leaves search mode by undoing each step of the search-button branch in onClick, hides the
     * keyboard, then tells the current page to drop its search.
     */
    @Override
    public void onBack() {
        pageHeader.setLeftViewVisibility(View.VISIBLE);
        pageHeader.setRightViewVisibility(View.VISIBLE);
        searchBar.setVisibility(View.GONE);
        titleView.setVisibility(View.VISIBLE);
        UiUtils.hideKeyboard(getContext(), searchBar);
        Fragment fragment = (Fragment) pagerAdapter.instantiateItem(getViewPager(), getCurrentPosition());
        if (fragment instanceof WorkerCustomFieldFragment) {
            ((WorkerCustomFieldFragment) fragment).cancelSearch();
        }
    }

    @Override
    public void onLeftClick() {
        // The left arrow hands navigation to the current page instead of handling it here.
        Fragment fragment = (Fragment) pagerAdapter.instantiateItem(getViewPager(), getCurrentPosition());
        if (fragment instanceof WorkerCustomFieldFragment) {
            ((WorkerCustomFieldFragment) fragment).goBack();
        }
    }

    @Override
    public int getSelectedMenuItem() {
        // A workerIsFrom of 333 gives 1; any other value, including 0 when no argument was set,
        // gives 3.
        return workerIsFrom == 333 ? 1 : 3;
    }


    /**
     * Values go into the arguments Bundle so they survive fragment recreation; onCreate reads them
     * back under the same keys.
     */
    public static WorkerCustomFieldPagerFragment newInstance(int workerIsFrom, String customFieldId, String engagementId, final String forDate, final String lastSelectedEndDate) {
        WorkerCustomFieldPagerFragment fragment = new WorkerCustomFieldPagerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(
                "com.obrano.wand.WORKER_IS_FROM", workerIsFrom
        );
        bundle.putString("com.obrano.wand.WORKER_CUSTOM_FIELD_ID", customFieldId);
        bundle.putString("com.obrano.wand.ENGAGEMENT_ID", engagementId);
        bundle.putString("com.obrano.wand.FOR_DATE", forDate);
        bundle.putString("com.obrano.wand.WORKER_LAST_SELECTED_END_DATE", lastSelectedEndDate);
        fragment.setArguments(bundle);
        return fragment;
    }

    // Hands the code entered in the dialog to the page currently shown
    private void applySearchToCurrentPage(String customCode) {
        // Called from the dialog's delayed Runnable, so the current position is read when that
        // Runnable runs, not when OK was tapped.
        Fragment fragment = (Fragment) pagerAdapter.instantiateItem(getViewPager(), getCurrentPosition());
        if (fragment instanceof WorkerCustomFieldFragment) {
            ((WorkerCustomFieldFragment) fragment).finishWithSelection(customCode);
        }
    }

    @Override
    public void onActivityCreated(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        logScreen("Worker cost code listing page");
        // A null or empty id only shows a toast; the pager is still built and the page receives
        // that same id.
        if(TextUtils.isEmpty(customFieldId))
            Toast.makeText(getActivity().getApplicationContext(),LocalizedLabels.instance.getAllocationNotAvailable(getContext()), Toast.LENGTH_SHORT).show();


    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The search button hides the title and both header side views and shows the focused
        // search bar; onBack reverses each of these changes.
        switch (view.getId()) {
            case R.id.ibtn_custom_field_header_search:
                searchBar.setVisibility(View.VISIBLE);
                searchBar.setFocus();
                titleView.setVisibility(View.GONE);
                pageHeader.setLeftViewVisibility(View.GONE);
                pageHeader.setRightViewVisibility(View.GONE);
                break;
            case R.id.ibtn_custom_field_header_right:
                logEvent("Worker cost code listing page", "Wkr costcode page addcostcode btn tap", null);
                // The dialog is built against the host activity, and its OK path ends in
                // applySearchToCurrentPage.
                new AddCustomCodeDialog(getActivity()).show();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the string fields stay null and workerIsFrom stays 0.
        if (getArguments() != null) {
            workerIsFrom = getArguments().getInt("com.obrano.wand.WORKER_IS_FROM");
            customFieldId = getArguments().getString("com.obrano.wand.WORKER_CUSTOM_FIELD_ID");
            this.engagementId = getArguments().getString("com.obrano.wand.ENGAGEMENT_ID");
            lastSelectedEndDate = getArguments().getString("com.obrano.wand.WORKER_LAST_SELECTED_END_DATE");
            forDate = getArguments().getString("com.obrano.wand.FOR_DATE");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // setupPager runs after the base view exists and after onCreate has filled the argument
        // fields it reads.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        setupPager();
        return v;
    }

    @Deprecated
    public class AddCustomCodeDialog extends Dialog implements View.OnClickListener {

        final Activity activity;
        Button okButton;
        private EditText customCodeInput;
        /**
         * Text colours for the OK button's enabled and disabled states, resolved in onCreate.
         */
        private int okColor;
        private int greyColor;

        public AddCustomCodeDialog(Activity activity) {
            super(activity);
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_dialog_cancel:
                    AddCustomCodeDialog.this.dismiss();
                    break;
                // Dismisses the dialog and hides the keyboard first, then hands the text over 500
                // ms later through a Handler on this thread; the input is read when the Runnable
                // runs.
                case R.id.btn_dialog_ok:
                    AddCustomCodeDialog.this.dismiss();
                    UiUtils.hideKeyboard(getContext(), customCodeInput);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            applySearchToCurrentPage(customCodeInput.getText().toString());
                        }
                    }, 500);
                    break;
                default:
                    break;
            }
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            okColor = ContextCompat.getColor(getActivity(), R.color.ok_btn_color);
            greyColor = ContextCompat.getColor(getActivity(), R.color.grey);
            // Android requires window features to be requested before setContentView.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.worker_customfield_dialog_layout);
            okButton = findViewById(R.id.btn_dialog_ok);
            okButton.setText(LocalizedLabels.okLabel(getContext()));
            okButton.setOnClickListener(this);
            Button cancelButton = findViewById(R.id.btn_dialog_cancel);
            cancelButton.setOnClickListener(this);
            cancelButton.setText(LocalizedLabels.getCancelButtonText(getContext()));
            customCodeInput = findViewById(R.id.etxt_dialog_customcode);
            // Clicks on the input fall to onClick's default branch and do nothing.
            customCodeInput.setOnClickListener(this);
            customCodeInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // OK is enabled only when the text has a non-whitespace character; for example
                    // "  " disables it and greys the label, while "A1" enables it.
                    if (TextUtils.isEmpty(s.toString().trim())) {
                        okButton.setEnabled(false);
                        okButton.setTextColor(greyColor);
                    } else {
                        okButton.setEnabled(true);
                        okButton.setTextColor(okColor);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            TextView header = findViewById(R.id.label_add_new_custom_code);
            header.setText(LocalizedLabels.instance.getAddNewCustomCodeLabel(getContext()));
        }
    }
}
