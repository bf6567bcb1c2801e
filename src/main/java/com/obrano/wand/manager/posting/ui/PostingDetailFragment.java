/*
 * Shows the full detail of one posting as a list with a header, in one page of the posting detail
 * pager. The flow is loadDetail, then handleResponse, then bindDetail, then populateList. The
 * first step fetches the detail, type 4 requests also fetch their custom fields, and the last step
 * builds the view model and fills the list with summary, detail and action rows. Tapping a link
 * cell passes the requirement id to the listener supplied by the host activity. A local broadcast
 * clears the cached model, so the next onActivityCreated fetches again instead of rebinding the
 * old data.
 */
package com.obrano.wand.manager.posting.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.ScrollHeaderHelper;
import com.obrano.wand.common.utils.TextUtils;
import com.obrano.wand.manager.common.ui.ManagerBaseActivity;
import com.obrano.wand.manager.common.ui.ManagerBaseFragment;
import com.obrano.wand.manager.posting.dto.PostingCustomFieldResponse;
import com.obrano.wand.manager.posting.dto.PostingDetailBaseResponse;
import com.obrano.wand.manager.posting.ui.views.DetailLinkCell;
import com.obrano.wand.manager.posting.ui.views.PostingDetailHeaderView;

import app.posting.supplier.DetailAdapter;
import app.labels.ErrorMessages;
import app.labels.LocalizedLabels;
import app.posting.detail.PostingDetailFactories;
import app.posting.detail.PostingItemViewModel;
import app.posting.PostingRepository;
import app.data.ButtonRow;
import app.data.DetailRow;
import app.data.DetailSectionRow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class PostingDetailFragment extends ManagerBaseFragment implements AdapterView.OnItemClickListener
{
    /**
     * Page index read from the arguments and passed unchanged to the detail fetch.
     */
    private int pageNumber;
    private long requirementId;
    private int requestType;
    private String title;
    private ListView listView;
    private PostingDetailHeaderView headerView;
    private PostingItemViewModel model;
    private PostingDetailListener listener;
    /**
     * Screen this page was opened from; only the value 3 changes behaviour, by filtering action
     * buttons in removeHiddenItems.
     */
    private int origin;
    /**
     * Written three times: from the arguments in onCreate, from the response's loaded flag in
     * bindDetail, then from model.isEditable() in populateList, so the last write wins.
     */
    private boolean delegated;
    /**
     * Registered in onCreate and removed in onDestroy, so it stays active while this fragment has
     * no view.
     */
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Only clears the cached model; nothing reloads now, but onActivityCreated calls
            // loadDetail instead of populateList the next time it runs.
            model = null;
        }
    };

    // region LISTENER
    public interface PostingDetailListener
    {
        void showCandidates(long requirementId);

        void showAttachments(long requirementId, String arg);

        void showJobDetail(long requirementId);

        void showCustomFields(long requirementId, String name);

        void showQuotes(long requirementId);

        void showProjectDescription(long requirementId);

        void showApprovals(long requirementId, String title, int requestType, int stepsTotal);

        void showSuppliers(long requirementId, String title, int requestType);
    }

    /**
     * Called only from loadDetail's success callback; both branches end in bindDetail, which hides
     * the progress indicator.
     */
    private void handleResponse(PostingDetailBaseResponse baseResponse)
    {
        // type 4 requests load their custom fields before binding
        if (requestType == 4) {
            loadCustomFields(baseResponse);
        }
        else {
            bindDetail(baseResponse, null);
        }
    }

    /**
     * A failed custom-field request still binds the detail, with null custom fields, so a type 4
     * posting shows without them instead of an empty page.
     */
    private void loadCustomFields(final PostingDetailBaseResponse baseResponse)
    {
        if (isNetworkAvailable()) {
            PostingRepository repository = PostingRepository.getOrCreateInstance();
            // The class name is used as the request tag here, while loadDetail uses toString().
            repository.fetchCustomFields(getActivity().getApplication(),
                    PostingDetailFragment.class.getName(),
                    requirementId,
                    "request",
                    new ErrorMessages.ResultCallback2<PostingCustomFieldResponse>()
                    {
                        @Override
                        public void onError(com.obrano.wand.common.dto.Error error)
                        {
                            // The callback can arrive after the fragment has left its activity or
                            // while that activity finishes, so UI work is skipped then.
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                bindDetail(baseResponse, null);
                            }
                        }

                        @Override
                        public void onSuccess(PostingCustomFieldResponse result)
                        {
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                bindDetail(baseResponse, result);
                            }
                        }
                    });
        }
        else {
            // When offline it passes a null message, where loadDetail passes the localized
            // no-content text.
            showEmptyView(null);
        }
    }

    /**
     * customFields is null except on a successful type 4 custom-field fetch.
     */
    private void bindDetail(PostingDetailBaseResponse baseResponse, PostingCustomFieldResponse customFields)
    {
        PostingDetailFactories.ViewModelFactory vmFactory = createSectionFactory();
        delegated = baseResponse.loaded;
        // The model has to be assigned before populateList, which reads it throughout.
        model = vmFactory.createViewModel(getActivity(), requestType, baseResponse, customFields);
        populateList();
        hideProgress();
    }

    /**
     * Shows progress only when online; the offline branch goes straight to the empty view.
     */
    private void loadDetail()
    {
        if (isNetworkAvailable()) {
            showProgress();
            PostingRepository repository = PostingRepository.getOrCreateInstance();
            PostingDetailFactories.DetailResponseFactory rowFactory = createRowFactory();
            // Passing toString() gives each fragment instance its own request tag, which differs
            // between pages of the pager.
            repository.fetchDetail(getActivity().getApplication(),
                    toString(),
                    requestType == 5,
                    pageNumber,
                    requirementId,
                    rowFactory.createDetail(requestType).getClass(),
                    new ErrorMessages.ResultCallback2<PostingDetailBaseResponse>()
                    {
                        @Override
                        public void onError(com.obrano.wand.common.dto.Error error)
                        {
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                // Shows the empty view first and then reports the network error.
                                showEmptyView(LocalizedLabels.instance
                                        .getNoContentMessage(getContext()));
                                showNetworkError(error);
                            }
                        }

                        @Override
                        public void onSuccess(PostingDetailBaseResponse result)
                        {
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                handleResponse(result);
                            }
                        }
                    }
            );
        }
        else {
            showEmptyView(LocalizedLabels.instance
                    .getNoContentMessage(getContext()));
        }
    }

    /**
     * Set up all the views
     *
     * @param rootView the root layout returned from {@link #onCreateView(LayoutInflater, ViewGroup,
     *                 Bundle)}
     * @param inflater the inflater from {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}
     */
    private void setupViews(View rootView, LayoutInflater inflater)
    {
        // Rows are clicked through onItemClick on this fragment.
        listView = rootView.findViewById(R.id.list_view);
        listView.setOnItemClickListener(this);

        // Inflated with the list as parent so it gets list layout params, but not attached;
        // populateList adds it as the list header.
        headerView = (PostingDetailHeaderView) inflater
                .inflate(R.layout.mgr_posting_detail_header, listView, false);
        // The parent fragment must implement Marker, or this cast throws ClassCastException.
        headerView.setHeaderViewListener((Marker) getParentFragment());

        // only project postings (type 5) show the due date
        if (requestType != 5) {
            headerView.setDueDateVisible(false);
        }
    }

    /**
     * Return a new instance of {@link PostingDetailFragment}
     *
     * @param requirementId the requirement id to load the item
     * @param requestType   the type of the request
     * @param pageNumber    the page number
     * @return a new instance of {@link PostingDetailFragment}
     */
    public static PostingDetailFragment newInstance(long requirementId,
                                                    int requestType,
                                                    int pageNumber,
                                                    boolean isPrevious,
                                                    boolean isNext,
                                                    int origin,
                                                    boolean delegated)
    {
        // Each value is stored under a key that onCreate reads back.
        PostingDetailFragment fragment = new PostingDetailFragment();
        Bundle args = new Bundle();
        args.putLong("requirement_id", requirementId);
        args.putInt("type", requestType);
        args.putInt("page_number", pageNumber);
        args.putBoolean("show_next", isNext);
        args.putBoolean("show_previous", isPrevious);
        args.putInt("from", origin);
        args.putBoolean("is_delegated", delegated);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Register for the broadcasts sent when quotes or candidates are assigned or rejected, so the
     * details get reloaded
     */
    private void registerReceivers()
    {
        // All three actions share one receiver, so any of them clears the model.
        LocalBroadcastManager
                .getInstance(getActivity())
                .registerReceiver(broadcastReceiver, new IntentFilter(".manager.belvalia.quotes.assignedOrRejected"));
        LocalBroadcastManager
                .getInstance(getActivity())
                .registerReceiver(broadcastReceiver, new IntentFilter(".manager.belvalia.candidates.Assigned"));
        LocalBroadcastManager
                .getInstance(getActivity())
                .registerReceiver(broadcastReceiver, new IntentFilter(".manager.belvalia.candidates.Rejected"));
    }

    /**
     * Populate the {@link #listView} with the contents of the {@link #model}
     */
    private void populateList()
    {
        // Overrides the value bindDetail took from the response.
        delegated = model.isEditable();
        HashMap<String, CharSequence> displayFields = model.getDisplayFields();
        // The display fields must contain a non-null title, or toString() throws; the title is
        // passed to the attachments, custom fields, approvals and suppliers screens.
        title = displayFields.get("title").toString();
        // Only the page the user can see tells its parent to refresh the toolbar; the parent must
        // implement ActionListener, and in the pager this re-runs updateToolbarTitle.
        if (getUserVisibleHint()) {
            ((ActionListener) getParentFragment()).onActionDone();
        }
        headerView.setModel(displayFields);
        // Both cost rows need a non-blank cost and a non-blank cost_title; for example, a cost of
        // "120" with a blank cost_title hides both rows.
        if (displayFields.get("cost") == null
                || TextUtils.isBlank(displayFields.get("cost").toString())
                || displayFields.get("cost_title") == null
                || TextUtils.isBlank(displayFields.get("cost_title").toString())) {
            headerView.setBillRateVisible(false);
            headerView.setEstCostVisible(false);
        }
        else {
            headerView.setBillRateVisible(true);
            headerView.setEstCostVisible(true);
        }

        // The order is summary rows, detail rows, header rows, a blank section row, then the
        // action buttons.
        List<DetailRow> rows = new ArrayList<>();
        rows.addAll(model.getSummaryItems());
        rows.addAll(model.getDetails());
        rows.addAll(model.getHeaderItems());
        // An empty section row separates the information rows from the action buttons.
        rows.add(new DetailSectionRow(""));
        // The hiding happens in place, so the model's own action list also loses the removed
        // buttons.
        rows.addAll(removeHiddenItems(model.getActions()));

        // setAdapter runs before addHeaderView, and the header becomes list position 0.
        listView.setAdapter(new DetailAdapter(getActivity(), rows));
        listView.addHeaderView(headerView);
    }

    /**
     * Remove the linked list items that we're hiding on the UI
     *
     * @param actions the actions to visit and remove
     */
    private LinkedList<DetailRow> removeHiddenItems(LinkedList<DetailRow> actions)
    {
        // Only origin 3 hides buttons; every other origin gets the same list object back
        // unchanged.
        if (origin != 3) {
            return actions;
        }
        Iterator<DetailRow> iterator = actions.iterator();
        while (iterator.hasNext()) {
            DetailRow row = iterator.next();
            // Every action row must be a ButtonRow, or this cast throws ClassCastException.
            int titleId = ((ButtonRow) row).getTitleId();
            switch (titleId) {
                case R.string.mgr_posting_detail_approvals_btn_title:
                case R.string.mgr_posting_detail_approver_list_btn_title:
                case R.string.mgr_posting_detail_candidate_btn_title:
                case R.string.mgr_posting_detail_quotes_btn_title:
                case R.string.workforce_eng_billing:
                    // Removing through the iterator keeps the loop valid while the list shrinks.
                    iterator.remove();
                    break;
                default:
                    break;
            }
        }
        return actions;
    }

    /**
     * Unregister the broadcast receivers
     */
    private void unregisterReceivers()
    {
        // A single call removes every filter registered for this receiver in registerReceivers.
        LocalBroadcastManager.getInstance(getActivity())
                .unregisterReceiver(broadcastReceiver);
    }

    /**
     * Create a view model factory
     *
     * @return a new instance of {@link PostingDetailFactories.ViewModelFactory}
     */
    private PostingDetailFactories.ViewModelFactory createSectionFactory()
    {
        // The factory types are inner classes, so each needs a PostingDetailFactories instance to
        // be created.
        PostingDetailFactories factories = new PostingDetailFactories();
        return factories.new StandardViewModelFactory();
    }

    /**
     * Create a row factory
     *
     * @return a new instance of {@link PostingDetailFactories.DetailResponseFactory}
     */
    private PostingDetailFactories.DetailResponseFactory createRowFactory()
    {
        PostingDetailFactories factories = new PostingDetailFactories();
        return factories.new StandardDetailResponseFactory();
    }

    /**
     * Attach a scroll listener to the header view that updates the toolbar titles
     */
    public void attachToolbarTrackingById(View v, int titleId)
    {
        // Unlike attachToolbarTracking, the subtitle is chosen from a string resource id:
        // engagement and project ids get localized labels, and any other id leaves it empty.
        TextView toolbarTitle = v.findViewById(R.id.toolbar_title);
        TextView title = v.findViewById(R.id.title);
        TextView subtitle = v.findViewById(R.id.subtitle);
        String subtitleText = "";
        String titleText = "";
        String statusText = "";
        if (model != null) {
            HashMap<String, CharSequence> displayFields = model.getDisplayFields();
            if (displayFields != null) {
                // The display values must be Strings; any other CharSequence throws
                // ClassCastException.
                titleText = (String) displayFields.get("title");
                statusText = (String) displayFields.get("status");
            }
        }

        switch (titleId) {
            case R.string.workforce_engagement_details:
                subtitleText = LocalizedLabels.getEngagementDetails(getContext());
                break;
            case R.string.workforce_project_details:
                subtitleText =
                        LocalizedLabels.instance.getProjectDetails(getContext());
                break;
        }
        ScrollHeaderHelper helper = new ScrollHeaderHelper.Builder()
                .toolbarTitle(toolbarTitle)
                .title(title)
                .subtitle(subtitle)
                .subtitleText(subtitleText)
                .titleText(titleText)
                .statusText(statusText)
                .headerView(headerView)
                .rootView(v)
                .build();

        // Every call adds another listener to the header's tree observer and none of the earlier
        // ones is removed.
        headerView.getViewTreeObserver().addOnScrollChangedListener(helper);
    }

    public void attachToolbarTracking(View v, String subTitle)
    {
        // Called by the pager's updateToolbarTitle with a subtitle it has already picked; before
        // the model loads, the title and status stay empty.
        TextView toolbarTitle = v.findViewById(R.id.toolbar_title);
        TextView title = v.findViewById(R.id.title);
        TextView subtitle = v.findViewById(R.id.subtitle);
        String subtitleText = subTitle;
        String titleText = "";
        String statusText = "";
        if (model != null) {
            HashMap<String, CharSequence> displayFields = model.getDisplayFields();
            if (displayFields != null) {
                titleText = (String) displayFields.get("title");
                statusText = (String) displayFields.get("status");
            }

        }
        ScrollHeaderHelper helper = new ScrollHeaderHelper.Builder().toolbarTitle(toolbarTitle)
                .title(title)
                .subtitle(subtitle)
                .subtitleText(subtitleText)
                .titleText(titleText)
                .statusText(statusText)
                .headerView(headerView)
                .rootView(v)
                .build();

        headerView.getViewTreeObserver().addOnScrollChangedListener(helper);
    }
    // endregion

    // region UI
    // region LIFECYCLE
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // A model kept from an earlier view, and not cleared by the broadcast, is shown again
        // without a network call.
        if (model == null) {
            loadDetail();
        }
        else {
            populateList();
        }
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // The host must be a ManagerBaseActivity, and the object it returns must implement
        // PostingDetailListener, or these casts throw.
        listener = (PostingDetailListener) ((ManagerBaseActivity) activity)
                .createPagerAdapter(2);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // getArguments() must be non-null, so the fragment must be built through newInstance.
        requirementId = args.getLong("requirement_id");
        requestType = args.getInt("type");
        pageNumber = args.getInt("page_number");
        args.getBoolean("show_next");
        args.getBoolean("show_previous");
        origin = args.getInt("from");
        delegated = args.getBoolean("is_delegated");
        // Registering here instead of in onCreateView lets the receiver clear the model while the
        // view is destroyed.
        registerReceivers();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState)
    {
        // The base class's view is returned, and the posting layout is handed to
        // createContentView.
        View root = super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.mgr_posting_detail_fragment, container, false);
        createContentView(rootView);
        // Runs after onCreate has set requestType, which decides whether the due date stays
        // visible.
        setupViews(rootView, inflater);
        return root;
    }

    @Override
    public void onDestroy()
    {
        unregisterReceivers();
        super.onDestroy();
    }

    @Override
    public void onDetach()
    {
        listener = null;
        super.onDetach();
    }
    // endregion

    // region ADAPTER VIEW INTERFACE

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Section rows, other rows and the list header are not DetailLinkCell views, so clicks on
        // them do nothing.
        if (!(view instanceof DetailLinkCell)) {
            return;
        }
        DetailLinkCell cell = (DetailLinkCell) view;
        int labelId = cell.getLabelId();
        // The event screen name depends only on whether this is a project posting (type 5).
        String FLURY_SCREEN_KEY = requestType == 5 ? "Posting Project Detail" : "Posting Request Detail";
        switch (labelId) {
            case R.string.mgr_posting_detail_proj_des_btn_title:
                logEvent(FLURY_SCREEN_KEY,"Posting_Detail_Project_Desc_Tapped", "");
                listener.showProjectDescription(requirementId);
                break;
            case R.string.mgr_posting_detail_job_btn_title:
                logEvent(FLURY_SCREEN_KEY,"Posting Detail Job Detail Tapped", "");
                listener.showJobDetail(requirementId);
                break;
            // The three attachment labels open the same screen, and none of them logs an event.
            case R.string.attachment:
            case R.string.attachments:
                // fall through
            case R.string.mgr_posting_detail_attach_btn_title:
                listener.showAttachments(requirementId, title);
                break;
            case R.string.mgr_posting_detail_cus_fields_btn_title:
                logEvent(FLURY_SCREEN_KEY,"Posting Detail Custom Field Tapped", "");
                listener.showCustomFields(requirementId, title);
                break;
            case R.string.mgr_posting_detail_candidate_btn_title:
                logEvent(FLURY_SCREEN_KEY,"Posting Detail Candidate Tapped", "");
                listener.showCandidates(requirementId);
                break;
            case R.string.mgr_posting_detail_quotes_btn_title:
                logEvent(FLURY_SCREEN_KEY,"Posting Detail Quotes Tapped", "");
                listener.showQuotes(requirementId);
                break;
            case R.string.mgr_posting_detail_approvals_btn_title:
                logEvent(FLURY_SCREEN_KEY,"Posting Detail Approval Button Tapped", "");
                // The count shown on the cell is passed as the total number of approval steps; the
                // approver-list button below does the same.
                listener.showApprovals(requirementId, title, requestType, cell.getCount());
                break;
            case R.string.mgr_posting_detail_sup_btn_title:
                logEvent(FLURY_SCREEN_KEY,"Posting Detail Supplier Tapped", "");
                listener.showSuppliers(requirementId, title, requestType);
                break;
            case R.string.mgr_posting_detail_approver_list_btn_title:
                logEvent(FLURY_SCREEN_KEY,"Posting Detail Approval Button Tapped", "");
                listener.showApprovals(requirementId, title, requestType, cell.getCount());
                break;
        }
    }
    // endregion
    // endregion
}
