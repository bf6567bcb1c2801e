/*
 * Shows and edits one day's piece-rate entries, as either a list of piece types or a list of unit
 * allocations, depending on the pay type taken from the details source's title. setDetailsSource
 * must run before onActivityCreated, which loads the day at the given position and binds a
 * PieceRateAdapter to the matching list. The add button asks the host activity (cast to
 * PieceRatePickerHost in onAttach) to open a picker with request code 112. onActivityResult
 * appends the picked item to the same list the adapter shows. refreshData builds the version to
 * save, folding in the note and the worked or delete flags, and passes it to the details source's
 * saveTime.
 */
package com.obrano.wand.worker.time.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.util.Logger;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.SignatureEditTextView;
import com.obrano.wand.common.ui.UiUtils;
import com.obrano.wand.common.utils.TextUtils;
import com.obrano.wand.worker.home.dto.EngagementResponse;
import com.obrano.wand.worker.time.DailyTimecardManager;
import com.obrano.wand.worker.time.dto.FinishSaveTime;
import com.obrano.wand.worker.time.dto.PieceRateAllocationRequest;
import com.obrano.wand.worker.time.ui.adapters.TimeHourlyDetailPagerAdapter;
import com.obrano.wand.worker.time.ui.views.DynamicLinearLayout;

import java.util.ArrayList;
import java.util.List;

import app.engagement2.EngagementManager;

import app.labels.LocalizedLabels;

import app.time.adapters.PieceRateAdapter;
import app.time.adapters.RowAdapter;

import app.schedule2.DeepCopier;

/**
 * Daily entry screen for Item Unit or Allocation units
 */

public class TimePieceRateDetailsFragment extends TimeDetailFragment {

    /**
     * Working day, holding what DeepCopier.copy returned for the day at position; adapter edits,
     * picker results and update flags all land on this object.
     */
    private FinishSaveTime< Object > dayTime;
    private DynamicLinearLayout detailsLayout;
    private View overlayView;
    private LinearLayout emptyUnitsLayout;
    private TextView totalValue;
    /**
     * Read once from dayItem.isDataExists during setup and passed unchanged to every saveTime
     * call.
     */
    private boolean dataExists;
    private PieceRateAdapter unitsAdapter;
    private SignatureEditTextView noteView;
    private View noteContainer;
    /**
     * Set to true by any edit of the note text; refreshData then appends the submitted marker
     * whenever the text is non-empty.
     */
    private boolean noteSubmitted;
    /**
     * Title of the details source. "PER_UNIT" selects pieceTypes and "PER_UNIT_ALLOC" selects
     * allocs, both in setupAdapter and in onActivityResult.
     */
    private String payType;
    private ImageButton removeButton;

    private PieceRatePickerHost pickerHost;
    private TimeHourlyDetailPagerAdapter.HourlyDetailData detailsSource;

    /**
     * The picker opens only when the engagement's piece-rate list is non-null and a host is
     * attached. The day is marked updated as soon as the picker opens, before any result comes
     * back.
     */
    private final View.OnClickListener addClickListener = v -> {

        List< String > currentPieceTypes = new ArrayList<>( 1 );
        List< EngagementResponse.PieceRate > pieceRateList = EngagementManager.sharedInstance().getEngagementById( detailsSource.getHeader() ).pieceTypes;

        if ( pieceRateList != null && !pieceRateList.isEmpty() ) {
            for ( EngagementResponse.PieceRate temp : pieceRateList ) {
                currentPieceTypes.add( temp.type );
            }
        }
        if ( pieceRateList != null && pickerHost != null ) {
            UiUtils.hideKeyboard( getActivity(), getView() );
            // Request code 112 is the one onActivityResult checks. The picker gets a new
            // allocation request from DailyTimecardManager and the day's date, or null for the
            // date when no day is loaded.
            pickerHost.openPieceRatePicker( TimePieceRateDetailsFragment.this, 112, payType, currentPieceTypes, DailyTimecardManager.getInstance().createPieceRateAllocation(),
                    dayTime != null
                            ? dayTime.timeDate
                            : null );
            markDayUpdated();
        }
    };
    /**
     * Each press flips the adapter's selection mode, so a second press leaves selection mode
     * again.
     */
    private final View.OnClickListener removeClickListener = v -> {
        if ( unitsAdapter != null ) {
            unitsAdapter.setSelectable( !unitsAdapter.isSelectable() );
            markDayUpdated();
        }
    };
    /**
     * Adds and data-set changes recompute the total, while updates and removals only mark the day
     * dirty. Only a data-set change also refreshes the remove button and the empty-state
     * visibility.
     */
    private final RowAdapter.RowEventListener adapterCallback = new RowAdapter.RowEventListener() {

        @Override
        public void onItemAdded() {
            updateTotalValue();
            markDayUpdated();
        }

        @Override
        public void onItemUpdated() {
            markDayUpdated();
        }

        @Override
        public void onDataSetChanged() {
            updateTotalValue();
            updateRemoveButtonVisibility();
            updateEmptyUnitsVisibility();
        }

        @Override
        public void onItemRemoved() {
            markDayUpdated();
        }
    };

