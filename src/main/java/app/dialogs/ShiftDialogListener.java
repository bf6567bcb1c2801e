package app.dialogs;

import com.obrano.wand.worker.home.dto.EngagementResponse;

/**
 * Answers of the shift list dialog: a shift differential picked from the shift list, or an hours
 * label picked for the shift row at the given position.
 */
public interface ShiftDialogListener {
    void onShiftSelected(EngagementResponse.ShiftDifferential shift);

    void onTimeSelected(String time, int position);
}
