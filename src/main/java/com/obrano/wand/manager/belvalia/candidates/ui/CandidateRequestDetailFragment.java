/*
 * Shows the candidates of one request or one supplier in a list under a header, reading them from
 * the shared CandidateSession and letting the user sort them and open resumes. The fragment is
 * built through newInstance, whose arguments onCreate reads back; onCreateView builds the list and
 * header, onActivityCreated fills the header, and onResume either lets the parent pager fragment
 * reload or calls loadCandidates. loadCandidates picks a source map by section, then either loads
 * request rows or sorts the rows by the chosen sort type and installs a matching adapter. A sort
 * choice updates filterIndex, page and requestMode before reloading, and item and resume clicks go
 * to listeners taken from the activity's pager adapter.
 */
package com.obrano.wand.manager.belvalia.candidates.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.FilterDialogFragment;
import com.obrano.wand.common.ui.UiUtils;
import com.obrano.wand.manager.common.ui.ManagerBaseActivity;
import com.obrano.wand.manager.common.ui.ManagerBaseFragment;
import com.obrano.wand.manager.belvalia.candidates.dto.CandidateItem;
import com.obrano.wand.manager.belvalia.candidates.dto.response.CandidateResumeResponse;
import com.obrano.wand.manager.posting.dto.PostingSupplierListResponse;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import app.candidates.adapter.CandidateListAdapter;
import app.candidates.adapter.RequestListAdapter;
import app.candidates.adapter.SupplierCandidateListAdapter;
import app.candidate.CandidateSelectionListener;
import app.labels.ErrorMessages;
import app.labels.LocalizedLabels;
import app.candidates.ProgressCalculator;
import app.candidate.requests.CandidateSession;
import app.candidate.requests.InterviewUtils;

/**
 * CandidateItem's from one request / supplier in detail view.
 */
