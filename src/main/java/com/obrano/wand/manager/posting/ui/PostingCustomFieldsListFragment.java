/*
 * Fetches the custom fields of one request or engagement and lists them as key-value rows under a
 * title header. onActivityCreated picks the record kind from the from argument and starts the
 * fetch: 0 is a request, 1 is an engagement, and any other value fetches nothing.
 * CustomFieldsCallback then either fills the list or shows the no-custom-fields message together
 * with the error.
 */
package com.obrano.wand.manager.posting.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.obrano.wand.R;
import com.obrano.wand.common.dto.Error;
import com.obrano.wand.common.ui.UiUtils;
import com.obrano.wand.manager.common.ui.ManagerBaseFragment;
import com.obrano.wand.manager.posting.dto.PostingCustomFieldResponse;
import com.obrano.wand.manager.posting.ui.views.TitleHeaderView;

import java.util.ArrayList;
import java.util.List;

import app.posting.supplier.DetailKeyValAdapter;
import app.data.DetailRow;
import app.data.DetailTextRow;
import app.labels.ErrorMessages;
import app.labels.LocalizedLabels;
import app.posting.PostingRepository;

public class PostingCustomFieldsListFragment extends ManagerBaseFragment {
    private long requestId;
    private String requestTitle;
    private ListView listView;
    private TitleHeaderView titleHeaderView;

    /**
     * An inner class, so its callbacks can reach the fragment's list and empty-view methods; a new
     * instance is made for each fetch.
     */
    class CustomFieldsCallback implements ErrorMessages.ResultCallback2<PostingCustomFieldResponse> {
        CustomFieldsCallback() {
        }

        @Override
        public void onSuccess(PostingCustomFieldResponse clientCustomFieldsResponse) {
            populateFields(clientCustomFieldsResponse);
        }

        @Override
        public void onError(Error error) {
            // A failed fetch puts up the no-custom-fields message before the error is shown.
            showEmptyView(LocalizedLabels.instance.getNoCustomFields(getContext()), R.drawable.icon_hit_no_data);
            showError(error);
        }
    }

    private void bindContainer(View view) {
        this.listView = view.findViewById(R.id.list_view);
        this.titleHeaderView = view.findViewById(R.id.title_header_view);
        this.headerView.setTitle(LocalizedLabels.instance.getCustomFieldsTitle(getContext()));
        this.headerView.showLeftView();
        // The header and title header heights are summed (for example, 56 + 40 = 96), and the sum
        // is applied as both the header and the content offset.
        int measureHeight = UiUtils.measureHeight(this.headerView) + UiUtils.measureHeight(this.titleHeaderView);
        setHeaderOffset(measureHeight, 0);
        setContentOffset(measureHeight, 0);
    }

    /**
     * reqType names the kind of record whose fields are fetched; only "request" and "engagement" are
     * passed here. When offline, no fetch is made and the empty message is set.
     */
    private void loadFields(String reqType) {
        // The progress indicator is shown only when a request is actually made.
        if (isNetworkAvailable()) {
            showProgress();
            PostingRepository.getOrCreateInstance().fetchCustomFields(getActivity().getApplication(), PostingCustomFieldsListFragment.class.getName(), this.requestId, reqType, new CustomFieldsCallback());
            return;
        }
        hideEmptyView();
    }

    /**
     * The keys must match those read in onCreate and onActivityCreated. from is read straight from
     * the arguments rather than kept in a field.
     */
    public static PostingCustomFieldsListFragment newInstance(int from, long requestId, String requestTitle) {
        Bundle bundle = new Bundle();
        bundle.putInt("from", from);
        bundle.putLong("reqId", requestId);
        bundle.putString("reqTitle", requestTitle);
        PostingCustomFieldsListFragment clientCustomFieldsListFragment = new PostingCustomFieldsListFragment();
        clientCustomFieldsListFragment.setArguments(bundle);
        return clientCustomFieldsListFragment;
    }

    private void populateFields(PostingCustomFieldResponse response) {
        List<DetailRow> arrayList = new ArrayList<>();
        // The flag flips before each row, so the rows get true, false, true and so on, starting
        // with true for the first field.
        Boolean odd = Boolean.FALSE;
        // response.data and its customFieldList must be non-null.
        for (int i = 0; i < response.data.customFieldList.size(); i++) {
            odd = Boolean.valueOf(!odd.booleanValue());
            PostingCustomFieldResponse.CustomFieldItem customFieldItem = response.data.customFieldList.get(i);
            arrayList.add(new DetailTextRow(customFieldItem.key, customFieldItem.value, odd.booleanValue()));
        }
        // The adapter is set even for an empty list, so any earlier rows are replaced before the
        // empty message is shown.
        this.listView.setAdapter(new DetailKeyValAdapter(getActivity(), arrayList));
        if (response.data.customFieldList.isEmpty()) {
            showEmptyView(LocalizedLabels.instance.getNoCustomFields(getContext()), R.drawable.icon_hit_no_data);
            return;
        }
        hideEmptyView();
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // A from other than 0 or 1 makes no request, but the title header is still filled.
        int i = getArguments().getInt("from");
        if (i == 0) {
            loadFields("request");
        } else if (i == 1) {
            loadFields("engagement");
        }
        this.titleHeaderView.setModel(this.requestId, this.requestTitle, i);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        this.requestId = arguments.getLong("reqId");
        this.requestTitle = arguments.getString("reqTitle");
        // Logged in onCreate, so only a new fragment instance logs; a rebuilt view does not.
        logScreen("Custom Field Page");
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        View onCreateView = super.onCreateView(layoutInflater, viewGroup, bundle);
        View inflate = layoutInflater.inflate(R.layout.mgr_posting_custom_fields_list_fragment, viewGroup, false);
        createContentView(inflate);
        bindContainer(inflate);
        return onCreateView;
    }
}
