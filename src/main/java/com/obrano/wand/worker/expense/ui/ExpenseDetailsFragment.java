/*
 * Shows a worker's expenses for one engagement in an expandable list and drives their submission.
 * After onCreate reads the engagement id and onCreateView builds the views, onActivityCreated
 * loads categories if needed, then loadDraftGroups, loadSavedGroups and updateExpenseList build
 * the rows and the running total in that order. Submitting runs receipt upload, then server
 * validation in handleSubmitResponse, then validation dialogs or saveExpense, whose result in
 * submitCallback clears red flags, saves and closes. All steps read and write the shared
 * ExpenseManager singleton's expenseDetails, and the submitting flag blocks row taps while a
 * request is in flight.
 */
package com.obrano.wand.worker.expense.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.Toast;

import app.expenses.ExpenseDetailsAdapter;
import app.labels.ErrorCodeManager;
import app.labels.ErrorMessages;
import app.labels.LocalizedLabels;
import app.util.NetworkUtils;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.UiUtils;
import com.obrano.wand.worker.common.ui.WorkerBaseFragment;
import com.obrano.wand.worker.expense.dto.ExpenseCategoryList;
import com.obrano.wand.worker.expense.dto.ExpenseGroup;
import com.obrano.wand.worker.expense.dto.ExpenseSubmitV2Response;
import com.obrano.wand.worker.expense.dto.ExpenseUploadReceiptResponse;
import com.obrano.wand.worker.expense.save.dto.BaseAddExpense;
import com.obrano.wand.worker.expense.save.dto.ExpenseDetails;
import expense.ExpenseManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the list's group and child click listener in setupDrawer and as the submit
 * button's click listener; the host activity must implement AddExpenseListener,
 * FragmentCloseListener and StringPairCallback, because onAttach casts it to each.
 */
