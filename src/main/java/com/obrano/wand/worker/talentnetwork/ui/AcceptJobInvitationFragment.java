/*
 * Form in which a worker states interest in a job invitation by giving an available start date and
 * a rate above 0. Send is enabled once a date has been set, through the host's calendar via
 * setDateText or through onDateSet, and the rate text parses to a number above 0. Sending reads
 * the shown date back with the pattern "MMM dd, yyyy", rewrites it in the US numeric format and
 * passes it with the rate to JobInvitationRepository.updateInvitation. The host must implement
 * DateRequestListener and call setListener before the user can close or send.
 */
package com.obrano.wand.worker.talentnetwork.ui;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import app.labels.ErrorMessages;
import app.labels.LabelStore;
import app.labels.LocalizedLabels;
import app.util.DateUtils2;

import com.obrano.wand.R;
import com.obrano.wand.worker.common.ui.WorkerBaseFragment;
import com.obrano.wand.worker.talentnetwork.JobInvitationRepository;
import com.obrano.wand.worker.talentnetwork.dto.JobInvitationUpdateResponse;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class AcceptJobInvitationFragment
        extends WorkerBaseFragment
        implements DatePickerDialog.OnDateSetListener {

    private EditText rateInput;
    private TextView dateText;
    private TextView currencyText;
    private Button sendButton;
    private long invitationId;
    private String currencySymbol;
    private String desiredRateType;
    /**
     * These hold the last picked day, zero-based month and year; initDefaultDate seeds them with
     * today and onDateSet overwrites them.
     */
    private int dayOfMonth;
    private int monthOfYear;
    private int year;
    /**
     * dateSelected is only ever set to true, while rateEntered follows each edit of the rate
     * field.
     */
    private boolean dateSelected = false, rateEntered = false;
    private AcceptJobInvitationFragment.ActionListener listener;
    private DateRequestListener dateRequestListener;

    public AcceptJobInvitationFragment() {
    }

    private void updateSendEnabled() {
        sendButton.setEnabled(dateSelected && rateEntered);
    }

    /**
     * When isNetworkAvailable reports false, this method sends nothing and shows nothing;
     * otherwise progress shown here is hidden in both callbacks.
     */
    private void submitAcceptance() {
        if (isNetworkAvailable()) {
            showProgress(true, true);
            // The date is parsed from the on-screen text with "MMM dd, yyyy" in the label store's
            // locale, so it must match what setDateText writes, and is re-emitted with
            // usNumericDateFormat; the rate goes as the raw text of the field.
            JobInvitationRepository
                    .getInstance(getActivity())
                    .updateInvitation(
                            getActivity().getApplication(),
                            getClass().getName(),
                            invitationId,
                            true,
                            DateUtils2.convertDate(dateText.getText().toString(), new SimpleDateFormat("MMM dd, yyyy", LabelStore.instance.getLocale(getContext())), DateUtils2.usNumericDateFormat()),
                            rateInput.getText().toString(),
                            new ErrorMessages.ResultCallback2<JobInvitationUpdateResponse>() {
                                @Override
                                public void onError(com.obrano.wand.common.dto.Error error) {
                                    hideProgress();
                                    showError(error);
                                }

                                @Override
                                public void onSuccess(JobInvitationUpdateResponse response) {
                                    hideProgress();
                                    // Needs setListener to have been called first.
                                    listener.onAccepted();
                                }
                            });
        }
    }

    /**
     * The values travel in the arguments bundle so the framework keeps them when it recreates the
     * fragment, and onCreate reads them back under the same keys.
     */
    public static AcceptJobInvitationFragment newInstance(long id, String currencySymbol, String desiredRateType) {
        AcceptJobInvitationFragment fragment = new AcceptJobInvitationFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("jobInvitationId", id);
        bundle.putString("currencySymbol", currencySymbol);
        bundle.putString("desiredRateType", desiredRateType);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initDefaultDate() {
        // Calendar.MONTH is zero-based, which matches the month DatePicker passes to onDateSet.
        Calendar calendar = Calendar.getInstance();
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        monthOfYear = calendar.get(Calendar.MONTH);
        year = calendar.get(Calendar.YEAR);
    }

    private void bindRateWatcher() {
        rateInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            // A rate is valid only if the text is non-empty and parses to more than 0, so "" and
            // "0" disable send while "12.5" enables it once a date is set; the length check
            // short-circuits before parseDouble.
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                boolean validRate;
                try {
                    validRate = rateInput.getText().toString().length() > 0 &&
                            Double.parseDouble(rateInput.getText().toString()) > 0;
                } catch (NumberFormatException e) {
                    // incomplete input such as "." is not a valid rate
                    validRate = false;
                }
                if (validRate) {
                    rateEntered = true;
                    updateSendEnabled();
                } else {
                    rateEntered = false;
                    updateSendEnabled();
                }
            }

            // After any edit, including clearing the field, the currency symbol stays visible and
            // the hint stays blank.
            @Override
            public void afterTextChanged(Editable editable) {
                currencyText.setVisibility(View.VISIBLE);
                rateInput.setHint("");
            }
        });
    }

    /**
     * The views are looked up before bindRateWatcher and bindLabels run, because those use
     * rateInput, currencyText, dateText and sendButton.
     */
    private void setupDrawer(View rootView) {
        final ImageButton closeButton = rootView.findViewById(R.id.btn_close);

        pageHeader.setVisibility(View.GONE);

        dateText = rootView.findViewById(R.id.text_date);
        rateInput = rootView.findViewById(R.id.edit_hourly_rate);
        // The symbol may arrive HTML-encoded, and Html.fromHtml turns it into plain text, so
        // "&#36;" becomes "$".
        rateInput.setHint(Html.fromHtml(currencySymbol).toString() +
                getString(R.string.talent_hourly_rate_hint));
        rateInput.setOnClickListener(this);

        currencyText = rootView.findViewById(R.id.text_currency_symbol);
        currencyText.setText(Html.fromHtml(currencySymbol).toString());

        sendButton = rootView.findViewById(R.id.btn_send);

        closeButton.setOnClickListener(this);
        dateText.setOnClickListener(this);
        sendButton.setOnClickListener(this);

        initDefaultDate();
        bindRateWatcher();
        bindLabels(rootView);
    }

    @Override
    public int getSelectedMenuItem() {
        return 6;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        dateRequestListener = (DateRequestListener) context;
    }

    @Override
    public void onClick(View view) {
        // Close reports onDismissed and the host finishes, a tap on the date asks the host to open
        // its calendar, and send runs submitAcceptance, which disabled buttons never trigger. Any
        // other id falls through with no action.
        switch (view.getId()){
            case R.id.btn_close:
                listener.onDismissed();
                break;
            case R.id.text_date:
                dateRequestListener.openCalendar();
                break;
            case R.id.btn_send:
                submitAcceptance();
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            invitationId = args.getLong("jobInvitationId");
            currencySymbol = args.getString("currencySymbol");
            desiredRateType=args.getString("desiredRateType");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class's view is what gets returned, and the dialog layout is inflated
        // unattached and handed to wrapWithDrawer before setupDrawer binds its views.
        View baseView = super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_talent_interested_dialog, container, false);
        wrapWithDrawer(rootView);
        setupDrawer(rootView);
        return baseView;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        this.dayOfMonth = dayOfMonth;
        this.monthOfYear = month;
        this.year = year;
        // The picked date is formatted as "MM/dd/yyyy", then re-read with the US numeric format
        // and shown in the default medium format.
        Calendar cal = Calendar.getInstance();
        cal.set(year, month, dayOfMonth);
        String fomattedDateStr = DateUtils2.formatCalendar(cal, "MM/dd/yyyy");
        String dateStr = DateUtils2.reformatDateWithFormats(
                fomattedDateStr,
                DateUtils2.usNumericDateFormat(),
                DateUtils2.defaultMediumDateFormat());

        dateText.setText(dateStr);
        dateSelected = true;
        updateSendEnabled();
    }

    @Override
    public boolean shouldConfirmExit() {
        // getText excludes the hint, so only typed rate text or a set date triggers the exit
        // confirmation.
        return rateInput.getText().length() > 0 || dateText.getText().length() > 0;
    }

    /**
     * The host calls this with the US numeric string from its calendar. The text is turned into
     * the default medium format and then passed through convertDate with "MMM dd, yyyy" on both
     * sides, which is the pattern submitAcceptance parses, so the two must stay in step.
     */
    public void setDateText(String dateStr) {
        String textToDate = DateUtils2.reformatDateWithFormats(dateStr, DateUtils2.usNumericDateFormat(), DateUtils2.defaultMediumDateFormat());
        dateText.setText(DateUtils2.convertDate(getContext(),
                "MMM dd, yyyy", "MMM dd, yyyy",
                textToDate));
        dateSelected = true;
        updateSendEnabled();
    }

    public void bindLabels(View view) {
        final TextView interestedTitleTv = view.findViewById(R.id.tv_interested_title);
        interestedTitleTv.setText(LocalizedLabels.instance.getInterestedText(view.getContext()));

        final TextView dateTextLabel = view.findViewById(R.id.tv_date_availability);
        dateTextLabel.setText(LocalizedLabels.instance.getDateAvailableLabel(view.getContext()));

        dateText.setHint(LocalizedLabels.instance.getAvailableStartDateHint(view.getContext()));

        final TextView desiredRateTypeTextLabel = view.findViewById(R.id.text_desired_rate_type);
        // The rate type is upper-cased and substituted into the localized desired-rate pattern by
        // MessageFormat.
        desiredRateTypeTextLabel.setText(MessageFormat.format((LocalizedLabels.instance.getDesiredRate(view.getContext())), desiredRateType.toUpperCase()));

        sendButton.setText(LocalizedLabels.instance.getSendLabel(view.getContext()));
    }

    /**
     * This must be called before the close button is used or a send succeeds, because both paths
     * call the listener.
     */
    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    /**
     * onDismissed follows the close button, and onAccepted follows a successful update.
     */
    public interface ActionListener {
        void onDismissed();

        void onAccepted();
    }

    /**
     * The host activity implements this and later delivers the chosen date through setDateText.
     */
    public interface DateRequestListener {
        void openCalendar();
    }
}
