/*
 * Builds its AlertDialog entirely from the arguments that newInstance packs into the Bundle. The
 * listener is held only in a field set through setListener, so the caller must set it for a tap to
 * be reported. onCreateDialog turns either the hours strings or the shift names into the rows. For
 * shifts it also finds the row to pre-check.
 */
package com.obrano.wand.worker.time.ui.views;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.obrano.wand.worker.home.dto.EngagementResponse;

import java.util.ArrayList;
import java.util.List;

import app.dialogs.ShiftDialogListener;
import app.labels.LocalizedLabels;

/**
 * Single-choice list of either the engagement's shift differentials (type 0) or hours labels
 * (type 1). A tap reports the choice and closes the dialog; a shift answers onShiftSelected, an
 * hours label answers onTimeSelected with the row position it was opened for.
 */
public class ShiftListDialogFragment extends DialogFragment {

    /**
     * Any other type value, including 0, builds the shift list.
     */
    private static final int TYPE_HOURS = 1;

    private ShiftDialogListener listener;

    public static ShiftListDialogFragment newInstance(List<EngagementResponse.ShiftDifferential> shifts,
                                                      String[] hours, int type, int position) {
        // Passes no selected shift, so the shift list opens with no row checked.
        return newInstance(shifts, hours, type, position, null);
    }

    public static ShiftListDialogFragment newInstance(List<EngagementResponse.ShiftDifferential> shifts,
                                                      String[] hours, int type, int position,
                                                      String selectedShift) {
        ShiftListDialogFragment fragment = new ShiftListDialogFragment();
        Bundle args = new Bundle();
        // Copied into an ArrayList because the Bundle stores only ArrayList; a null list stays
        // null and later yields zero rows.
        args.putParcelableArrayList("shifts", shifts == null ? null : new ArrayList<>(shifts));
        args.putStringArray("hours", hours);
        args.putInt("type", type);
        args.putInt("position", position);
        args.putString("selectedShift", selectedShift);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(ShiftDialogListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = requireArguments();
        final int position = args.getInt("position");
        final boolean hoursList = args.getInt("type") == TYPE_HOURS;
        final List<EngagementResponse.ShiftDifferential> shifts = args.getParcelableArrayList("shifts");
        final String[] labels;
        // -1 means no row is checked; the hours list always keeps this value.
        int checked = -1;
        if (hoursList) {
            // Missing hours give an empty list rather than a null label array.
            labels = args.getStringArray("hours") == null ? new String[0] : args.getStringArray("hours");
        } else {
            int count = shifts == null ? 0 : shifts.size();
            labels = new String[count];
            for (int i = 0; i < count; i++) {
                labels[i] = shifts.get(i).name;
                // The last matching name wins: with shifts named "Day", "Night", "Night" and
                // selectedShift "Night", checked ends at 2. A null selectedShift never matches.
                if (labels[i] != null && labels[i].equals(args.getString("selectedShift"))) {
                    checked = i;
                }
            }
        }
        return new AlertDialog.Builder(requireActivity())
                .setTitle(hoursList ? LocalizedLabels.INSTANCE.getHoursShortText(requireContext())
                        : LocalizedLabels.INSTANCE.getShift(requireContext()))
                .setSingleChoiceItems(labels, checked, (dialog, which) -> {
                    if (listener != null) {
                        if (hoursList) {
                            // Echoes the position given to newInstance so the caller knows which
                            // row the label belongs to.
                            listener.onTimeSelected(labels[which], position);
                        } else {
                            // which indexes shifts directly, because labels was filled in the same
                            // order.
                            listener.onShiftSelected(shifts.get(which));
                        }
                    }
                    // Closes the dialog after any tap, even when no listener is set.
                    dialog.dismiss();
                })
                .create();
    }
}
