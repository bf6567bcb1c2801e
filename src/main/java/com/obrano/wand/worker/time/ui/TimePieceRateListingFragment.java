/*
 * Lists a week of piece-rate days and submits the week as a whole. setPickerArgs must supply the
 * pay type and save request before onViewCreated, which builds the week adapter, the engagement
 * title and the total label. Tapping a row, or confirming a message that carries a date, passes
 * the request and that day's index to saveListener.onHourlySaved. showPending asks for
 * confirmation, then submitTime saves the week through DailyTimecardManager when at least one day
 * is editable. The save result either shows a saved message and finishes, or shows an error.
 */
package com.obrano.wand.worker.time.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.DateUtils2;
import app.util.Logger;

import com.obrano.wand.common.dto.Error;
import com.obrano.wand.common.ui.UiUtils;
import com.obrano.wand.common.utils.TextUtils;
import com.obrano.wand.worker.time.DailyTimecardManager;
import com.obrano.wand.worker.time.dto.FinishSaveTime;
import com.obrano.wand.worker.time.dto.HourlyFinishSaveRequest;
import com.obrano.wand.worker.time.dto.HourlyFinishSaveResponse;
import com.obrano.wand.worker.time.ui.views.DynamicLinearLayout;

import java.text.ParseException;
import java.util.Date;

import app.labels.ErrorCodeManager;
import app.labels.ErrorMessages;
import app.labels.LocalizedLabels;

import app.time.adapters.PieceRateListingAdapter;
import app.time.adapters.RowAdapter;

public class TimePieceRateListingFragment extends TimeListingFragment {

    private HourlyFinishSaveRequest< Object > request;
    private String payType;
    private PieceRateListingAdapter weekAdapter;
    private final View.OnClickListener submitListener = v -> submitTime();
    /**
     * Cancel action of the pending dialog; it performs no work of its own.
     */
    private final View.OnClickListener noActionListener = v -> {

    };

    @Override
    protected View buildContentView( View contentView ) {
        return contentView;
    }

    /**
     * text is a date in US numeric format. Parsing and the search run on a new thread, and opening
     * the detail is posted back to the UI thread.
     */
    @Override
    protected void onMessageConfirmed( String text ) {
        new Thread( () -> {
            scrollToDate( text );
        } ).start();
    }

    @Override
    public void showSubmitted() {

    }

    /**
     * The dialog message comes from request.startTimeText, or from an empty string when no request
     * is set. Confirm leads to submitTime.
     */
    @Override
    public void showPending() {
        UiUtils.showCustomDialogWithSequence( requireContext(),
                toHtmlMessage( request != null
                        ? request.startTimeText
                        : "" ),
                LocalizedLabels.instance.getConfirmLabel( requireContext() ),
                LocalizedLabels.getCancel( getContext() ),
                submitListener,
                noActionListener,
                false );
    }

    /**
     * position is the day index in request.dayTimesList and is passed on unchanged, -1 included.
     */
    private void openDetail( int position ) {
        if ( saveListener != null ) {
            saveListener.onHourlySaved( request, position, payType,
                    false );
        }
    }

    /**
     * Text that fails to parse only prints the stack trace, and no detail opens.
     */
    private void scrollToDate( String dateText ) {
        Date selectedDate = null;
        try {
            selectedDate = DateUtils2.usNumericDateFormat().parse( dateText );
        } catch ( ParseException e ) {
            e.printStackTrace();
        }
        if ( selectedDate != null ) {
            int index = findDateIndex( selectedDate );
            requireActivity().runOnUiThread( () -> openDetail( index ) );
        }
    }

    /**
     * The week can still be submitted while one of its days is editable.
     */
    private boolean isEditable() {
        // Returns true at the first day with an editable dayItem. Null days or dayItems are
        // skipped, and a missing request or list gives false.
        if ( request == null || request.dayTimesList == null ) {
            return false;
        }
        for ( FinishSaveTime< Object > day : request.dayTimesList ) {
            if ( day != null && day.dayItem != null && day.dayItem.isEditable ) {
                return true;
            }
        }
        return false;
    }