public class ExpenseDetailsFragment extends WorkerBaseFragment
    implements ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener {

  /**
   * Implemented by the host activity; closeScreen calls onClose whenever this screen should be
   * dismissed, after a finished submit, a confirmed discard or when there is nothing to submit.
   */
  public interface FragmentCloseListener {

    void onClose();
  }

  /**
   * Bundle key under which newInstance stores the engagement id and onCreate reads it back.
   */
  private static final String ARG_ENGAGEMENT_ID = "com.obrano.wand.WORKER_ENGAGEMENT_ID";

  /**
   * Row groups behind the adapter: loadDraftGroups clears it and adds the draft header,
   * loadSavedGroups appends the saved header, and ExpenseManager fills in the grouped rows while
   * computing totals.
   */
  private final List<ExpenseGroup<String, BaseAddExpense>> expenseGroups = new ArrayList<>();

  private String engagementId;
  private ExpandableListView expenseListView;
  private Button submitButton;

  private ExpenseDetailsAdapter expenseAdapter;

  /**
   * True from the start of a submit until a response, an error or a shown dialog resets it; while
   * true, onChildClick ignores taps so no expense is opened mid-submit.
   */
  private boolean submitting;
  /**
   * Set in onActivityCreated: false when details are missing or their status is 8, and handed to
   * the adapter when updateExpenseList first creates it.
   */
  private boolean editable;

  private FragmentCloseListener closeListener;

  /**
   * Host callbacks assigned in onAttach: this one handles the add-expense header,
   * selectionListener receives the tapped expense.
   */
  private AddExpenseListener listener;
  private StringPairCallback selectionListener;

  /**
   * Runs after receipt upload. A data status of 200 continues to validation only while the device
   * is still connected; any other status is turned into a message by ErrorCodeManager, and every
   * failure path re-enables the button so the user can tap submit again.
   */
  private final ErrorMessages.ResultCallback2<ExpenseUploadReceiptResponse> receiptUploadCallback =
      new ErrorMessages.ResultCallback2<ExpenseUploadReceiptResponse>() {
        @Override
        public void onSuccess(ExpenseUploadReceiptResponse result) {
          if (result.data.status == 200) {
            if (NetworkUtils.isConnected(getActivity())) {
              submitExpenseDetails();
            } else {
              resetSubmitState();
            }
          } else {
            ExpenseDetailsFragment.this.showError(new com.obrano.wand.common.dto.Error(0, ErrorCodeManager
                .getSharedInstance()
                .getErrorMessage(result.data.status)));
            resetSubmitState();
          }
        }

        @Override
        public void onError(com.obrano.wand.common.dto.Error error) {
          ExpenseDetailsFragment.this.showError(error);
          resetSubmitState();
        }
      };

  /**
   * Handles the result of saveExpense. Success means status 200, or 510 when hasNonZeroId accepts
   * the response ids; for example "510" with a nonzero id clears red flags and closes, while "510"
   * without one falls through to the validation results check.
   */
  private final ErrorMessages.ResultCallback2<ExpenseSubmitV2Response> submitCallback =
      new ErrorMessages.ResultCallback2<ExpenseSubmitV2Response>() {
        @Override
        public void onSuccess(ExpenseSubmitV2Response response) {
          submitting = false;
          int statusCode = 0;
          // A missing or non-numeric status, and a null data object, land in the catch, so
          // statusCode stays 0 and the response is treated as not successful.
          try {
            statusCode = Integer.parseInt(response.data.status);
          } catch (Throwable ignored) {
          }
          boolean hasId = ExpenseValidationDialogs.hasNonZeroId(response.data != null ? response.data.id : null);
          boolean submissionSucceeded = statusCode == 200 || (statusCode == 510 && hasId);
          if (submissionSucceeded) {
            clearRedFlags();
            return;
          }
          // With validation results, drafts and saved expenses are combined, drafts first, and
          // handed to the dialogs; without them the button is simply re-enabled.
          if (response.data != null
              && response.data.expenseValidationResults != null
              && !response.data.expenseValidationResults.isEmpty()) {
            ExpenseDetails details = ExpenseManager.getInstance().expenseDetails;
            List<BaseAddExpense> all = new ArrayList<>();
            if (details.draftExpenses != null && !details.draftExpenses.isEmpty()) {
              all.addAll(details.draftExpenses);
            }
            if (details.expense != null && !details.expense.isEmpty()) {
              all.addAll(details.expense);
            }
            showValidationDialog(all, response.data.expenseValidationResults, response.data.billingItemDetailErrors);
          } else {
            resetSubmitState();
          }
        }

        @Override
        public void onError(com.obrano.wand.common.dto.Error error) {
          ExpenseDetailsFragment.this.showError(error);
          resetSubmitState();
        }
      };

  /**
   * Result of saving details after a successful submit; both outcomes show the submit toast and
   * close, so a failed save does not keep the user on this screen.
   */
  private final ErrorMessages.ResultCallback2<Void> saveCallback = new ErrorMessages.ResultCallback2<Void>() {
    @Override
    public void onSuccess(Void result) {
      showNoExpensesAndClose();
    }

    @Override
    public void onError(com.obrano.wand.common.dto.Error error) {
      showNoExpensesAndClose();
    }
  };

  /**
   * Builds the list given to the validation dialogs: drafts first, then saved expenses; a null
   * details or null or empty lists add nothing, so the result is never null.
   */
  private List<BaseAddExpense> collectExpenses(ExpenseDetails details) {
    List<BaseAddExpense> all = new ArrayList<>();
    if (details == null) {
      return all;
    }
    if (details.draftExpenses != null && !details.draftExpenses.isEmpty()) {
      all.addAll(details.draftExpenses);
    }
    if (details.expense != null && !details.expense.isEmpty()) {
      all.addAll(details.expense);
    }
    return all;
  }

  /**
   * Called only after a successful submit. Clears redFlagged on every draft and saved expense,
   * then saves details when there are drafts or some saved expense was converted from a draft,
   * ending in showNoExpensesAndClose through saveCallback; with nothing to save it closes at once.
   */
  private void clearRedFlags() {
    ExpenseDetails details = ExpenseManager.getInstance().expenseDetails;
    if (details.draftExpenses != null) {
      for (BaseAddExpense existing : details.draftExpenses) {
        existing.redFlagged = false;
      }
    }
    if (details.expense != null) {
      for (BaseAddExpense expense : details.expense) {
        expense.redFlagged = false;
      }
    }
    if (details.draftExpenses != null && details.draftExpenses.size() > 0) {
      ExpenseManager.getInstance().saveExpenseDetails(getActivity().getApplication(), saveCallback);
      return;
    }
    for (BaseAddExpense expense : details.expense) {
      if (expense.isDraftConvertedToSaved) {
        ExpenseManager.getInstance().saveExpenseDetails(getActivity().getApplication(), saveCallback);
        return;
      }
    }
    showNoExpensesAndClose();
  }

  /**
   * Offline it shows the error state and stops. The request id is the current details' reqId; when
   * details are missing or reqId is not positive the engagement id is parsed instead, e.g. reqId 0
   * with engagement "42" requests 42, so engagementId must then be numeric or Integer.valueOf
   * throws.
   */
  private void loadExpenseCategories() {
    if (!isNetworkAvailable()) {
      showErrorState(null);
      return;
    }
    showProgress();
    int reqId = ExpenseManager.getInstance().expenseDetails != null
        ? ExpenseManager.getInstance().expenseDetails.reqId
        : -1;
    if (reqId <= 0) {
      reqId = Integer.valueOf(engagementId);
    }
    ExpenseManager.getInstance().loadCategories(getActivity().getApplication(), reqId, getClass().getName(),
        new ErrorMessages.ResultCallback2<ExpenseCategoryList>() {
          @Override
          public void onSuccess(ExpenseCategoryList result) {
            enableSubmitButton();
            // The button is re-enabled and progress hidden before this check, so when no
            // categories arrive the list is simply left unbuilt.
            if (result.data.categories == null) {
              return;
            }
            loadDraftGroups();
          }

          @Override
          public void onError(com.obrano.wand.common.dto.Error error) {
            ExpenseDetailsFragment.this.showError(error);
            resetAfterCategoryError();
          }
        });
  }

  /**
   * First stage of the list build. It clears the groups, adds the draft header, asks
   * ExpenseManager for grouped draft totals and then continues with loadSavedGroups on both
   * success and error, so saved expenses still appear when the draft totals fail.
   */
  private void loadDraftGroups() {
    expenseGroups.clear();
    final ExpenseDetails details = ExpenseManager.getInstance().expenseDetails;
    // Nothing is built when details are not loaded or the fragment is detached; the list then
    // stays empty.
    if (details == null || getActivity() == null) {
      return;
    }
    // Zeroed before each rebuild because both stages add into this total; without the reset a
    // reload would count earlier totals again.
    details.totalExpenseAmount = BigDecimal.ZERO;
    if (details.draftExpenses == null || details.draftExpenses.isEmpty()) {
      loadSavedGroups();
      return;
    }
    Integer status = details.status;
    // Status 8 picks the resubmitted header; any other or null status uses the draft header.
    if (status != null && status == 8) {
      expenseGroups.add(new ExpenseGroup<String, BaseAddExpense>(
          LocalizedLabels.INSTANCE.getStatusResubmitted(getContext()),
          null,
          BigDecimal.ZERO,
          false,
          0));
    } else {
      expenseGroups.add(new ExpenseGroup<String, BaseAddExpense>(
          LocalizedLabels.INSTANCE.getStatusDraftHeader(getContext()),
          null,
          BigDecimal.ZERO,
          false,
          0));
    }
    ExpenseManager.getInstance().computeGroupedTotals(getActivity().getApplication(), expenseGroups, ExpenseManager
        .getInstance().expenseDetails.draftExpenses, new ErrorMessages.ResultCallback2<BigDecimal>() {
      @Override
      public void onSuccess(BigDecimal result) {
        // The fragment may have been detached while totals were computed; returning here keeps the
        // next stage from using a null activity.
        if (getActivity() == null) {
          return;
        }
        details.totalExpenseAmount = details.totalExpenseAmount.add(result);
        loadSavedGroups();
      }

      @Override
      public void onError(com.obrano.wand.common.dto.Error error) {
        if (getActivity() == null) {
          return;
        }
        ExpenseDetailsFragment.this.showError(error);
        loadSavedGroups();
      }
    });
  }

  /**
   * Second stage: with no saved expenses it goes straight to updateExpenseList, otherwise it
   * appends the saved header after any draft groups, adds the saved total and then refreshes the
   * list, also on error, unless detached.
   */
  private void loadSavedGroups() {
    final ExpenseDetails details = ExpenseManager.getInstance().expenseDetails;
    if (details.expense == null || details.expense.isEmpty()) {
      updateExpenseList();
      return;
    }
    expenseGroups.add(new ExpenseGroup<String, BaseAddExpense>(
        LocalizedLabels.INSTANCE.getStatusSaved(getContext()),
        null,
        BigDecimal.ZERO,
        false,
        0));
    ExpenseManager.getInstance().computeGroupedTotals(getActivity().getApplication(), expenseGroups, details.expense,
        new ErrorMessages.ResultCallback2<BigDecimal>() {
          @Override
          public void onSuccess(BigDecimal result) {
            if (getActivity() == null) {
              return;
            }
            details.totalExpenseAmount = details.totalExpenseAmount.add(result);
            updateExpenseList();
          }

          @Override
          public void onError(com.obrano.wand.common.dto.Error error) {
            if (getActivity() == null) {
              return;
            }
            ExpenseDetailsFragment.this.showError(error);
            updateExpenseList();
          }
        });
  }

  /**
   * Lets the user retry after categories fail to load: clears the submit flag, re-enables the
   * button and shows the error state.
   */
  private void resetAfterCategoryError() {
    submitting = false;
    enableSubmitButton();
    showErrorState(null);
  }

  /**
   * Both button handlers are empty, so tapping either button of the policy dialog takes no further
   * action in this fragment.
   */
  private static void onFirstDialogButton(DialogInterface dialog, int which) {
  }

  private static void onSecondDialogButton(DialogInterface dialog, int which) {
  }

  /**
   * Used from submitCallback. Showing a dialog re-enables the button; finishing the flow re-sends
   * saveExpense with the same submitCallback, so the loop repeats until success or a response
   * without validation results. Unlike showValidationErrorsAndRetry it shows no progress before
   * re-sending.
   */
  private void showValidationDialog(
      List<BaseAddExpense> expenses,
      List<ExpenseSubmitV2Response.ExpenseValidationWrapper> validationResults,
      List<ExpenseSubmitV2Response.BillingItemDetailError> errors) {
    ExpenseValidationDialogs.startValidation(
        getActivity(),
        expenses,
        validationResults,
        errors,
        new ExpenseValidationDialogs.ValidationFlowCallback() {
          @Override
          public void onDialogShown() {
            submitting = false;
            enableSubmitButton();
          }

          @Override
          public void onValidationFinished() {
            ExpenseManager.getInstance().saveExpense(
                getActivity().getApplication(),
                engagementId,
                true,
                getClass().getName(),
                submitCallback);
          }
        },
        new ExpenseValidationDialogs.ExpenseListener() {
        });
  }

  private void resetSubmitState() {
    submitting = false;
    enableSubmitButton();
  }

  /**
   * Decides the next step after validateExpense. A parsed status other than 200 or 510 shows the
   * server's mesg, or the ErrorCodeManager text for that code when mesg is empty, and stops.
   * Otherwise existing expenses go through the validation dialogs, and only with no expenses at
   * all does success save directly or a bare 510 show the policy dialog.
   */
  private void handleSubmitResponse(ExpenseSubmitV2Response response, ExpenseDetails details) {
    List<BaseAddExpense> all = collectExpenses(details);
    List<ExpenseSubmitV2Response.ExpenseValidationWrapper> validationResults = new ArrayList<>();
    List<ExpenseSubmitV2Response.BillingItemDetailError> errors = new ArrayList<>();
    int statusCode = 0;
    // Set for a null status or the literal string "null"; those skip the error branch even though
    // parsing then leaves statusCode at 0.
    boolean statusIsNull = false;
    if (response != null && response.data != null) {
      validationResults = response.data.expenseValidationResults;
      errors = response.data.billingItemDetailErrors;
      statusIsNull = response.data.status == null || response.data.status.equals("null");
      try {
        statusCode = Integer.parseInt(response.data.status);
      } catch (Throwable ignored) {
      }
    }
    List<String> ids = response != null && response.data != null ? response.data.id : null;
    boolean hasId = ExpenseValidationDialogs.hasNonZeroId(ids);
    boolean hasError = statusCode == 510;
    boolean submissionSucceeded = statusCode == 200 || (statusCode == 510 && hasId);
    // A non-null status other than 200 or 510 is reported as an error.
    if (!statusIsNull && (statusCode == 501 || (statusCode != 200 && statusCode != 510))) {
      if (response != null && response.data != null && !TextUtils.isEmpty(response.data.mesg)) {
        showError(new com.obrano.wand.common.dto.Error(0, response.data.mesg));
      } else {
        String messageText = ErrorCodeManager.getSharedInstance().getErrorMessage(statusCode);
        showError(new com.obrano.wand.common.dto.Error(0, messageText));
      }
      submitting = false;
      enableSubmitButton();
      return;
    }
    // collectExpenses returns every draft and saved expense, so the later branches run only when
    // details hold none.
    if (!all.isEmpty()) {
      showValidationErrorsAndRetry(all, validationResults, errors);
    } else if (submissionSucceeded) {
      ExpenseManager.getInstance().saveExpense(
          getActivity().getApplication(),
          engagementId,
          true,
          getClass().getName(),
          submitCallback);
    } else if (hasError && (validationResults == null || validationResults.isEmpty())) {
      // Reached with status 510 and no accepted id, since 510 with an id counts as success above,
      // and with no validation results; title and message use the same label.
      UiUtils.showDialogWithTwoButtons(
          getActivity(),
          LocalizedLabels.INSTANCE.getPolicyViolationLabel(requireContext()),
          LocalizedLabels.INSTANCE.getPolicyViolationLabel(requireContext()),
          LocalizedLabels.okLabel(getActivity()),
          (dialog, which) -> onFirstDialogButton(dialog, which),
          LocalizedLabels.INSTANCE.getReviewExpense(requireContext()),
          (dialog, which) -> onSecondDialogButton(dialog, which));
      submitting = false;
      enableSubmitButton();
    } else {
      submitting = false;
      enableSubmitButton();
    }
  }

  /**
   * Also hides progress, so each path that finishes a request through here clears the spinner
   * along with re-enabling submit.
   */
  private void enableSubmitButton() {
    submitButton.setEnabled(true);
    hideProgress();
  }

  /**
   * The header label depends only on ExpenseManager's offline mode flag.
   */
  private void updateTitle() {
    if (ExpenseManager.getInstance().offlineMode) {
      pageHeader.setTitle(LocalizedLabels.INSTANCE.getTripDetailsLabel(getContext()));
    } else {
      pageHeader.setTitle(LocalizedLabels.INSTANCE.getNonTravelDetails(getContext()));
    }
  }

  /**
   * Passes the engagement id through the arguments bundle, which the platform keeps when the
   * fragment is recreated, rather than through a constructor.
   */
  public static ExpenseDetailsFragment newInstance(String engagementId) {
    Bundle args = new Bundle();
    args.putString(ARG_ENGAGEMENT_ID, engagementId);
    ExpenseDetailsFragment instance = new ExpenseDetailsFragment();
    instance.setArguments(args);
    return instance;
  }

  /**
   * Re-enables submit, shows the submit message as a long toast and closes; both the plain close
   * in clearRedFlags and saveCallback end here.
   */
  private void showNoExpensesAndClose() {
    enableSubmitButton();
    Toast.makeText(getActivity(), LocalizedLabels.INSTANCE.getExpenseSubmitMessage(getContext()), Toast.LENGTH_LONG)
        .show();
    closeScreen();
  }

  /**
   * Does nothing until onAttach has assigned the close listener.
   */
  private void closeScreen() {
    if (closeListener != null) {
      closeListener.onClose();
    }
  }

  /**
   * Asks the server to validate the current expenses; the details captured here are passed on, so
   * handleSubmitResponse works with the same object even if it is replaced meanwhile.
   */
  private void submitExpenseDetails() {
    final ExpenseDetails details = ExpenseManager.getInstance().expenseDetails;
    if (details == null) {
      resetSubmitState();
      return;
    }
    ExpenseManager.getInstance().validateExpense(
        requireActivity().getApplication(),
        engagementId,
        getClass().getName(),
        new ErrorMessages.ResultCallback2<ExpenseSubmitV2Response>() {
          @Override
          public void onSuccess(ExpenseSubmitV2Response response) {
            handleSubmitResponse(response, details);
          }

          @Override
          public void onError(com.obrano.wand.common.dto.Error error) {
            ExpenseDetailsFragment.this.showError(error);
            resetSubmitState();
          }
        });
  }

  /**
   * Fills a missing currency from the loaded category list, so categoryList must already be
   * loaded. The adapter is created once with the editable flag; later rebuilds only notify it,
   * relying on the groups list having been changed in place.
   */
  private void updateExpenseList() {
    if (TextUtils.isEmpty(ExpenseManager.getInstance().expenseDetails.currency)) {
      ExpenseManager.getInstance().expenseDetails.currency = ExpenseManager.getInstance().categoryList.data.currency;
    }
    if (expenseListView.getAdapter() == null) {
      expenseAdapter = new ExpenseDetailsAdapter(getActivity(), expenseGroups, editable);
      expenseListView.setAdapter(expenseAdapter);
    } else {
      expenseAdapter.notifyDataSetChanged();
    }
  }

  /**
   * With no saved expenses it just closes. Offline it does nothing and leaves the button enabled.
   * Otherwise it marks submitting, disables the button and starts receipt upload; when
   * uploadReceipts returns false this method goes on to validation itself, otherwise
   * receiptUploadCallback does.
   */
  private void onSubmitClicked() {
    if (ExpenseManager.getInstance().expenseDetails.expense == null
        || ExpenseManager.getInstance().expenseDetails.expense.isEmpty()) {
      closeScreen();
      return;
    }
    if (isNetworkAvailable()) {
      submitting = true;
      showSubmitProgress();
      boolean uploading = ExpenseManager.getInstance().uploadReceipts(getActivity().getApplication(),
          getClass().getName(), receiptUploadCallback);
      if (!uploading) {
        if (NetworkUtils.isConnected(getActivity())) {
          submitExpenseDetails();
        } else {
          resetSubmitState();
        }
      }
    }
  }

  /**
   * Used from handleSubmitResponse; same flow as showValidationDialog, but it shows submit
   * progress again before re-sending saveExpense.
   */
  private void showValidationErrorsAndRetry(
      List<BaseAddExpense> expenses,
      List<ExpenseSubmitV2Response.ExpenseValidationWrapper> validationResults,
      List<ExpenseSubmitV2Response.BillingItemDetailError> errors) {
    ExpenseValidationDialogs.startValidation(
        getActivity(),
        expenses,
        validationResults,
        errors,
        new ExpenseValidationDialogs.ValidationFlowCallback() {
          @Override
          public void onDialogShown() {
            submitting = false;
            enableSubmitButton();
          }

          @Override
          public void onValidationFinished() {
            showSubmitProgress();
            ExpenseManager.getInstance().saveExpense(
                getActivity().getApplication(),
                engagementId,
                true,
                getClass().getName(),
                submitCallback);
          }
        },
        new ExpenseValidationDialogs.ExpenseListener() {
        });
  }

  /**
   * Binds views from the inflated layout. Submit is visible only in offline mode with a status
   * other than 8, and the fragment handles group and child clicks on the list.
   */
  private void setupDrawer(View rootView) {
    updateTitle();
    submitButton = rootView.findViewById(R.id.submit_expense_btn);
    submitButton.setText(LocalizedLabels.INSTANCE.submitLabel(getContext()));
    submitButton.setOnClickListener(this);
    if (ExpenseManager.getInstance() != null
        && ExpenseManager.getInstance().offlineMode
        && (ExpenseManager.getInstance().expenseDetails.status == null
            || ExpenseManager.getInstance().expenseDetails.status != 8)) {
      submitButton.setVisibility(View.VISIBLE);
    } else {
      submitButton.setVisibility(View.GONE);
    }
    expenseListView = rootView.findViewById(R.id.expense_details_exp_listview);
    expenseListView.setOnGroupClickListener(this);
    expenseListView.setOnChildClickListener(this);
  }

  /**
   * Disables submit while a request runs so it cannot be sent twice; enableSubmitButton undoes
   * both steps.
   */
  private void showSubmitProgress() {
    submitButton.setEnabled(false);
    showProgress(true, true);
  }

  /**
   * With no saved expenses it closes at once; otherwise it asks first and closes only on Yes,
   * while No passes a null listener and leaves the screen open.
   */
  public void showDiscardConfirmation() {
    if (ExpenseManager.getInstance().expenseDetails == null
        || ExpenseManager.getInstance().expenseDetails.expense == null
        || ExpenseManager.getInstance().expenseDetails.expense.isEmpty()) {
      closeScreen();
      return;
    }
    UiUtils.showDialogWithTwoButtons(
        getActivity(),
        LocalizedLabels.INSTANCE.getRemoveSavedExpensesTitle(getContext()),
        LocalizedLabels.INSTANCE.getRemoveSavedExpensesMessage(getContext()),
        LocalizedLabels.INSTANCE.getYes(getContext()),
        new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            closeScreen();
          }
        },
        LocalizedLabels.INSTANCE.getNo2(getContext()),
        null);
  }

  /**
   * The menu entry depends only on offline mode: 4 when offline, 3 otherwise.
   */
  @Override
  public int getSelectedMenuItem() {
    if (ExpenseManager.getInstance().offlineMode) {
      return 4;
    }
    return 3;
  }

  /**
   * editable must be set before any list build because updateExpenseList hands it to the adapter.
   * Categories are fetched first when missing, since updateExpenseList reads categoryList for the
   * currency.
   */
  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    editable = ExpenseManager.getInstance().expenseDetails != null
        && (ExpenseManager.getInstance().expenseDetails.status == null
            || ExpenseManager.getInstance().expenseDetails.status != 8);
    if (ExpenseManager.getInstance().categoryList == null) {
      loadExpenseCategories();
    } else {
      loadDraftGroups();
    }
  }

  /**
   * Each cast throws ClassCastException when the host does not implement that interface.
   */
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    listener = (AddExpenseListener) activity;
    closeListener = (FragmentCloseListener) activity;
    selectionListener = (StringPairCallback) activity;
  }

  /**
   * Ignored while submitting. The tapped row's tag must be an expense; it becomes the shared
   * expenseItem and the host gets its category, root and a mode: 1 when the expense was converted
   * from a draft or is not locally saved, else the details status when set, else 3.
   */
  @Override
  public boolean onChildClick(
      ExpandableListView parent,
      View v,
      int groupPosition,
      int childPosition,
      long id) {
    if (submitting) {
      return false;
    }
    Object tag = v.getTag();
    if (tag instanceof BaseAddExpense && closeListener != null) {
      BaseAddExpense expense = (BaseAddExpense) tag;
      ExpenseManager.getInstance().expenseItem = expense;
      if (expense.isDraftConvertedToSaved
          || expense.isLocallySaved == null
          || !expense.isLocallySaved) {
        selectionListener.onPairChosen(expense.catName, expense.root, 1);
        return true;
      }
      if (ExpenseManager.getInstance().expenseDetails.status != null) {
        selectionListener.onPairChosen(
            expense.catName,
            expense.root,
            ExpenseManager.getInstance().expenseDetails.status);
        return true;
      }
      selectionListener.onPairChosen(expense.catName, expense.root, 3);
      return true;
    }
    return false;
  }

  /**
   * Only the submit button is handled here after the base class's own handling; the tap is logged
   * before submitting.
   */
  @Override
  public void onClick(View view) {
    super.onClick(view);
    if (view.getId() == R.id.submit_expense_btn) {
      logEvent("Worker trip details listing page", "Worker Expense submit tapped", null);
      onSubmitClicked();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // engagementId stays null when the fragment was created without arguments, as happens when
    // newInstance is bypassed.
    logScreen("Worker trip details listing page");
    Bundle args = getArguments();
    if (args != null) {
      engagementId = args.getString(ARG_ENGAGEMENT_ID);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The base view is returned. The inflated layout is installed into it through
    // wrapWithDrawer.
    View output = super.onCreateView(inflater, container, savedInstanceState);
    View rootView = inflater.inflate(R.layout.worker_expense_details_fragment, container, false);
    wrapWithDrawer(rootView);
    setupDrawer(rootView);
    // Clears any expense selected on an earlier visit, so onChildClick sets it afresh.
    ExpenseManager.getInstance().expenseItem = null;
    return output;
  }

  /**
   * Only the add-expense header reacts; returning false leaves the list's normal expand and
   * collapse behaviour for every group.
   */
  @Override
  public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
    if (v.getId() == R.id.add_expense_btn_layout) {
      logEvent("Worker trip details listing page", "Wkr trip details add expense btn tapped", null);
      if (listener != null) {
        listener.onAddExpenseRequested();
      }
    }
    return false;
  }

  /**
   * True only when saved expenses exist, matching the check in showDiscardConfirmation.
   */
  @Override
  public boolean shouldConfirmExit() {
    return ExpenseManager.getInstance().expenseDetails != null
        && ExpenseManager.getInstance().expenseDetails.expense != null
        && !ExpenseManager.getInstance().expenseDetails.expense.isEmpty();
  }

  /**
   * Routes the header's left button through the same discard confirmation as leaving with saved
   * expenses.
   */
  @Override
  public void onLeftClick() {
    showDiscardConfirmation();
  }
}
