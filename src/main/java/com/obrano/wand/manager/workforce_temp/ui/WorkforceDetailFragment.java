/*
 * Shows one workforce record as a ListView with a header view, a footer view and adapter rows, and
 * routes taps to a navigator taken from the hosting activity. onCreate reads the arguments bundle,
 * and onCreateView inflates the layout and, unless requestType is 4, wires the list with its
 * header and footer. onActivityCreated then either requests the details over the network or
 * repopulates from a detailModel that is already built. A successful load builds detailModel
 * through a ViewFactories factory, and populateList pushes its display map and labels into the
 * header and footer and joins its row groups into the adapter's data source.
 */
package com.obrano.wand.manager.workforce_temp.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.util.Logger;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.ScrollHeaderHelper;
import com.obrano.wand.manager.common.ui.ManagerBaseActivity;
import com.obrano.wand.manager.common.ui.ManagerBaseFragment;
import com.obrano.wand.manager.posting.ui.views.DetailLinkCell;
import com.obrano.wand.manager.workforce.dto.PwEngagement;
import com.obrano.wand.manager.workforce.dto.WorkforceDetailResponseTemp;
import com.obrano.wand.manager.workforce.dto.WorkforceDetailsBaseResponse;
import com.obrano.wand.manager.workforce_temp.ui.views.WorkforceDetailFooterView;
import com.obrano.wand.manager.workforce_temp.ui.views.WorkforceDetailHeaderEngagementTypeView;
import com.obrano.wand.manager.workforce_temp.ui.views.WorkforceDetailHeaderView;
import com.obrano.wand.manager.workforce_temp.ui.views.WorkforceDetailProjectWorkerVerticalKetValCell;
import com.obrano.wand.manager.workforce_temp.ui.views.WorkforceDetailVerticalKeyValCell;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import app.data.ClickableRowItem;
import app.data.DetailRow;
import app.data.DetailSectionRow;
import app.workforce.ViewFactories;
import app.workforce.WorkforceDetailRenderer;
import app.workforce.list.WorkforceManager;
import app.workforce2.WorkforceDetailAdapter;
import app.labels.ErrorMessages;
import app.labels.LocalizedLabels;

/**
 * Serves as the listener for list item taps, key-value cell taps, footer contact taps and
 * project-worker cell taps; the adapter receives this instance cast to whichever cell listener the
 * request type needs.
 */
