/*
 * Turns an inflated password-reset view tree into a holder of typed references, so callers never
 * look views up by id themselves. inflate builds the tree from reset_password_new_layout and
 * passes it to bind, which finds each of the twenty-one child views by id in a fixed order. If any
 * is absent, bind throws an exception naming the first missing id; otherwise it returns a holder
 * whose fields are all final and non-null. getRoot returns the ConstraintLayout at the top of that
 * tree.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrano.wand.R;
import com.obrano.wand.account.passwordrecoveryregistration.views.EditTextEmailLayout;

public final class ResetPasswordNewLayoutBinding implements ViewBinding {
    /**
     * Top of the bound tree; only set through bind, which casts the view it was given to
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Filled from the id btn_progress_bar, whose name differs from the field's.
     */
    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final Button btnSubmitNewPwd;

    /**
     * Both password layouts are typed EditTextEmailLayout; if the layout declares another class at
     * that id, the assignment in bind fails with ClassCastException.
     */
    @NonNull
    public final EditTextEmailLayout confirmPwdLayout;

    @NonNull
    public final ImageView imgConfirmPwdEdit;

    @NonNull
    public final ImageView imgConfirmPwdMaskToggle;

    @NonNull
    public final ImageView imgNewPwdEdit;

    @NonNull
    public final ImageView imgNewPwdMaskToggle;

    @NonNull
    public final EditTextEmailLayout newPwdLayout;

    @NonNull
    public final FrameLayout rlFooter;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final LinearLayout topContainer;

    @NonNull
    public final TextView tvConfirmPasswordError;

    @NonNull
    public final TextView tvConfirmPwdHintValue;

    @NonNull
    public final TextView tvCriteria;

    @NonNull
    public final TextView tvNewPasswordError;

    @NonNull
    public final TextView tvNewPwdHintValue;

    @NonNull
    public final TextView tvPasswordStrength;

    /**
     * Filled from the id tv_pwd_rwquirements_title; the id must keep exactly that spelling for
     * bind to find it.
     */
    @NonNull
    public final TextView tvPwdRequirementsTitle;

    @NonNull
    public final TextView tvStep4_4;

    @NonNull
    public final EditText valueConfirmPwdEditText;

    @NonNull
    public final EditText valueNewPwdEditText;

    /**
     * Private, so the only caller is bind, which runs it only after every lookup returned a view;
     * every field is therefore non-null.
     */
    private ResetPasswordNewLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull ProgressBar progressBar, @NonNull Button btnSubmitNewPwd,
            @NonNull EditTextEmailLayout confirmPwdLayout, @NonNull ImageView imgConfirmPwdEdit,
            @NonNull ImageView imgConfirmPwdMaskToggle, @NonNull ImageView imgNewPwdEdit,
            @NonNull ImageView imgNewPwdMaskToggle, @NonNull EditTextEmailLayout newPwdLayout,
            @NonNull FrameLayout rlFooter, @NonNull ScrollView scrollView,
            @NonNull LinearLayout topContainer, @NonNull TextView tvConfirmPasswordError,
            @NonNull TextView tvConfirmPwdHintValue, @NonNull TextView tvCriteria,
            @NonNull TextView tvNewPasswordError, @NonNull TextView tvNewPwdHintValue,
            @NonNull TextView tvPasswordStrength, @NonNull TextView tvPwdRequirementsTitle,
            @NonNull TextView tvStep4_4, @NonNull EditText valueConfirmPwdEditText,
            @NonNull EditText valueNewPwdEditText) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.btnSubmitNewPwd = btnSubmitNewPwd;
        this.confirmPwdLayout = confirmPwdLayout;
        this.imgConfirmPwdEdit = imgConfirmPwdEdit;
        this.imgConfirmPwdMaskToggle = imgConfirmPwdMaskToggle;
        this.imgNewPwdEdit = imgNewPwdEdit;
        this.imgNewPwdMaskToggle = imgNewPwdMaskToggle;
        this.newPwdLayout = newPwdLayout;
        this.rlFooter = rlFooter;
        this.scrollView = scrollView;
        this.topContainer = topContainer;
        this.tvConfirmPasswordError = tvConfirmPasswordError;
        this.tvConfirmPwdHintValue = tvConfirmPwdHintValue;
        this.tvCriteria = tvCriteria;
        this.tvNewPasswordError = tvNewPasswordError;
        this.tvNewPwdHintValue = tvNewPwdHintValue;
        this.tvPasswordStrength = tvPasswordStrength;
        this.tvPwdRequirementsTitle = tvPwdRequirementsTitle;
        this.tvStep4_4 = tvStep4_4;
        this.valueConfirmPwdEditText = valueConfirmPwdEditText;
        this.valueNewPwdEditText = valueNewPwdEditText;
    }

    /**
     * Returns the same view that was handed to bind, not a copy or a search result.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * When attachToParent is true, parent must be non-null, because the view is added to it
     * directly.
     */
    @NonNull
    public static ResetPasswordNewLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater build layout params from
        // parent without attaching; attaching is done separately below.
        View root = inflater.inflate(R.layout.reset_password_new_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Any missing-view exception from bind propagates out of inflate unchanged.
        return bind(root);
    }

    /**
     * Works on any view tree already inflated from this layout, not only on one built by inflate.
     */
    @NonNull
    public static ResetPasswordNewLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view; id then holds that view's id.
        int id;
        // A labelled block rather than nested ifs keeps each lookup flat; falling out of it always
        // means one lookup failed.
        missingId: {
            // Lookups run in declaration order, so when several views are absent the error names
            // the earliest one in this sequence.
            id = R.id.btn_progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.btn_submit_new_pwd;
            Button btnSubmitNewPwd = ViewBindings.findChildViewById(rootView, id);
            if (btnSubmitNewPwd == null) {
                break missingId;
            }

            id = R.id.confirm_pwd_layout;
            EditTextEmailLayout confirmPwdLayout = ViewBindings.findChildViewById(rootView, id);
            if (confirmPwdLayout == null) {
                break missingId;
            }

            id = R.id.img_confirm_pwd_edit;
            ImageView imgConfirmPwdEdit = ViewBindings.findChildViewById(rootView, id);
            if (imgConfirmPwdEdit == null) {
                break missingId;
            }

            id = R.id.img_confirm_pwd_mask_toggle;
            ImageView imgConfirmPwdMaskToggle = ViewBindings.findChildViewById(rootView, id);
            if (imgConfirmPwdMaskToggle == null) {
                break missingId;
            }

            id = R.id.img_new_pwd_edit;
            ImageView imgNewPwdEdit = ViewBindings.findChildViewById(rootView, id);
            if (imgNewPwdEdit == null) {
                break missingId;
            }

            id = R.id.img_new_pwd_mask_toggle;
            ImageView imgNewPwdMaskToggle = ViewBindings.findChildViewById(rootView, id);
            if (imgNewPwdMaskToggle == null) {
                break missingId;
            }

            id = R.id.new_pwd_layout;
            EditTextEmailLayout newPwdLayout = ViewBindings.findChildViewById(rootView, id);
            if (newPwdLayout == null) {
                break missingId;
            }

            id = R.id.rl_footer;
            FrameLayout rlFooter = ViewBindings.findChildViewById(rootView, id);
            if (rlFooter == null) {
                break missingId;
            }

            id = R.id.scroll_view;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.top_container;
            LinearLayout topContainer = ViewBindings.findChildViewById(rootView, id);
            if (topContainer == null) {
                break missingId;
            }

            id = R.id.tv_confirm_password_error;
            TextView tvConfirmPasswordError = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirmPasswordError == null) {
                break missingId;
            }

            id = R.id.tv_confirm_pwd_hint_value;
            TextView tvConfirmPwdHintValue = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirmPwdHintValue == null) {
                break missingId;
            }

            id = R.id.tv_criteria;
            TextView tvCriteria = ViewBindings.findChildViewById(rootView, id);
            if (tvCriteria == null) {
                break missingId;
            }

            id = R.id.tv_new_password_error;
            TextView tvNewPasswordError = ViewBindings.findChildViewById(rootView, id);
            if (tvNewPasswordError == null) {
                break missingId;
            }

            id = R.id.tv_new_pwd_hint_value;
            TextView tvNewPwdHintValue = ViewBindings.findChildViewById(rootView, id);
            if (tvNewPwdHintValue == null) {
                break missingId;
            }

            id = R.id.tv_password_strength;
            TextView tvPasswordStrength = ViewBindings.findChildViewById(rootView, id);
            if (tvPasswordStrength == null) {
                break missingId;
            }

            id = R.id.tv_pwd_rwquirements_title;
            TextView tvPwdRequirementsTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvPwdRequirementsTitle == null) {
                break missingId;
            }

            id = R.id.tv_step4_4;
            TextView tvStep4_4 = ViewBindings.findChildViewById(rootView, id);
            if (tvStep4_4 == null) {
                break missingId;
            }

            id = R.id.value_confirm_pwd_edit_text;
            EditText valueConfirmPwdEditText = ViewBindings.findChildViewById(rootView, id);
            if (valueConfirmPwdEditText == null) {
                break missingId;
            }

            id = R.id.value_new_pwd_edit_text;
            EditText valueNewPwdEditText = ViewBindings.findChildViewById(rootView, id);
            if (valueNewPwdEditText == null) {
                break missingId;
            }

            // The cast assumes the root itself is a ConstraintLayout; a different root type throws
            // ClassCastException here, after all child lookups passed.
            return new ResetPasswordNewLayoutBinding((ConstraintLayout) rootView, progressBar,
                    btnSubmitNewPwd, confirmPwdLayout, imgConfirmPwdEdit, imgConfirmPwdMaskToggle,
                    imgNewPwdEdit, imgNewPwdMaskToggle, newPwdLayout, rlFooter, scrollView,
                    topContainer, tvConfirmPasswordError, tvConfirmPwdHintValue, tvCriteria,
                    tvNewPasswordError, tvNewPwdHintValue, tvPasswordStrength,
                    tvPwdRequirementsTitle, tvStep4_4, valueConfirmPwdEditText,
                    valueNewPwdEditText);
        }
        // getResourceName yields the full form package:type/entry, e.g. a missing
        // btn_submit_new_pwd is reported with its id entry btn_submit_new_pwd rather than a bare
        // number.
        String missingId = rootView.getResources().getResourceName(id);
        // A lookup failure surfaces as NullPointerException, so callers must catch that type to
        // handle a mismatched layout.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
