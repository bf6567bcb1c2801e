/*
 * Dialog for choosing an interview length from two single-choice lists, hours and minutes. Their
 * values come from string-array resources and are shown through DurationAdapter. Callers seed the
 * current hours and minutes with setDuration and register a weakly held listener. Tapping a row
 * replaces one part and updates the summary text, and Set reports both parts to the listener
 * before dismissing. Both strings are saved in the instance state so a recreated dialog keeps
 * them.
 */
package com.obrano.wand.manager.belvalia.candidates.interviews.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.obrano.wand.R;

import java.lang.ref.WeakReference;
import java.util.Locale;

@Instrumented
public class InterviewDurationPicker extends DialogFragment
        implements AdapterView.OnItemClickListener, View.OnClickListener, TraceFieldInterface {
    private String hours;
    private String minutes;
    private TextView durationText;
    /**
     * Held weakly so the dialog does not keep the listening fragment alive. It is cleared in
     * onDetach and rebuilt from the target fragment after recreation.
     */
    private WeakReference<DurationSelectionListener> listener;

    public void setDuration(String hours, String minutes) {
        this.hours = hours;
        this.minutes = minutes;
    }

    public void setListener(WeakReference<DurationSelectionListener> listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cncel_button:
                getDialog().dismiss();
                break;
            case R.id.set_button:
                // A zero-hour, zero-minute choice is turned into one hour, so a zero length is
                // never reported. hours must be non-null here, so setDuration or a saved state has
                // to supply it first.
                if (hours.equals(getString(R.string.zero_hours)) &&
                        minutes.equals(getString(R.string.zero_minutes))) {
                    hours = getString(R.string.one_hours);
                }

                if (listener != null) {
                    DurationSelectionListener temp = listener.get();
                    if (temp != null) {
                        temp.onDurationSelected(hours, minutes);
                    }
                }

                getDialog().dismiss();

                break;
            default:
        }
    }

    @SuppressLint("InflateParams")
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // A dialog recreated after rotation takes back the shown duration, and its listener from
        // the target fragment, which the fragment manager restores with it.
        if (savedInstanceState != null) {
            hours = savedInstanceState.getString("hours");
            minutes = savedInstanceState.getString("minutes");
            if (getTargetFragment() instanceof DurationSelectionListener) {
                listener = new WeakReference<>((DurationSelectionListener) getTargetFragment());
            }
        }

        // The content view is inflated with no parent because the Dialog's window offers none to
        // pass yet.
        Dialog dialog = new Dialog(getActivity(), R.style.cust_duration_dialog);

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.mgr_candidate_interview_duration_picker, null);
        dialog.setContentView(view);
        dialog.setTitle(getString(R.string.select_duration));

        durationText = view.findViewById(R.id.duration);

        ListView hourListView = view.findViewById(R.id.hour_listview);
        ListView minutesListView = view.findViewById(R.id.minutes_listview);

        Button setButton = view.findViewById(R.id.set_button);
        Button cancelButton = view.findViewById(R.id.cncel_button);

        // Single choice keeps one highlighted row per list.
        hourListView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        minutesListView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);

        String[] availableHours = getResources().getStringArray(R.array.mgr_interview_duration_hours);
        String[] availableMinutes = getResources().getStringArray(R.array.mgr_interview_duration_minutes);

        DurationAdapter hoursAdapter = new DurationAdapter(getActivity(), availableHours);
        DurationAdapter minutesAdapter = new DurationAdapter(getActivity(), availableMinutes);
        hourListView.setAdapter(hoursAdapter);
        minutesListView.setAdapter(minutesAdapter);

        setButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        hourListView.setOnItemClickListener(this);
        minutesListView.setOnItemClickListener(this);
        return dialog;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the current choice across recreation; onCreateDialog reads these same keys back.
        outState.putString("hours", hours);
        outState.putString("minutes", minutes);
    }

    @Override
    public void onDetach() {
        listener = null;
        super.onDetach();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Marks the tapped row as selected. Which part changes depends on the list that sent the
        // tap, and the summary is rebuilt from both parts: hours "1h" and minutes "15m" show as
        // "1h 15m".
        view.setSelected(true);
        switch (parent.getId()) {
            case R.id.hour_listview:
                hours = (String) parent.getItemAtPosition(position);
                durationText.setText(String.format(Locale.US, "%s %s", hours, minutes));
                break;
            case R.id.minutes_listview:
                minutes = (String) parent.getItemAtPosition(position);
                durationText.setText(String.format(Locale.US, "%s %s", hours, minutes));
                break;
            default:
        }

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public interface DurationSelectionListener {
        void onDurationSelected(String hours, String minutes);
    }
}
