/*
 * newInstance packs the server message, a status, the two previous choices and the two show flags
 * into the arguments. onCreateView fills every label from LocalizedLabels, hides the periods that
 * are not asked about, restores the earlier choices and wires the buttons. The listener is set
 * with setListener and is not kept in the arguments, so a recreated dialog has no listener.
 */
package com.obrano.wand.worker.time.ui.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.databinding.WorkerMealEnhancementCustomAlertBinding;
import app.labels.LocalizedLabels;

/**
 * Asks which meal break(s) were voluntary or involuntary after the server refuses a save for a
 * meal break status. Save reports the two selections ("voluntary", "involuntary" or "" for a
 * hidden or unanswered period); cancel only closes.
 */
public class MealBreakDialogFragment extends DialogFragment {

    public interface MealBreakListener {
        /**
         * Neither argument is ever null: each is one of the two constants or an empty string.
         */
        void onMealBreakSelected(@NonNull String mealBreak, @NonNull String secondMealBreak);
    }

    private static final String VOLUNTARY = "voluntary";
    private static final String INVOLUNTARY = "involuntary";

    /**
     * Held only in memory; setListener has to be called after newInstance and before the user taps
     * save.
     */
    private MealBreakListener listener;

    public static MealBreakDialogFragment newInstance(String message, int status, String mealBreak,
                                                      String secondMealBreak, boolean showMealBreak,
                                                      boolean showSecondMealBreak) {
        MealBreakDialogFragment fragment = new MealBreakDialogFragment();
        Bundle args = new Bundle();
        args.putString("message", message);
        args.putInt("status", status);
        args.putString("mealBreak", mealBreak);
        args.putString("secondMealBreak", secondMealBreak);
        args.putBoolean("showMealBreak", showMealBreak);
        args.putBoolean("showSecondMealBreak", showSecondMealBreak);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(MealBreakListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        final WorkerMealEnhancementCustomAlertBinding binding =
                WorkerMealEnhancementCustomAlertBinding.inflate(inflater, container, false);
        Bundle args = requireArguments();
        // Missing flags read as false, so a bundle without them hides both periods.
        final boolean showFirst = args.getBoolean("showMealBreak");
        final boolean showSecond = args.getBoolean("showSecondMealBreak");

        // Every label is set from LocalizedLabels at runtime, replacing any text the layout gives
        // these views.
        binding.titleTextView.setText(LocalizedLabels.INSTANCE.getMealPeriodTitle(requireContext()));
        binding.lawDescriptionTextView.setText(args.getString("message"));
        binding.titleTextViewFirstMeal.setText(LocalizedLabels.INSTANCE.getFirstMealPeriodTitle(requireContext()));
        binding.titleTextViewSecMeal.setText(LocalizedLabels.INSTANCE.getSecondMealPeriodTitle(requireContext()));
        binding.rbFirstMealVol.setText(LocalizedLabels.INSTANCE.getVoluntaryOption(requireContext()));
        binding.rbSecMealVol.setText(LocalizedLabels.INSTANCE.getVoluntaryOption(requireContext()));
        binding.rbFirstMealInvol.setText(LocalizedLabels.INSTANCE.getInvoluntaryOption(requireContext()));
        binding.rbSecMealInvol.setText(LocalizedLabels.INSTANCE.getInvoluntaryOption(requireContext()));
        binding.saveBtn.setText(LocalizedLabels.INSTANCE.getSubmit2(requireContext()));
        binding.cancelBtn.setText(LocalizedLabels.INSTANCE.getCancel(requireContext()));

        // GONE rather than INVISIBLE, so a hidden period takes no room; its title, group and both
        // buttons are hidden together.
        int firstVisibility = showFirst ? View.VISIBLE : View.GONE;
        binding.titleTextViewFirstMeal.setVisibility(firstVisibility);
        binding.rgFirstMeal.setVisibility(firstVisibility);
        binding.rbFirstMealVol.setVisibility(firstVisibility);
        binding.rbFirstMealInvol.setVisibility(firstVisibility);
        int secondVisibility = showSecond ? View.VISIBLE : View.GONE;
        binding.titleTextViewSecMeal.setVisibility(secondVisibility);
        binding.rgSecondMeal.setVisibility(secondVisibility);
        binding.rbSecMealVol.setVisibility(secondVisibility);
        binding.rbSecMealInvol.setVisibility(secondVisibility);

        // A dialog opened again starts from the choices made last time.
        binding.rbFirstMealVol.setChecked(VOLUNTARY.equals(args.getString("mealBreak")));
        // equals is called on the constant, so a null or unknown argument checks nothing instead
        // of throwing; a value in another case, such as "Voluntary", also checks nothing.
        binding.rbFirstMealInvol.setChecked(INVOLUNTARY.equals(args.getString("mealBreak")));
        binding.rbSecMealVol.setChecked(VOLUNTARY.equals(args.getString("secondMealBreak")));
        binding.rbSecMealInvol.setChecked(INVOLUNTARY.equals(args.getString("secondMealBreak")));
        // Listeners are attached only after the restored choices are set, so restoring fires none
        // of them.
        pairUp(binding.rbFirstMealVol, binding.rbFirstMealInvol);
        pairUp(binding.rbSecMealVol, binding.rbSecMealInvol);

        binding.cancelBtn.setOnClickListener(v -> dismiss());
        binding.saveBtn.setOnClickListener(v -> {
            // A hidden period reports "" even when a restored choice left one of its buttons
            // checked: with showFirst false and mealBreak "voluntary", first is still "".
            // Otherwise voluntary wins over involuntary.
            String first = !showFirst ? "" : binding.rbFirstMealVol.isChecked() ? VOLUNTARY
                    : binding.rbFirstMealInvol.isChecked() ? INVOLUNTARY : "";
            String second = !showSecond ? "" : binding.rbSecMealVol.isChecked() ? VOLUNTARY
                    : binding.rbSecMealInvol.isChecked() ? INVOLUNTARY : "";
            // Save never dismisses the dialog itself, so with no listener set the tap has no
            // visible effect.
            if (listener != null) {
                listener.onMealBreakSelected(first, second);
            }
        });
        return binding.getRoot();
    }

    // Each pair unchecks its partner.
    private static void pairUp(android.widget.RadioButton a, android.widget.RadioButton b) {
        // Checking one button unchecks its partner. That fires the partner's listener with checked
        // false, which does nothing, so the pair cannot loop.
        a.setOnCheckedChangeListener((button, checked) -> { if (checked) b.setChecked(false); });
        b.setOnCheckedChangeListener((button, checked) -> { if (checked) a.setChecked(false); });
    }
}
