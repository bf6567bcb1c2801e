/*
 * Lets the user pick one entry from a list of rate type names and hands the choice back to a
 * caller fragment. newInstance fixes the rate type and item list in arguments, onCreateView builds
 * the drawer, title and assign button, and onActivityCreated attaches the list adapter, which
 * reports taps through onTextChanged. For PER_UNIT_ALLOC a pick fills a PieceRateAllocationRequest
 * and either returns it at once or waits for the assign button; every other type returns the
 * picked name as a row value. Results go only to the fragment given to setReturnFragment, or to
 * the host's PieceRateListener for the assign button.
 */
package com.obrano.wand.worker.time.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.engagement2.EngagementManager;
import app.labels.LocalizedLabels;
import app.time.adapters.MultiPieceRateAddTypeAdapter;

import com.obrano.wand.R;
import com.obrano.wand.worker.common.ui.WorkerBaseFragment;
import com.obrano.wand.worker.home.dto.EngagementResponse;
import com.obrano.wand.worker.time.DailyTimecardManager;
import com.obrano.wand.worker.time.dto.FinishSaveTime;
import com.obrano.wand.worker.time.dto.PieceRateAllocationRequest;

import java.util.ArrayList;
import java.util.List;

public class TimeMultiPieceRateAddTypeFragment extends WorkerBaseFragment
        implements MultiPieceRateAddTypeAdapter.TextChangeListener {

    private PieceRateListener listener;
    private RecyclerView recyclerView;
    private Button assignButton;
    private String rateType;
    private List<String> items;
    /**
     * Set through setPieceRateRequest, and filled in place when a piece rate is picked; while
     * null, a pick only updates the selection.
     */
    private PieceRateAllocationRequest allocationRequest;
    private String projectCode;
    /**
     * Receives results through its onActivityResult, using this fragment's target request code;
     * while null, picks return nothing.
     */
    private Fragment returnFragment;

    public static final String TAG = "TimeMultiPieceRateAddTypeFragment";

    private View createHeaderView() {
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.worker_time_section_header_row, null, false);
        TextView description = headerView.findViewById(R.id.text);
        description.setText(LocalizedLabels.INSTANCE.getAddType(getContext()));
        return headerView;
    }

    /**
     * Delivers the name and closes this screen by pressing back, but only when a return fragment
     * is set; otherwise the tap has no effect.
     */
    private void returnRowValue(String value) {
        if (returnFragment != null) {
            returnFragment.onActivityResult(getTargetRequestCode(),
                    Activity.RESULT_OK, new Intent().putExtra("com.obrano.wand.WORKER_ROW_VALUE", value));
            if (getActivity() != null && !getActivity().isFinishing()) {
                getActivity().onBackPressed();
            }
        }
    }

    /**
     * Highlights the pick and reveals the assign button. With an allocation request, it copies the
     * matching piece rate's id, type and units into it.
     */
    private void onPieceRateSelected(String name, int position) {
        if (recyclerView.getAdapter() != null) {
            ((MultiPieceRateAddTypeAdapter) recyclerView.getAdapter()).setSelectedPosition(position);
            recyclerView.getAdapter().notifyDataSetChanged();
        }
        assignButton.setVisibility(View.VISIBLE);
        if (allocationRequest != null) {
            EngagementResponse.Engagement engagement = EngagementManager.sharedInstance().getSelectedEngagement();
            FinishSaveTime.PieceRateItem rateItem = DailyTimecardManager.findPieceRateItem(engagement.id, name);
            allocationRequest.ptId = rateItem.ptId;
            allocationRequest.pieceType = rateItem.pieceType;
            allocationRequest.unitsWorked = rateItem.unitsWorked;
            // With no further fields to fill, the request is returned at once and the screen
            // closes; otherwise the user must press the assign button to continue.
            if (allocationRequest.fields.isEmpty()) {
                if (returnFragment != null) {
                    returnFragment.onActivityResult(getTargetRequestCode(),
                            Activity.RESULT_OK, new Intent().putExtra("com.obrano.wand.WORKER_PIECE_RATE_ALLOC", allocationRequest));
                }
                // Closes even when no return fragment is set, so the pick is then dropped.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    getActivity().onBackPressed();
                }
            }
        }
    }

    public static TimeMultiPieceRateAddTypeFragment newInstance(String rateType, List<String> items) {
        TimeMultiPieceRateAddTypeFragment frag = new TimeMultiPieceRateAddTypeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", rateType);
        bundle.putStringArrayList("items", new ArrayList<>(items));
        frag.setArguments(bundle);
        return frag;
    }

    /**
     * MULTI_RATES types get the hours title and PER_UNIT types the units title; any other type
     * leaves the title unchanged.
     */
    private void setupDrawer(View view) {
        switch (rateType) {
            case "MULTI_RATES1":
            case "MULTI_RATES2":
            case "MULTI_RATES3":
                pageHeader.setTitle(LocalizedLabels.INSTANCE.getAddHoursLabel(getContext()));
                break;
            case "PER_UNIT_ALLOC":
            case "PER_UNIT":
                pageHeader.setTitle(LocalizedLabels.INSTANCE.getAddUnits(getContext()));
                break;
        }
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        assignButton = view.findViewById(R.id.assign_project_code);
        assignButton.setText(LocalizedLabels.INSTANCE.getAssignProjectCode(getContext()));
        // This fragment is the click listener; onClick handles only this button's id.
        assignButton.setOnClickListener(this);
    }

    @Override
    public void onTextChanged(String name, int position) {
        int id;
        switch (rateType) {
            case "MULTI_RATES1":
                id = 2;
                break;
            case "MULTI_RATES2":
                id = 3;
                break;
            case "PER_UNIT_ALLOC":
                id = 0;
                break;
            case "PER_UNIT":
                id = 1;
                break;
            default:
                id = -1;
                break;
        }
        switch (id) {
            case 0:
                onPieceRateSelected(name, position);
                break;
            default:
                returnRowValue(name);
                break;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is created here, after onCreateView has set up recyclerView. It gets the
        // section header view and reports taps back to this fragment.
        recyclerView.setAdapter(new MultiPieceRateAddTypeAdapter(createHeaderView(), null, getActivity(), items, this));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity must implement PieceRateListener, or attaching fails with a
            // ClassCastException.
            this.listener = (PieceRateListener) context;
        } catch (Exception e) {
            throw new ClassCastException(e + "must implement TimeAddMultiPieceRateTypeListener");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.assign_project_code:
                if (listener != null) {
                    // Passes on the return fragment and request code so the next screen can
                    // deliver its result to the same caller.
                    listener.onAssignProject(returnFragment, getTargetRequestCode(), allocationRequest, projectCode);
                }
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Read in onCreate because setupDrawer, run from onCreateView, switches on rateType.
        rateType = args.getString("type");
        items = args.getStringArrayList("items");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View drawer = super.onCreateView(inflater, container, savedInstanceState);
        View content = inflater.inflate(R.layout.worker_time_multi_piece_rate_add_type_fragment, container, false);
        // The super view is the drawer, and the content is wrapped into it, so the drawer view is
        // the one returned.
        wrapWithDrawer(content);
        setupDrawer(content);
        return drawer;
    }

    /**
     * Must be called before the user picks for PER_UNIT_ALLOC to build a request; the project code
     * is passed on to onAssignProject unchanged.
     */
    public void setPieceRateRequest(PieceRateAllocationRequest allocationRequest, String projectCode) {
        this.allocationRequest = allocationRequest;
        this.projectCode = projectCode;
    }

    public void setReturnFragment(Fragment returnFragment) {
        this.returnFragment = returnFragment;
    }

    public interface PieceRateListener {
        void onAssignProject(Fragment returnFragment, int requestCode, PieceRateAllocationRequest allocationRequest, String message);
    }
}