    /**
     * The parent must be a TimeContainerFragment, since it supplies the request tag and shows
     * progress and errors. With no editable day nothing is saved, and the parent shows its error
     * state with null.
     */
    private void submitTime() {

        TimeContainerFragment parentFragment = (TimeContainerFragment) getParentFragment();

        if ( parentFragment == null ) {
            return;
        }

        if ( isEditable() ) {
            parentFragment.reloadData();
            String requestTag = parentFragment.getRequestTag();
            parentFragment.reloadData();

            if ( DailyTimecardManager.getInstance() != null ) {
                DailyTimecardManager.getInstance().saveHourlyFinish( requestTag, requireActivity().getApplication(), request,
                        payType, false, false, new ErrorMessages.ResultCallback2< HourlyFinishSaveResponse >() {
                            @Override
                            public void onError( Error error ) {
                                // The parent is looked up again at callback time because the
                                // fragment may have been detached by then, which gives null.
                                TimeContainerFragment parent = (TimeContainerFragment) getParentFragment();
                                if ( parent != null ) {
                                    parent.hideProgress();
                                }
                                showError( error );
                            }

                            @Override
                            public void onSuccess( HourlyFinishSaveResponse value ) {
                                HourlyFinishSaveResponse.Data data = value.data;
                                // The status message is used only on the failure branch below, and
                                // is empty when no ErrorCodeManager instance exists.
                                String msg = ErrorCodeManager.getSharedInstance() != null
                                        ? ErrorCodeManager.getSharedInstance().getErrorMessage( data.status )
                                        : "";

                                TimeContainerFragment parent = (TimeContainerFragment) getParentFragment();
                                if ( parent != null ) {
                                    parent.hideProgress();
                                }

                                // A non-blank saved id alone marks success. Otherwise the status
                                // message is shown as an error with code 0.
                                if ( !TextUtils.isBlank( value.data.id ) ) {
                                    if ( getContext() != null ) {
                                        showMessageThenFinish( LocalizedLabels.instance.getTimecardSaved( requireContext() ) );
                                    }
                                } else {
                                    showError( new Error( 0, msg ) );
                                }
                            }
                        } );
            }

        } else {
            parentFragment.showErrorState( null );
        }
    }

    /**
     * With a null day list nothing is wired, so rows, totals and refresh stay inactive. Both a
     * data-set change and a pull-to-refresh recompute the week total.
     */
    private void setupWeekList() {
        if ( request.dayTimesList != null ) {
            weekAdapter = new PieceRateListingAdapter( requireActivity(), request.dayTimesList );

            dynamicList.setOnRowItemClickListener( new DynamicLinearLayout.RowItemClickListener() {

                @Override
                public void onRowItemClick( View view, int position ) {
                    if ( saveListener != null ) {
                        logEvent( "Worker Enter time hourly and view week time page", "Wkr hourly week view list item tapped", null );
                        saveListener.onHourlySaved( request, position, payType, false );
                    }
                }
            } );
            weekAdapter.setChangeListener( new RowAdapter.RowEventListener() {
                @Override
                public void onItemAdded() {

                }

                @Override
                public void onItemUpdated() {

                }

                @Override
                public void onDataSetChanged() {
                    updateTotal();
                }

                @Override
                public void onItemRemoved() {

                }
            } );

            dynamicList.setOnRefreshListener( new DynamicLinearLayout.RefreshListener() {
                @Override
                public void onRefresh() {
                    updateTotal();
                }
            } );

            dynamicList.setAdapter( weekAdapter );
        }
    }

    private void clearRefreshing() {
        updateDidNotWorkLayout( false );
    }

    private void setEngagementTitle() {
        setJobTitle( request.extraFields.engagementName );
    }

    private void updateTotal() {
        if ( weekAdapter != null && totalValue != null ) {
            // Parses the adapter's total text, so a non-numeric value throws
            // NumberFormatException. The result is shown with at most 4 decimals.
            totalValue.setText( TextUtils.formatUpTo4Decimals(
                    Double.parseDouble( weekAdapter.computeTotalUnits() ) ) );
        }
    }

    private void setTotalLabel() {
        totalLabel.setText( LocalizedLabels.instance.getTotalUnitsLabel( requireContext() ) );
    }

    private int findDateIndex( Date selectedDate ) {

        // Days are matched by parsed date rather than by text, so differently written forms of the
        // same date still match. A day whose date fails to parse is skipped.
        for ( FinishSaveTime< Object > dayTime : request.dayTimesList ) {
            Date dayDate = null;
            try {
                dayDate = DateUtils2.usNumericDateFormat().parse( dayTime.timeDate );
            } catch ( ParseException e ) {
                e.printStackTrace();
            }

            if ( dayDate != null && dayDate.compareTo( selectedDate ) == 0 ) {
                // indexOf returns the first element equal to this day, which is also the current
                // element unless an earlier one is equal to it.
                return request.dayTimesList.indexOf( dayTime );
            }

        }
        // No matching day gives -1, which openDetail passes on as is.
        return -1;
    }

    private void hideButton() {
        copyButtonLayout.setVisibility( View.GONE );
    }

    @Override
    public void onViewCreated( @NonNull View view, @Nullable Bundle savedInstanceState ) {
        super.onViewCreated( view, savedInstanceState );

        // Without arguments from setPickerArgs, setup stops after a warning and none of the list,
        // title or total is set up.
        if ( request == null || payType == null ) {
            Logger.warn( getClass().getName(),
                    getClass().getName() + " must set " + getClass().getName() +
                            " before setting the fragment" );
            return;
        }

        if ( getView() != null ) {
            getView().setVisibility( View.VISIBLE );
        }
        setupWeekList();
        setEngagementTitle();
        setTotalLabel();
        clearRefreshing();
        hideButton();
    }

    /**
     * Must be called before onViewCreated, which reads both values.
     */
    public void setPickerArgs( PieceRateArgs args ) {
        payType = args.getPayType();
        request = args.getRequest();
    }

    public interface PieceRateArgs {

        @NonNull
        String getPayType();

        @NonNull
        HourlyFinishSaveRequest< Object > getRequest();
    }
}