    /**
     * Must be called before onActivityCreated. position selects the day inside detailsSource and
     * is also passed back on save.
     */
    public void setDetailsSource( TimeHourlyDetailPagerAdapter.HourlyDetailData detailsSource, int position ) {
        this.detailsSource = detailsSource;
        this.position = position;
    }

    /**
     * Note rule: the submitted marker is appended only to non-empty text, and only when the note
     * was edited or the signature is showing. For example, "late start" edited this session
     * becomes "late start " followed by the marker, while an empty note stays empty. Zero entries
     * set deleteTime and clear isWorked, and one or more entries set isWorked.
     */
    @Override
    public void refreshData() {
        FinishSaveTime< Object > source = DeepCopier.copy( dayTime );
        String orignalText = noteView.getData();

        source.note = !orignalText.isEmpty() && ( noteSubmitted ||
                noteView.getSignatureVisibility() == View.VISIBLE )
                ? orignalText + " " + getString( R.string.label_note_submitted_msg_small )
                : orignalText;

        if ( unitsAdapter != null ) {

            if ( unitsAdapter.getCount() == 0 ) {
                source.deleteTime = true;
                source.isWorked = false;
            } else if ( unitsAdapter.getCount() > 0 ) {
                source.isWorked = true;
            }
        }

        saveTime( source );
    }

