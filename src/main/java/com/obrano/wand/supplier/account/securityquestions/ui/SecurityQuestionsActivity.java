/*
 * Hosts the security-questions screens. On a fresh launch it reads a token and a flow number from
 * the launching intent and asks the AppNavigator to show the questions fragment. It also changes
 * what Back does depending on which fragment fills the content view. When getAppNavigator returns
 * null, every navigation step here is skipped without error.
 */
package com.obrano.wand.supplier.account.securityquestions.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.obrano.wand.supplier.account.login.ui.ResetPasswordFragment;
import com.obrano.wand.supplier.common.ui.BaseActivity;
import com.obrano.wand.supplier.common.ui.utils.AppNavigator;

public final class SecurityQuestionsActivity extends BaseActivity {
    /**
     * Hands the flow number and token straight to the navigator, and does nothing when no
     * navigator is available.
     */
    private final void startSecurityFlow(int securityFlow, String token) {
        AppNavigator navigator = this.getAppNavigator();
        if (navigator != null) {
            navigator.showSecurityQuestionsFragment(securityFlow, token);
        }

    }

    @Override
    public void onBackPressed() {
        // The current screen is taken to be the fragment in android.R.id.content, so these Back
        // rules only work for fragments placed in that container.
        Fragment fragment = this.getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (fragment instanceof SecurityQuestionsFragment) {
            SecurityQuestionsFragment questionsFragment = (SecurityQuestionsFragment)fragment;
            // While editing, Back goes through save (the view model's back path). Otherwise it resets
            // the app in answer-only mode or falls through to default handling.
            if (questionsFragment.isSubmitActive()) {
                questionsFragment.save();
            } else if (questionsFragment.isAnswerOnly()) {
                AppNavigator navigator = this.getAppNavigator();
                if (navigator != null) {
                    navigator.resetWandApplication();
                }
            } else {
                super.onBackPressed();
            }
        } else if (fragment instanceof ResetPasswordFragment) {
            AppNavigator navigator = this.getAppNavigator();
            if (navigator != null) {
                navigator.resetWandApplication();
            }
        } else {
            super.onBackPressed();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String token = this.getIntent().getStringExtra("fp_token");
        // Starting only when savedInstanceState is null avoids adding a second fragment after a
        // configuration change, because the fragment manager restores the existing one. A launch
        // without an fp_token shows nothing, and a missing security_flow extra becomes 0.
        if (token != null && savedInstanceState == null) {
            this.startSecurityFlow(this.getIntent().getIntExtra("security_flow", 0), token);
        }

    }
}