public class WorkforceDetailFragment extends ManagerBaseFragment
        implements AdapterView.OnItemClickListener,WorkforceDetailVerticalKeyValCell.ClickListener,WorkforceDetailFooterView.ContactListener,WorkforceDetailProjectWorkerVerticalKetValCell.CellClickListener {

    /**
     * Only newDelegateInstance writes this key, so onCreate falls back to false for fragments made
     * by newInstance.
     */
    private static final String EXTRA_DELEGATE = "is_delegate";

    private long requirementId;
    private int requestType;
    /**
     * Seeded from the arguments in onCreate but overwritten by detailModel.isSelectable() in
     * populateList, where it decides bill-rate visibility in the header.
     */
    private boolean delegate;
    private int pageNumber;
    private int fromSource;

    private ListView listView;
    private WorkforceDetailFooterView footerView;
    /**
     * Holds one of two header view classes chosen by requestType; every later cast must repeat the
     * same requestType == 5 test used at inflation, or it throws ClassCastException.
     */
    private LinearLayout headerView13;

    /**
     * Stays null until the first successful load; onActivityCreated uses that null to choose
     * between a network request and a repopulate, so a fragment whose view is rebuilt reuses the
     * model without a new request.
     */
    private WorkforceDetailRenderer detailModel;

    /**
     * Assigned in onAttach and cleared in onDetach, so it is only usable while the fragment is
     * attached.
     */
    private WorkforceDetailNavigator navigator;

    /**
     * Runs from onCreateView, before populateList sets the adapter; the header is inflated against
     * listView with attachToRoot false, so it takes list layout params without being added as a
     * child.
     */
    private void addHeaderView(LayoutInflater inflater) {
        if(requestType==5) {
            headerView13 = (WorkforceDetailHeaderEngagementTypeView) inflater.inflate(R.layout.mgr_workforce_detail_header_engagement_type_temp, listView, false);
            Fragment targetFragment = getTargetFragment();
            // The target fragment receives header callbacks only when it implements Marker;
            // otherwise the header is left without a listener.
            if (targetFragment instanceof Marker) {
                ((WorkforceDetailHeaderEngagementTypeView) headerView13).setHeaderViewListener((Marker) targetFragment);
            }
            listView.addHeaderView(headerView13);
        }else {
            headerView13 = (WorkforceDetailHeaderView) inflater.inflate(R.layout.mgr_workforce_detail_header_temp, listView, false);
            Fragment targetFragment = getTargetFragment();
            if (targetFragment instanceof Marker) {
                ((WorkforceDetailHeaderView) headerView13).setHeaderViewListener((Marker) targetFragment);
            }
            listView.addHeaderView(headerView13);
        }
    }

    private void setupListView(LayoutInflater inflater, View contentView) {
        TextView unsupportedText = contentView.findViewById(R.id.not_supported_text_view);
        // The label is set even when it stays hidden, since the text view exists in the layout for
        // every request type.
        unsupportedText.setText(LocalizedLabels.INSTANCE.getUnsupportedRequestTypeMessage(getContext()));

        // For type 4 the list is never wired, so listView, headerView13 and footerView stay null;
        // onActivityCreated skips loading for the same type.
        if(this.requestType == 4){
            contentView.findViewById(R.id.not_supported_text_view).setVisibility(View.VISIBLE);

        }else{
            listView = contentView.findViewById(R.id.list_view);
            listView.setOnItemClickListener(this);
            addHeaderView(inflater);
            addFooterView(inflater);

        }
    }

    /**
     * Stores no delegate key, so onCreate reads delegate as false for fragments created here.
     */
    public static WorkforceDetailFragment newInstance(
            long entityId,
            int entityType,
            int currentPage,
            boolean hasPrevious,
            boolean hasNext,
            int source) {
        WorkforceDetailFragment fragment = new WorkforceDetailFragment();

        Bundle args = new Bundle();
        args.putLong("requirement_id", entityId);
        args.putInt("type", entityType);
        args.putInt("page_number", currentPage);
        args.putBoolean("show_next", hasNext);
        args.putBoolean("show_previous", hasPrevious);
        args.putInt("from", source);
        fragment.setArguments(args);

        return fragment;
    }

    public static WorkforceDetailFragment newDelegateInstance(
            long entityId,
            int entityType,
            int currentPage,
            boolean hasPrevious,
            boolean hasNext,
            int source,
            boolean delegate) {
        WorkforceDetailFragment fragment = new WorkforceDetailFragment();

        Bundle args = new Bundle();
        args.putLong("requirement_id", entityId);
        args.putInt("type", entityType);
        args.putInt("page_number", currentPage);
        args.putBoolean("show_next", hasNext);
        args.putBoolean("show_previous", hasPrevious);
        args.putInt("from", source);
        args.putBoolean(EXTRA_DELEGATE, delegate);
        fragment.setArguments(args);

        return fragment;
    }

    private void populateList() {
        // The parent is told only while this page is the visible one, so a pager parent such as
        // WorkforceDetailPagerFragment rebuilds its toolbar from the page the user actually sees.
        if (getUserVisibleHint() && getParentFragment() != null && getParentFragment() instanceof ActionListener) {
            ((ActionListener) getParentFragment()).onActionDone();
        }
        delegate = detailModel.isSelectable();

        // The type 5 header has no bill rate control, so only the other header gets
        // updateBillRateVisibility, which shows the rate when the model is not selectable.
        if(requestType == 5){
            ((WorkforceDetailHeaderEngagementTypeView) headerView13).setModel(detailModel.getDisplayMap());
        }else {
            ((WorkforceDetailHeaderView) headerView13).setModel(detailModel.getDisplayMap());
            ((WorkforceDetailHeaderView) headerView13).updateBillRateVisibility(!delegate);
        }
        footerView.setModel(detailModel.getLabels());

        // Left as a raw List because it mixes row classes; the order is sub item, sections,
        // footers, headers, rows, one empty section row, then children. A model with a sub item,
        // two sections, three rows and two children gives 1 + 2 + 3 + 1 + 2 = 9 entries.
        List dataSource = new ArrayList<>();
        DetailRow subItem = detailModel.getSubItem();
        if (subItem != null) {
            dataSource.add(subItem);
        }
        LinkedList<DetailRow> sections = detailModel.getSections();
        if (sections != null) {
            dataSource.addAll(sections);
        }
        LinkedList<DetailRow> footers = detailModel.getFooters();
        if (footers != null) {
            dataSource.addAll(footers);
        }
        LinkedList<DetailRow> headers = detailModel.getHeaders();
        if (headers != null) {
            dataSource.addAll(headers);
        }
        LinkedList<DetailRow> rows = detailModel.getRows();
        if (rows != null) {
            dataSource.addAll(rows);
        }
        // The empty section row is always appended as a separator between the rows and the
        // children, even when there are no children.
        dataSource.add(new DetailSectionRow(""));

        // Which children come back depends on fromSource from the arguments.
        LinkedList<DetailRow> children = detailModel.getChildren(fromSource);
        // The cast assumes every child is a ClickableRowItem; only the last one gets the flag.
        if (children != null && children.size() > 0) {
            // flag the final child row before appending the block
            ((ClickableRowItem) children.get(children.size() - 1)).setLastRow(true);
            dataSource.addAll(children);
        }
        // The explicit casts choose the adapter constructor overload: type 6 gets project-worker
        // cells wired to onCellClicked, other types get key-value cells wired to onClicked.
        if(this.requestType == 6){
            listView.setAdapter(new WorkforceDetailAdapter(getActivity(), dataSource, (WorkforceDetailProjectWorkerVerticalKetValCell.CellClickListener) this));
        }else{
            listView.setAdapter(new WorkforceDetailAdapter(getActivity(), dataSource, (WorkforceDetailVerticalKeyValCell.ClickListener) this));
        }
    }

    private void loadDetails() {
        // Without a network no request is made and the no-content message is shown directly.
        if (isNetworkAvailable()) {
            showProgress();
            // The fragment's string form is passed as the request tag, and the boolean tells the
            // manager whether this is a type 5 record.
            WorkforceManager.getInstance().loadDetail(getActivity().getApplication(), this.toString(),
                    requirementId, pageNumber, requestType == 5, new ErrorMessages.ResultCallback2<WorkforceDetailResponseTemp>() {
                        @Override
                        public void onError(com.obrano.wand.common.dto.Error error) {
                            showError(error);
                            hideProgress();
                        }

                        @Override
                        public void onSuccess(WorkforceDetailResponseTemp response) {
                            // A response arriving after the activity is gone or finishing is
                            // dropped without touching views.
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                List<WorkforceDetailResponseTemp.DetailItem> items = response.data.detailItems;
                                // An empty or null item list shows the no-content message instead
                                // of building a model.
                                if(items != null && !items.isEmpty()) {
                                    applyResponse(response);
                                } else {
                                    hideProgress();
                                    showEmptyView(LocalizedLabels.INSTANCE.getNoContentMessage(getContext()));
                                }
                            }
                        }
                    });
        } else {
            showEmptyView(LocalizedLabels.INSTANCE.getNoContentMessage(getContext()));
        }
    }

    /**
     * DefaultViewFactory is an inner class, so it needs an enclosing ViewFactories instance.
     */
    private ViewFactories.ViewFactory createModelBuilder() {
        ViewFactories factories = new ViewFactories();
        return factories.new DefaultViewFactory();
    }

    /**
     * The model is built and the list filled before the progress indicator is hidden.
     */
    private void applyResponse(WorkforceDetailsBaseResponse response) {
        detailModel = createModelBuilder().createView(getActivity(), requestType, response);
        populateList();

        hideProgress();
    }

    @Override
    public void onCellClicked(){
        WorkforceDetailResponseTemp.DetailItem item = detailModel.getDetailItem();
        if(item!=null && item.engagementInfo !=null && !item.engagementInfo.isEmpty()) {
            long engagementId = item.engagementInfo.get(0).parentEngagementId;
            navigator.showParentEngagement(8, engagementId, 5, 0);
        }

    }

    /**
     * Inflated with a null parent, so layout params from the XML root are not applied; the
     * footer's contact taps come back through onContactSelected.
     */
    private void addFooterView(LayoutInflater inflater) {
        footerView = (WorkforceDetailFooterView)
                inflater.inflate(R.layout.mgr_workforce_detail_footer_view_temp, null, false);
        footerView.setListener(this);
        listView.addFooterView(footerView);
    }

    /**
     * Called by the pager fragment with its toolbar view and a string resource id; when no model
     * is loaded yet, the title and subtitle stay empty strings.
     */
    public void setupToolbar(View headerView, int type) {
        TextView toolbarTitle = headerView.findViewById(R.id.toolbar_title);
        TextView title = headerView.findViewById(R.id.title);
        TextView subTitle = headerView.findViewById(R.id.subtitle);

        String title1="";
        String subTitle1 = "";
        String jobTitle = "";

        if(detailModel!=null) {
            HashMap<String, CharSequence> displayMap = detailModel.getDisplayMap();
            if (displayMap != null) {
                // Both branches below read the same sub_header_title key, so the subtitle source
                // does not depend on requestType.
                jobTitle = (String) displayMap.get("header_title");
                if (requestType == 5) {
                    subTitle1 = (String) displayMap.get("sub_header_title");
                } else {
                    subTitle1 = (String) displayMap.get("sub_header_title");
                }
            }
        }
        // Cases are string resource ids; a type of -1 or any other id matches none and leaves the
        // toolbar title empty.
        switch (type) {
            case R.string.mgr_posting_detail_reqest_page_title:
                title1 = LocalizedLabels.INSTANCE.requestDetailsLabel(getContext());
                break;
            case R.string.mgr_posting_detail_project_page_title:
            case R.string.workforce_project_details:
                title1 = LocalizedLabels.INSTANCE.getProjectDetails(getContext());
                break;
            case R.string.workforce_engagement_details:
                title1 = LocalizedLabels.getEngagementDetails(getContext());
                break;
        }

        ScrollHeaderHelper.Builder builder = new ScrollHeaderHelper.Builder()
                .toolbarTitle(toolbarTitle)
                .title(title)
                .subtitle(subTitle)
                .toolbarTitle(title1)
                .titleText(jobTitle)
                .subtitleText(subTitle1).headerView(headerView13).rootView(headerView);

        ScrollHeaderHelper helper = builder.build();
        // The helper follows scroll changes on the header's view tree to move the texts between
        // the header and the toolbar.
        headerView13.getViewTreeObserver().addOnScrollChangedListener(helper);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Type 4 has no list, so no data is requested for it.
        if(requestType != 4) {
            if (detailModel == null) {
                loadDetails();
            } else {
                populateList();

            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a ManagerBaseActivity whose createPagerAdapter(3) result implements
        // WorkforceDetailNavigator; otherwise these casts throw.
        navigator = (WorkforceDetailNavigator) ((ManagerBaseActivity) context).createPagerAdapter(3);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both factories always set arguments, which these reads rely on.
        Bundle args = getArguments();
        requirementId = args.getLong("requirement_id");
        requestType = args.getInt("type");
        pageNumber = args.getInt("page_number");
        args.getBoolean("show_next");
        args.getBoolean("show_previous");
        fromSource = args.getInt("from");

        delegate = args.getBoolean(EXTRA_DELEGATE, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated content is handed to createContentView, and the base class root view, not
        // contentView, is returned.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        View contentView = inflater.inflate(R.layout.mgr_workforce_detail_fragment_temp, container, false);
        createContentView(contentView);

        setupListView(inflater, contentView);
        Logger.verbose("ADMIN", "Workforce Detail fragment"+this+"//"+getUserVisibleHint());
        return rootView;
    }

    @Override
    public void onDetach() {
        navigator = null;
        super.onDetach();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only DetailLinkCell rows navigate; taps on the header, footer or other cells are
        // ignored.
        if (navigator != null && view instanceof DetailLinkCell) {
            DetailLinkCell linkCell = (DetailLinkCell) view;
            WorkforceDetailResponseTemp.DetailItem detailItem = detailModel.getDetailItem();
            int labelId = linkCell.getLabelId();
            String name = "";
            switch (labelId) {
                case R.string.workforce_eng_billing:
                    trackEvent("WorkForce Detail","Workforce_Detail_Billing_tapped",null);

                    // Billing opens with type 8 for type 5 records and type 7 otherwise.
                    int billingType = this.requestType == 5 ? 8 : 7;

                    String title = detailItem.jobTitle ;
                    navigator.showBilling(billingType,title, detailItem.engagementId);
                    break;
                case R.string.workforce_eng_custom_fields:
                    trackEvent("WorkForce Detail","Workforce Detail Custom Field Tapped",null);
                    navigator.showCustomFields(detailItem.engagementId,detailModel.getJobTitle());
                    break;
                case R.string.workforce_eng_approvals:
                case R.string.workforce_eng_approver_list:
                    trackEvent("WorkForce Detail","Workforce Detail Approval Tapped",null);
                    int type = requestType;

                    // For type 5 the approvals screen is titled with the supplier name, for other
                    // types with the job title.
                    navigator.showApprovals(detailItem.engagementId, name = type == 5 ?
                            detailItem.supplierName : detailItem.jobTitle, type, detailItem.approvalsItemCount);
                    break;
                case R.string.workforce_quote_detail:
                    navigator.showQuote(detailItem.engagementId, detailItem.reqId, detailItem.quoteId);
                    break;
                case R.string.workforce_eng_job_details:
                    trackEvent("WorkForce Detail","Workforce Detail Job Detail Tapped",null);
                    navigator.showJobDetails(detailItem.engagementId, false);
                    break;
                case R.string.workforce_eng_project_description:
                    trackEvent("WorkForce Detail","WorkForce_Detail_Project_Desc_Tapped",null);
                    navigator.showJobDetails(detailItem.engagementId, true);
                    break;
                case R.string.attachment:
                case R.string.attachments:
                    // Attachment data is stored on the WorkforceManager singleton, not passed to
                    // the navigator, which receives only the title and engagement id.
                    WorkforceManager.getInstance().attachments=detailItem.attachmentInfo;
                    name = requestType == 5 ?
                            detailItem.supplierName : String.format("%s %s", detailItem.firstName, detailItem.lastName);
                    navigator.showAttachments(name, detailItem.engagementId);
                    break;
                case R.string.workforce_project_workers:
                    navigator.showSolvoZa(detailItem.engagementId,detailItem.jobTitle);
                    break;
            }
        }
    }

    @Override
    public void onContactSelected(String number, String email) {
        trackEvent("WorkForce Detail","Workforce Detail Contact MSP Tapped",null);
        if (navigator != null) {
            navigator.contactMsp(number, email);
        }
    }

    @Override
    public void onClicked() {
        WorkforceDetailResponseTemp.DetailItem detailItem = detailModel.getDetailItem();
        long supplierId = detailItem.supplierId;
        long currencyId = detailItem.financialInfo.get(0).currencyId;
        navigator.showSupplierFinancials(supplierId,currencyId);
    }

    /**
     * Implemented by the object the host activity returns from createPagerAdapter(3); every
     * navigation from the detail page goes through it.
     */
    public interface WorkforceDetailNavigator {

        void showJobDetails(long engagementId, boolean isProjectDescription);

        void showCustomFields(long engagementId, String jobTitle);

        void showAttachments(String title, long engagementId);

        void showSolvoZa(long engagementId,String jobTitle);

        void showQuote(long engagementId, long reqId, long quoteId);

        void showEngagementFilter(Long projectId, String title, Long requirementId, int type, int engagementCount);

        void showApprovals(long engagementId, String name, int type, int itemCount);

        void showBilling(int type, String title, long engagementId);

        void contactMsp(String number, String email);

        void showEngagement(PwEngagement engagement);

        void showSupplierFinancials(long supplierId,long currencyId);

        void showParentEngagement(int type, long engagementId,  int fromSource, int page);

        void showEngagementSummary(PwEngagement engagement);
    }
}