    @Override
    public void onActivityCreated( @Nullable Bundle savedInstanceState ) {

        super.onActivityCreated( savedInstanceState );

        // Without a source, setup stops here. The root stays INVISIBLE because bindViews hid it
        // and populateViews never runs.
        if ( detailsSource == null ) {
            Logger.warn( getClass().getName(),
                    getClass().getName() + " must set " + getClass().getName() +
                            " before setting the fragment" );
            return;
        }

        payType = detailsSource.getTitle();
        dayTime = DeepCopier.copy( detailsSource.getTime( position ) );
        dataExists = dayTime.dayItem.isDataExists;

        setupOverlay();
        populateViews();
    }

    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent data ) {

        super.onActivityResult( requestCode, resultCode, data );

        if ( resultCode == Activity.RESULT_OK && data != null ) {

            if ( requestCode == 112 && dayTime != null &&
                    unitsAdapter != null ) {

                // Only the two known pay types change data; any other value leaves the day
                // untouched.
                switch ( payType ) {

                    case "PER_UNIT":

                        // The picker returns only a row value, which is resolved to a full
                        // piece-rate item through the engagement header.
                        dayTime.pieceTypes.add( DailyTimecardManager.findPieceRateItem( detailsSource.getHeader(),
                                data.getExtras().getString( "com.obrano.wand.WORKER_ROW_VALUE" ) ) );
                        adapterCallback.onItemUpdated();
                        unitsAdapter.notifyDataSetChanged();
                        break;

                    case "PER_UNIT_ALLOC":
                        // An allocation comes back whole, as the serializable extra, and is
                        // appended as is.
                        dayTime.allocs.add( data.getSerializableExtra( "com.obrano.wand.WORKER_PIECE_RATE_ALLOC" ) );
                        adapterCallback.onItemUpdated();
                        unitsAdapter.notifyDataSetChanged();
                        break;

                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void onAttach( Context context ) {
        super.onAttach( context );
        // The context must implement PieceRatePickerHost, or this cast throws ClassCastException
        // at attach time.
        pickerHost = (PieceRatePickerHost) context;
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState ) {
        View view = inflater.inflate( R.layout.worker_time_piece_rate_details_fragment, container,
                false );
        bindViews( view );
        return view;
    }

    /**
     * Needs dayTime to be loaded. The callers are click, adapter and note listeners, which act
     * only after setup.
     */
    private void markDayUpdated() {
        dayTime.dayItem.isUpdated = true;
        if ( listener != null ) {
            listener.onNoData();
        }
    }

    private void setupOverlay() {
        setOverlayTouchListener();
    }

    /**
     * The handler returns true for every event, so touches never reach the views under the
     * overlay; only ACTION_UP is turned into a click on the overlay itself.
     */
    private void setOverlayTouchListener() {
        overlayView.setOnTouchListener( new View.OnTouchListener() {
            @Override
            public boolean onTouch( View v, MotionEvent event ) {
                switch ( event.getAction() & MotionEvent.ACTION_MASK ) {
                    case MotionEvent.ACTION_UP:
                        v.performClick();
                        break;
                }
                return true;
            }
        } );

        // set default value
        overlayView.setVisibility( View.GONE );
    }

    /**
     * Runs only after dayTime and payType are set. It reveals the root hidden in bindViews, then
     * applies the overlay, the adapter and the note in that order.
     */
    private void populateViews() {

        if ( getView() != null ) {
            getView().setVisibility( View.VISIBLE );
        }

        updateOverlayVisibility();
        setupAdapter();
        setupNoteField();
    }

    private void updateEmptyUnitsVisibility() {
        if ( unitsAdapter != null && unitsAdapter.getCount() == 0 ) {
            emptyUnitsLayout.setVisibility( View.VISIBLE );
        } else {
            emptyUnitsLayout.setVisibility( View.GONE );
        }
    }

    /**
     * When the list is empty the button becomes INVISIBLE, keeping its space, and selection mode
     * is turned off.
     */
    private void updateRemoveButtonVisibility() {
        if ( unitsAdapter != null && unitsAdapter.getCount() > 0 ) {
            removeButton.setVisibility( View.VISIBLE );
        } else {
            removeButton.setVisibility( View.INVISIBLE );

            if ( unitsAdapter != null ) {
                unitsAdapter.disableSelection();
            }
        }
    }

    /**
     * A stored note that contains the marker has it stripped and shows the signature. A non-empty
     * note without the marker hides the signature, and an empty note shows it. Stripping matters
     * because refreshData appends the marker again, so it is not doubled on save.
     */
    private void setupNoteField() {

        updateNoteHint();

        if ( !dayTime.note.isEmpty() ) {
            if ( dayTime.note.contains( getString( R.string.label_note_submitted_msg_small ) ) ) {
                dayTime.note = dayTime.note.replace( getString( R.string.label_note_submitted_msg_small ), "" );
                noteView.setSignatureVisibility( View.VISIBLE );
            } else {
                noteView.setSignatureVisibility( View.GONE );
            }

            // The stored note is converted from HTML before it is shown.
            noteView.setModel( UiUtils.htmlToText( dayTime.note ),
                    getString( R.string.label_note_submitted_msg_small ) );
        } else {
            noteView.setSignatureVisibility( View.VISIBLE );
        }

        noteView.setEditTextListener( new SignatureEditTextView.TextChangeListener() {

            @Override
            public void onTextChanged() {
                noteSubmitted = true;
                markDayUpdated();
            }
        } );
    }

    private void updateOverlayVisibility() {
        // Non-editable days show the overlay, which swallows touches and so blocks editing of the
        // views beneath it.
        if ( dayTime.dayItem.isEditable ) {
            overlayView.setVisibility( View.GONE );
        } else {
            overlayView.setVisibility( View.VISIBLE );
        }
    }

    /**
     * The adapter is built on the day's own list, so add and remove actions on it change dayTime
     * directly. The change listener is attached only after the initial total and visibility
     * updates.
     */
    private void setupAdapter() {

        switch ( payType ) {

            case "PER_UNIT_ALLOC":
                unitsAdapter = new PieceRateAdapter( getActivity(), payType, dayTime.allocs );
                break;

            case "PER_UNIT":
                unitsAdapter = new PieceRateAdapter( getActivity(), payType, dayTime.pieceTypes );
                break;
        }
        detailsLayout.setAdapter( unitsAdapter );

        updateRemoveButtonVisibility();
        updateEmptyUnitsVisibility();
        updateTotalValue();
        unitsAdapter.setChangeListener( adapterCallback );
    }

    /**
     * unitsWorked is parsed from the adapter's total text, so a non-numeric total throws
     * NumberFormatException. The remaining boolean flags are fixed as false.
     */
    private void saveTime( FinishSaveTime< Object > time ) {

        if ( unitsAdapter != null ) {
            time.dayItem.unitsWorked = Float.parseFloat( unitsAdapter.getTotalUnits() );
        }
        UiUtils.hideKeyboard( getActivity(), getView() );
        detailsSource.saveTime( time, position, false, dataExists, false, false );
    }

    private void bindHeaderLabels( View root ) {

        View headerView = detailsLayout.getHeaderView();
        if ( headerView != null ) {
            TextView unitsLabel = headerView.findViewById( R.id.tv_units_header_label );
            unitsLabel.setText( LocalizedLabels.instance.getUnitsLabel( getContext() ) );
        }

        TextView totalUnitsLabel = root.findViewById( R.id.txt_total_label );
        totalUnitsLabel.setText( LocalizedLabels.instance.getTotalUnitsLabel( getContext() ) );

        TextView emptyUnitsLabel = emptyUnitsLayout.findViewById( R.id.tv_empty_units_label );
        emptyUnitsLabel.setText( LocalizedLabels.instance.getAddUnitsToBeginText( getContext() ) );

        TextView noteLabel = noteContainer.findViewById( R.id.tv_certify_text );
        noteLabel.setText( LocalizedLabels.instance.getTimeCertifyMessage( getContext() ) );
    }

    private void updateNoteHint() {
        if ( noteView != null ) {
            noteView.setHint( LocalizedLabels.instance.getNotesOptionalLabel( getContext() ) );
        }
    }

    private void updateTotalValue() {
        if ( unitsAdapter != null && totalValue != null ) {
            // A rejected day shows 0 whatever entries it holds. Any other day shows the adapter
            // total formatted to at most 4 decimals.
            if ( dayTime.dayItem.detailStatus.equals( "Rejected" ) ) {
                totalValue.setText( "0" );
            } else {
                totalValue.setText( TextUtils.formatUpTo4Decimals( Double.parseDouble( unitsAdapter.getTotalUnits() ) ) );
            }
        }
    }

    /**
     * The root starts INVISIBLE until populateViews runs. The note stub is inflated here, once per
     * view, because a ViewStub can be inflated only once.
     */
    private void bindViews( View root ) {
        root.setVisibility( View.INVISIBLE );
        overlayView = root.findViewById( R.id.view_overlay );
        detailsLayout = root.findViewById( R.id.details_dynamic_layout );
        detailsLayout.setHeaderView( R.layout.worker_time_piece_rate_header );
        detailsLayout.setDividerAtTheHeaderEndVisibility( false );
        detailsLayout.setDividerHeight( 0.5f );
        detailsLayout.setDividerDrawable( ContextCompat.getDrawable( getActivity(), R.color.grey ) );
        emptyUnitsLayout = root.findViewById( R.id.empty_units_layout );
        totalValue = root.findViewById( R.id.txt_total_value );
        View addUnitsBtn = root.findViewById( R.id.btn_add_labour_lunch );
        addUnitsBtn.setOnClickListener( addClickListener );

        removeButton = root.findViewById( R.id.btn_remove_labour_lunch );
        removeButton.setOnClickListener( removeClickListener );

        ViewStub noteStub = root.findViewById( R.id.stub_note );
        noteContainer = noteStub.inflate();
        noteView = noteContainer.findViewById( R.id.signature_text_view );

        bindHeaderLabels( root );
    }

    /**
     * Implemented by the host activity. target and requestCode tell it where the picker's result
     * must be sent, which is onActivityResult with code 112.
     */
    public interface PieceRatePickerHost {
        void openPieceRatePicker( Fragment target, int requestCode, String payType, List< String > types, PieceRateAllocationRequest requestPieceRate, String selectedDate );
    }
}
