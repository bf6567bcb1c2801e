/*
 * Lists the workers in the positions of one staff type, one numbered section per position.
 * newInstance stores the engagement id, staff type id and title as arguments. onCreateView fills
 * the list header from them, and onActivityCreated starts the load, or shows the error view when
 * offline. The fragment is its own result callback for the load: onSuccess sets the headline and
 * fills the list, and onError shows the error view.
 */
package com.obrano.wand.manager.belvalia.quotes.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.obrano.wand.R;
import com.obrano.wand.common.utils.TextUtils;
import com.obrano.wand.manager.common.ui.ManagerBaseFragment;
import com.obrano.wand.manager.belvalia.quotes.dto.Positions;
import com.obrano.wand.manager.belvalia.quotes.ui.adapters.DetailItemAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.labels.ErrorMessages;
import app.labels.LocalizedLabels;
import app.model2.BaseItem;
import app.model2.DetailKeyValItem;
import app.model2.DetailSectionHeaderItem;
import app.util.DateUtils2;
import app.workforce.list.WorkforceRepository;

/**
 * This class displays the positions for a particular staff type.
 */
public class QuotesPositionsListingFragment extends ManagerBaseFragment implements ErrorMessages.ResultCallback2<Positions> {

    private ListView listView;
    private List<Positions.Data.PositionItem> positions;

    public QuotesPositionsListingFragment() {
        // Required empty public constructor
    }

    /**
     * Returns a new instance of this fragment
     *
     * @return A new instance of fragment {@link QuotesPositionsListingFragment}.
     */
    public static QuotesPositionsListingFragment newInstance(long engagementId, long staffTypeId,
            String title) {
        QuotesPositionsListingFragment fragment = new QuotesPositionsListingFragment();

        Bundle args = new Bundle();
        args.putLong("engagementId", engagementId);
        // The staff type id is stored under the "positionId" key, and onActivityCreated reads it
        // back from there.
        args.putLong("positionId", staffTypeId);
        args.putString("title", title);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        long staffTypeId = getArguments().getLong("positionId");

        // Offline, no load starts and the progress indicator is never shown.
        if (!isNetworkAvailable()) {
            showErrorView(null);
            return;
        }

        loadPositions(staffTypeId);
    }

    @Override
    public void onError(com.obrano.wand.common.dto.Error error) {
        // Shows the error view first, then passes the error to the base class.
        showErrorView(null);

        // Base class handle the error display
        showError(error);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();

        View parentReturned = super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.mgr_quotes_positions_listing_fragment, container, false);
        createContentView(view);

        // Initialize rest of members
        listView = view.findViewById(R.id.list_view);
        View header = view.findViewById(R.id.quotes_positions_list_header);
        styleListHeader(header, null);
        decorateListHeader(header, null);
        TextView name = view.findViewById(R.id.list_header_name);
        name.setText(args.getString("title"));

        TextView engId = view.findViewById(R.id.list_header_engid);
        // Locale.US keeps the %d digits ASCII; the engagement label and the id are joined with
        // nothing between them, e.g. label "Eng #" and id 1234 give "Eng #1234".
        engId.setText(String.format(Locale.US, "%s%d", LocalizedLabels.instance.getEngagementNumber(view.getContext()), args.getLong("engagementId")));

        headerView.hideRightView();

        return parentReturned;
    }

    @Override
    public void onSuccess(Positions response) {
        // The headline comes from the response's positionName, not from the "title" argument used
        // in the list header.
        positions = response.data.positionItems;

        // Set headline
        headerView.setTitle(TextUtils.capitalizeWords(response.data.positionName));

        // An empty list leaves the list view without an adapter, while the progress indicator is
        // hidden either way.
        if (!positions.isEmpty()) {
            populateList();
        }
        hideProgress();
    }

    private void loadPositions(long staffId) {
        // Display loading popup and do the fetch
        showProgress();
        // The class name is passed as the request tag, and this fragment receives the result.
        WorkforceRepository.getInstance().loadPositions(getActivity().getApplication(), getClass().getName(), staffId, this);
    }

    /**
     * Each position adds five items: a section header numbered from 1, then name, email, start
     * date and end date. Two positions give ten items with headers "1" and "2", and a missing date
     * is shown as an empty string.
     */
    private void populateList() {
        List<BaseItem> items = new ArrayList<BaseItem>();
        int pos = 1;

        for (Positions.Data.PositionItem position : positions) {
            items.add(new DetailSectionHeaderItem(String.valueOf(pos++)));
            items.add(new DetailKeyValItem(getString(R.string.mgr_quotes_position_name), position.workerName, true));
            items.add(new DetailKeyValItem(getString(R.string.mgr_quotes_position_email), position.email, false));
            items.add(new DetailKeyValItem(getString(R.string.mgr_quotes_position_start_date),
                    (position.startDate == null) ? "" : DateUtils2
                            .defaultMediumDateFormat().format(position.startDate), true));
            items.add(new DetailKeyValItem(getString(R.string.mgr_quotes_position_end_date),
                    (position.endDate == null) ? ""
                            : DateUtils2.defaultMediumDateFormat().format(position.endDate), false));
        }

        DetailItemAdapter adapter = new DetailItemAdapter(getActivity(), items);
        listView.setAdapter(adapter);
    }
}