public class CandidateRequestDetailFragment extends ManagerBaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Gets the header row in setupListView before any adapter is set, so list position 0 is the
     * header and each adapter is wrapped in a HeaderViewListAdapter.
     */
    private ListView listView;

    /**
     * Declares no methods; onAttach only needs the parent fragment to be castable to it.
     */
    public interface CandidateRequestDetailListener {
    }

    /**
     * Receives candidate clicks and request-mode detail requests from onItemClick; onAttach takes
     * it from the activity's pager adapter, and onDetach does not clear it.
     */
    private CandidateListingFragment.CandidateActionListener listingListener;
    /**
     * Opens a candidate's resume; the async resume callback checks it for null because onDetach
     * clears it.
     */
    private CandidateSelectionListener resumeListener;
    private CandidateRequestDetailListener detailListener;
    /**
     * Request or supplier context from the arguments: its requestId keys sections 0, 1 and 3, and
     * its lastModified keys section 2 and request-mode loading.
     */
    private CandidateItem candidate;
    /**
     * Chooses the data source in loadCandidates (0 to 3) and the header layout; 2 is the supplier
     * view with sort labels, any other value the request view with billing labels.
     */
    private int section;
    /**
     * Header row inflated in createHeaderView and filled in bindHeader.
     */
    private View headerView8;

    /**
     * Set only by filterTypeAt when the request label is chosen; it sends item clicks to
     * onCandidateDetailsRequested and, in section 2, switches loading to loadRequestCandidates.
     */
    private boolean requestMode = false;


    /**
     * Rows shown by the sorted adapters and read by onItemClick; cleared at each loadCandidates
     * and refilled in the sort callback, and left empty by the request-mode path.
     */
    private final List<CandidateItem> candidates = new ArrayList<CandidateItem>();
    /**
     * Held in a field because the supplier adapter gets it only through a WeakReference; this
     * reference keeps it reachable until onDetach.
     */
    private View.OnClickListener resumeClickListener;

    /**
     * Holds the sort type from filterTypeAt, not a page number, and is passed to
     * CandidateSession.sorter.sort; 0 is the type for date submitted or all candidates.
     */
    private int page = 0;
    /**
     * Index of the last chosen dialog label, passed back to the dialog as its current index.
     */
    private int filterIndex = 0;
    /**
     * Raw ListView position of the last clicked row, header included, so setSelection after a
     * reload needs no offset.
     */
    private int selectedPosition = 0;
    /** The sort sheet's listener: the sheet holds it only weakly. */
    private FilterDialogFragment.FilterSelectionListener filterCallback;


    /**
     * Returns the view built by the base class; the inflated content layout is handed to
     * createContentView and then searched for the list.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Inflate the layout for this fragment
        View contentView = inflater.inflate(R.layout.mgr_candidate_request_detail_pager_fragment, container, false);
        createContentView(contentView);
        // Must run before any adapter is set so the header is added first and the resume listener
        // exists when loadCandidates builds adapters.
        setupListView(inflater, contentView);
        return v;
    }

    /**
     * Runs from onActivityCreated, after setupListView created headerView8. Section 2 reads the
     * supplier from the parent, which must then be a CandidateRequestDetailPagerFragment; other
     * sections show the request fields of candidate.
     */
    private void bindHeader() {
        if (section == 2) {
            PostingSupplierListResponse.SupplierItem supplier = ((CandidateRequestDetailPagerFragment) getParentFragment()).getSupplier();
            TextView data = headerView8.findViewById(R.id.supplier_name);
            // Example: a supplier name N with 12 candidates renders as N(12); the request branch
            // uses the same pattern with job title and experience years.
            data.setText(String.format(Locale.US, "%s(%d)", supplier.supplierName, supplier.supplierCandCount));
            data = headerView8.findViewById(R.id.location);
            data.setText(supplier.location);
            RatingBar supplierRateRatingBar = headerView8.findViewById(R.id.rating_bar);
            supplierRateRatingBar.setRating(supplier.rating);

        } else {
            TextView data = headerView8.findViewById(R.id.job_title);
            data.setText(String.format(Locale.US, "%s(%d)", candidate.jobTitle, candidate.experienceYears));
            data = headerView8.findViewById(R.id.request_id);
            // The request number label is followed directly by the id with no separator.
            data.setText(String.format(Locale.US, "%s%d", LocalizedLabels.getRequestNumberLabel(getActivity()), candidate.requestId));
            data = headerView8.findViewById(R.id.request_type);
            data.setText(candidate.requestTypeForDisplay);

            data = headerView8.findViewById(R.id.candidate_status);
            data.setText(LocalizedLabels.instance.getResumeReview(getActivity()));

            TextView maxBillRatelabel = headerView8.findViewById(R.id.max_bill_rate_label);
            maxBillRatelabel.setText(LocalizedLabels.instance.getMaxBillRateLabel(getActivity()));

            TextView maxBillRateTextView = headerView8.findViewById(R.id.max_bill_rate_text);
            // Direct-hire requests relabel the field as base salary: with a rate type the HTML
            // salary gets the rate label appended, otherwise the preformatted salary string is
            // shown.
            if (candidate.isDirectHireRate()) {
                maxBillRatelabel.setText(LocalizedLabels.baseSalary(getActivity()));
                String base = candidate.billRateType != null ? Html.fromHtml(candidate.maxBaseSalary) + InterviewUtils.getBillRateLabel(candidate.billRateType, getActivity()) : Html.fromHtml(candidate.baseSalaryInString).toString();
                maxBillRateTextView.setText(base);
            } else {
                // Shows rate plus rate label when both are set, the bare rate when only the rate
                // is set, and 0.00 when there is no rate.
                String billRate = candidate.billRateType != null && candidate.maxBillRate != null ? Html.fromHtml(candidate.maxBillRate) + InterviewUtils.getBillRateLabel(candidate.billRateType, getActivity()) : (candidate.maxBillRate != null ? Html.fromHtml(candidate.maxBillRate).toString() : "0.00");
                maxBillRateTextView.setText(billRate);
            }
            // getView is already set here because bindHeader runs after onCreateView.
            bindBillRateBar();
        }
    }

    /**
     * Fills the low, average and high rate labels and places this candidate's rate on the bar, or
     * hides the bar when the high, low or own rate string is null or empty.
     */
    private void bindBillRateBar() {
        if (getView() != null) {
            View view = getView();
            ProgressBar billRateBar = view.findViewById(R.id.bill_rate_progressBar);
            if (candidate.strHighRateAmount != null && !candidate.strHighRateAmount.isEmpty() && candidate.strLowRateAmount != null && !candidate.strLowRateAmount.isEmpty() && candidate.billRateAmountInString != null && !candidate.billRateAmountInString.isEmpty()) {
                // Float.valueOf throws NumberFormatException on a non-numeric string; the bar
                // value comes from ProgressCalculator using the two decimal rates and this number.
                float bRate = Float.valueOf(candidate.billRateAmountInString);
                billRateBar.setProgress(ProgressCalculator.percentage(candidate.billRateDecimal.doubleValue(), candidate.rateDecimal.doubleValue(), bRate));
                // The same rate label is appended to all three amounts before HTML parsing.
                String rateType = InterviewUtils.getBillRateLabel(candidate.billRateType, getActivity().getApplication());
                TextView data = view.findViewById(R.id.low_bill_rate);
                data.setText(Html.fromHtml(candidate.strLowRateAmount + rateType));
                data = view.findViewById(R.id.high_bill_rate);
                data.setText(Html.fromHtml(candidate.strHighRateAmount + rateType));
                data = view.findViewById(R.id.avg_bill_rate);
                data.setText(Html.fromHtml(candidate.strAvgRateAmount + rateType));

            } else {
                billRateBar.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Packs every setting into the arguments Bundle so it survives fragment recreation; onCreate
     * reads back the candidate and section under the same keys.
     */
    public static CandidateRequestDetailFragment newInstance(CandidateItem candidateItem, int section, boolean showPrevBtn, boolean showNextBtn, boolean fromPostings) {
        CandidateRequestDetailFragment fragment = new CandidateRequestDetailFragment();
        Bundle b = new Bundle(4);
        b.putParcelable("com.obrano.wand.CANDIDATE", candidateItem);
        b.putBoolean("com.obrano.wand.CANDIDATE_REQ_SHOW_PREV_BTN", showPrevBtn);
        b.putBoolean("com.obrano.wand.CANDIDATE_REQ_SHOW_NEXT_BTN", showNextBtn);
        b.putInt("section", section);
        b.putBoolean("from_postings", fromPostings);
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * Both listingListener and resumeListener are cast from the object returned by
     * createPagerAdapter(1), so that object must implement both interfaces. Any exception here,
     * including an activity that is not a ManagerBaseActivity, is rethrown as a
     * ClassCastException.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {

            listingListener = (CandidateListingFragment.CandidateActionListener)
                    ((ManagerBaseActivity) activity).createPagerAdapter(1);
            resumeListener = (CandidateSelectionListener)
                    ((ManagerBaseActivity) activity).createPagerAdapter(1);
            detailListener = (CandidateRequestDetailListener) getParentFragment();
        } catch (Exception e) {
            throw new ClassCastException(activity.toString()
                    + " must implement CandidateListFragmentListener , CandidateRequestDetailPagerFragmentListener and OnViewResumeBtnListener");
        }
    }

    /**
     * Clearing resumeListener lets late resume callbacks return early; clearing
     * resumeClickListener drops the only strong reference the supplier adapter relies on.
     */
    @Override
    public void onDetach() {
        resumeClickListener = null;
        resumeListener = null;
        detailListener = null;
        super.onDetach();
    }

    /**
     * Arguments must come from newInstance: without them getArguments returns null and the first
     * read throws.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getArguments();
        candidate = b.getParcelable("com.obrano.wand.CANDIDATE");
        b.getBoolean("com.obrano.wand.CANDIDATE_REQ_SHOW_NEXT_BTN");
        b.getBoolean("com.obrano.wand.CANDIDATE_REQ_SHOW_PREV_BTN");
        section = b.getInt("section");
    }

    /**
     * Header binding waits until here because it needs headerView8 from onCreateView and, in
     * section 2, the parent's supplier.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindHeader();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int actualPosition = position;
        // Position 0 is the header row, so clicks on it are ignored.
        if (actualPosition == 0) {
            return;
        }
        // The raw position is saved before the header offset is removed, matching what
        // setSelection expects.
        selectedPosition = actualPosition;
        // Example: a click on position 3 selects index 2 of the data.
        actualPosition -= 1;
        // In request mode the rows come from RequestListAdapter rather than candidates, so only
        // the index, section and context are passed on.
        if (requestMode) {
            listingListener.onCandidateDetailsRequested(actualPosition, section, candidate);
        } else {

            CandidateItem candidateItem = candidates.get(actualPosition);
            CandidateSession cs = CandidateSession.getInstance();
            // A pinned candidate is unpinned locally and opened through the session before the
            // click is reported.
            if (candidateItem.isPinned) {
                candidateItem.isPinned = false;
                cs.openCandidate(getActivity(), candidateItem);
            }
            if (listingListener != null)
                listingListener.onCandidateClick(candidateItem);
        }
    }

    /**
     * Passing listView as parent with attachToRoot false gives the header the list's layout params
     * without attaching it.
     */
    private View createHeaderView(LayoutInflater inflater) {
        View v;
        if (section == 2) {
            v = inflater.inflate(R.layout.mgr_candidates_supplier_candidate_listview_header, listView, false);

        } else {
            v = inflater.inflate(R.layout.mgr_candidate_req_listview_header, listView, false);
        }
        return v;
    }

    /**
     * Builds the listener the list adapters receive for resume clicks; the clicked view's tag must
     * hold a CandidateItem, or the cast fails.
     */
    private void initResumeClickListener() {
        resumeClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final CandidateItem c = (CandidateItem) v.getTag();

                // A stored first resume with a non-empty fileUrl opens directly. Otherwise the
                // resume is fetched; without a network the click does nothing.
                if (c.resumeList != null && !c.resumeList.isEmpty() && c.resumeList.get(0) != null && !android.text.TextUtils.isEmpty(c.resumeList.get(0).fileUrl))
                    resumeListener.onCandidateSelected(c);
                else {
                    // Shows progress on the parent pager fragment, then fetches the resume by the
                    // candidate id as a string.
                    if (isNetworkAvailable()) {
                        ((CandidateRequestDetailPagerFragment) getParentFragment()).showProgress();
                        CandidateSession.getInstance().getCandidateResume(true, String.valueOf(c.id), new ErrorMessages.ResultCallback2<CandidateResumeResponse>() {
                            @Override
                            public void onError(com.obrano.wand.common.dto.Error e) {

                                // Callbacks can arrive after detach, so the parent is null-checked
                                // before asking it to reload.
                                if (getParentFragment() != null)
                                    ((CandidateRequestDetailPagerFragment) getParentFragment()).reloadCandidates();

                                showError(e);
                            }

                            @Override
                            public void onSuccess(CandidateResumeResponse data) {
                                if (getParentFragment() != null)
                                    ((CandidateRequestDetailPagerFragment) getParentFragment()).reloadCandidates();
                                // Stops when detached, since onDetach clears resumeListener and
                                // getActivity then returns null.
                                if (resumeListener == null || getActivity() == null)
                                    return;
                                List<String> resumeUrls = data.data.details.resumeUrls;
                                // Only the first fetched URL decides whether a resume exists; the
                                // listener gets the original item c.
                                if (resumeUrls != null && !resumeUrls.isEmpty() && resumeUrls.get(0) != null && !resumeUrls.get(0).isEmpty())
                                    resumeListener.onCandidateSelected(c);
                                else
                                    UiUtils.showMessageWithOk(getActivity(), LocalizedLabels.instance.getNoResumeMessage(getActivity()), null);

                            }
                        });
                    }

                }
            }
        };
    }

    /**
     * Adds the header before loadCandidates sets any adapter, so getAdapter returns a
     * HeaderViewListAdapter, which loadCandidates casts to.
     */
    private void setupListView(LayoutInflater inflater, View contentView) {
        listView = contentView.findViewById(R.id.listview);
        listView.setOnItemClickListener(this);
        headerView8 = createHeaderView(inflater);
        listView.addHeaderView(headerView8);

        // Must exist before onResume calls loadCandidates, which hands it to the adapters.
        initResumeClickListener();
        // headerView belongs to the base fragment; its title depends on section and its right
        // image is set to the sort button drawable.
        if (headerView != null) {
            if (section == 2)
                headerView.setTitle(LocalizedLabels.instance.getInterviewCandidatesTitle(getActivity()));
            else
                headerView.setTitle(LocalizedLabels.instance.getNewCandidatesLabel(getActivity()));
            headerView.setRightImage(R.drawable.manager_sort_btn_selector);
        }
    }

    /**
     * Opens the sort dialog with this section's labels and the current filterIndex; a choice
     * stores the index, maps it to a sort type and reloads.
     */
    @Override
    public void onRightClick(View v) {
        FilterDialogFragment fd = FilterDialogFragment.newInstance(section == 2 ? LocalizedLabels.getSortLabels(getActivity()) : LocalizedLabels.getBillingLabels(getActivity()), filterIndex, LocalizedLabels.getFilterBy(getActivity()));
        fd.setCallback(filterCallback = new FilterDialogFragment.FilterSelectionListener() {
            @Override
            public void onItemSelected(int position) {
                filterIndex = position;
                // filterTypeAt must run before loadCandidates because it also sets requestMode,
                // which picks the load path.
                page = filterTypeAt(position);
                loadCandidates();
            }
        });
        // getContext must be a ManagerBaseActivity for this cast.
        fd.show(((ManagerBaseActivity) getContext()).getSupportFragmentManager(), fd.getTag());
    }

    /**
     * A stale parent pager reloads itself instead; otherwise, or with no parent, this fragment
     * rebuilds its list from the session maps.
     */
    @Override
    public void onResume() {
        super.onResume();
        CandidateRequestDetailPagerFragment p = (CandidateRequestDetailPagerFragment) getParentFragment();
        if (p != null && p.isStale()) {
            p.reloadCandidates();
        } else {
            loadCandidates();
        }
    }

    /**
     * Builds localList from the session map chosen by section, then sorts it into candidates or,
     * in section 2 request mode, replaces it with loadRequestCandidates rows; both loading paths
     * end by calling reloadIfIdle on the parent.
     */
    private void loadCandidates() {
        CandidateSession cs = CandidateSession.getInstance();
        final List<CandidateItem> localList = new ArrayList<>();
        // Cleared before the async sort callback adds rows, so a reload replaces the list rather
        // than appending to it.
        candidates.clear();
        switch (section) {
            case 0:

                // Section 0 stores one list per request id.
                List<CandidateItem> items = cs.allCandidates.get(candidate.requestId);
                if (items != null && !items.isEmpty()) {
                    localList.addAll(items);
                }
                break;
            case 1:
                // Sections 1 and 2 store groups of lists; null or empty groups are skipped and the
                // rest joined in iteration order.
                Collection<List<CandidateItem>> candidateItems = cs.requestCandidates.get(candidate.requestId);
                if (candidateItems != null && !candidateItems.isEmpty()) {
                    for (List<CandidateItem> gg : candidateItems) {
                        if (gg != null && !gg.isEmpty())
                            localList.addAll(gg);
                    }
                }

                break;

            case 2:
                // Section 2 is keyed by candidate.lastModified, not requestId.
                Collection<List<CandidateItem>> groups = cs.supplierCandidates.get(candidate.lastModified);
                if (groups != null && !groups.isEmpty()) {
                    for (List<CandidateItem> gg : groups) {
                        if (gg != null && !gg.isEmpty())
                            localList.addAll(gg);
                    }
                }
                break;
            case 3:
                // This local candidates shadows the field, which this case leaves untouched.
                List<CandidateItem> candidates = cs.interviewCandidates.get(candidate.requestId);
                if (candidates != null && !candidates.isEmpty()) {
                    localList.addAll(candidates);
                }

        }
        // An empty source, including a section outside 0 to 3, loads nothing and only refreshes an
        // existing adapter.
        if (!localList.isEmpty()) {
            if (requestMode && section == 2) {
                // localList only proves there is something to load; the shown rows come from
                // loadRequestCandidates, and the candidates field stays empty.
                cs.loadRequestCandidates(candidate.lastModified, new CandidateSession.CandidateLoadCallback() {
                    @Override
                    public void onCandidatesLoaded(List<? extends CandidateItem> data) {
                        RequestListAdapter adapter = new RequestListAdapter(getActivity(), (List) data);
                        listView.setAdapter(adapter);
                        // selectedPosition already includes the header offset.
                        listView.setSelection(selectedPosition);

                        if (getParentFragment() instanceof CandidateRequestDetailPagerFragment)
                            ((CandidateRequestDetailPagerFragment) getParentFragment()).reloadIfIdle();
                    }
                });

            } else {
                // page carries the sort type; the sorter gets localList and passes the ordered
                // rows to the callback.
                CandidateSession.sorter.sort(page, new CandidateSession.CandidateLoadCallback() {
                    @Override
                    public void onCandidatesLoaded(List<? extends CandidateItem> data) {
                        candidates.addAll(data);

                        if (section == 2) {
                            SupplierCandidateListAdapter adapter = new SupplierCandidateListAdapter(getActivity(),
                                    candidates,
                                    new WeakReference<View.OnClickListener>(resumeClickListener)
                            );
                            listView.setAdapter(adapter);
                        } else {
                            CandidateListAdapter adapter = new CandidateListAdapter(getActivity(), candidates,
                                    resumeClickListener);
                            listView.setAdapter(adapter);
                        }
                        listView.setSelection(selectedPosition);
                        // Unlike the request-mode path, the parent is cast without a type check,
                        // so it must be the pager fragment.
                        if (getParentFragment() != null)
                            ((CandidateRequestDetailPagerFragment) getParentFragment()).reloadIfIdle();
                    }
                }, localList);
            }

        } else {
            // getAdapter returns the header wrapper, so the real adapter is unwrapped to find its
            // type before notifying it.
            if (listView != null && listView.getAdapter() != null) {

                if (((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter() instanceof CandidateListAdapter) {
                    ((CandidateListAdapter) ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
                } else if (((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter() instanceof SupplierCandidateListAdapter)
                    ((SupplierCandidateListAdapter) ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
                else if (((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter() instanceof RequestListAdapter)
                    ((RequestListAdapter) ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
                // The parent is asked to reload only when an adapter already exists.
                if (getParentFragment() != null && getParentFragment() instanceof CandidateRequestDetailPagerFragment)
                    ((CandidateRequestDetailPagerFragment) getParentFragment()).reloadIfIdle();
            }
        }
    }

    /**
     * Opens the same sort dialog as onRightClick, with the same selection handling.
     */
    public void showFilterDialog(View anchorView) {
        FilterDialogFragment fd = FilterDialogFragment.newInstance(
                section == 2 ? LocalizedLabels.getSortLabels(getActivity()) : LocalizedLabels.getBillingLabels(getActivity()),
                filterIndex, LocalizedLabels.getFilterBy(getActivity()));
        fd.setCallback(filterCallback = new FilterDialogFragment.FilterSelectionListener() {
            @Override
            public void onItemSelected(int position) {
                filterIndex = position;
                page = filterTypeAt(position);
                loadCandidates();
            }
        });
        fd.show(((ManagerBaseActivity) getContext()).getSupportFragmentManager(), fd.getTag());
    }

    /**
     * Maps the chosen sort label to its sort type; the request label also switches to request mode.
     */
    private int filterTypeAt(int position) {
        // Reset on every choice, so only the request label leaves request mode on.
        requestMode = false;
        // Reads the same label array the dialog showed, so position indexes it directly; an index
        // outside the array throws.
        String filter = (section == 2 ? LocalizedLabels.getSortLabels(getActivity()) : LocalizedLabels.getBillingLabels(getActivity()))[position];
        // Labels match the string resources ignoring case; example: the label equal to the bill
        // rate low to high resource returns 4.
        if (filter.equalsIgnoreCase(getString(R.string.mgr_candidates_filter_date_submitted))) {
            return 0;
        } else if (filter.equalsIgnoreCase(getString(R.string.mgr_candidates_filter_all_candidate))) {
            return 0;
        } else if (filter.equalsIgnoreCase(getString(R.string.mgr_candidates_filter_new_candidate))) {
            return 2;
        } else if (filter.equalsIgnoreCase(getString(R.string.mgr_candidates_filter_bill_rate_high_to_low)) || filter.equalsIgnoreCase(getString(R.string.mgr_candidates_filter_bill_rate_high))) {
            return 3;
        } else if (filter.equalsIgnoreCase(getString(R.string.mgr_candidates_filter_bill_rate_low_to_high)) || filter.equalsIgnoreCase(getString(R.string.mgr_candidates_filter_bill_rate_low))) {
            return 4;
        } else if (filter.equalsIgnoreCase(getString(R.string.mgr_candidates_filter_interview_scheduled))) {
            return 6;
        } else if (filter.equalsIgnoreCase(getString(R.string.mgr_candidates_filter_star_rating))) {
            return 7;
        } else if (filter.equalsIgnoreCase(getString(R.string.mgr_candidates_filter_request))) {
            // Example: in section 2, choosing the request label sets requestMode and returns 1, so
            // loadCandidates takes the loadRequestCandidates path.
            requestMode = true;
            return 1;
        }
        // A label matching no resource falls back to type 0.
        return 0;
    }

}
