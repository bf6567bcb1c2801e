/*
 * Backs a data-bound expense action card. bind copies an ExpenseData into observable fields.
 * submit approves the expense, and cancel first collects a reason through the card listener and
 * then rejects it. Each request's LiveData is added as a source of a MediatorLiveData, with
 * FunctionObserver wrapping the callback; the reject result goes to ReasonSubmitHandler. bind has
 * to run before submit, cancel or cardData, because they all read the lateinit expenseCardData.
 */
package app.actioncards

import actionitems.service.ActionItemsRepository
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View
import androidx.databinding.ObservableField
import androidx.lifecycle.MediatorLiveData
import app.core.common.ApproveExpenseResponse
import app.core.common.ExpenseError
import app.errors.ErrorMessages
import app.resources.DimenIds
import app.resources.StringResourceIds
import app.util3.DateFormats
import app.util3.TextFormatter
import com.obrano.wand.supplier.common.model.ActionItemsData
import com.obrano.wand.supplier.common.model.ActivityItem
import com.obrano.wand.supplier.common.model.ExpenseData

class ExpenseViewModel constructor(actionItemsManager: ActionItemsRepository) : DefaultActionCard(actionItemsManager) {

    /**
     * Internal so ReasonSubmitHandler can read the id and worker names; only bind assigns it, and
     * reading it before bind throws UninitializedPropertyAccessException.
     */
    internal lateinit var expenseCardData: ExpenseData
    private var title = ObservableField("")
    private var details = ObservableField("")
    private var amountText = ObservableField(SpannableStringBuilder())
    private var showAmount = ObservableField(true)
    private var topMargin = ObservableField(0)
    private var numberText = ObservableField("")
    private var statusText = ObservableField("")
    private var dateText = ObservableField("")
    fun getActionResult(): MediatorLiveData<ApproveExpenseResponse> {
        return actionResult
    }

    /**
     * Only the approve request's LiveData is added here; the observer in submit handles each
     * result, and this class never sets a value on it.
     */
    private var actionResult: MediatorLiveData<ApproveExpenseResponse> = MediatorLiveData()

    fun getAmountText(): ObservableField<SpannableStringBuilder> {
        return amountText
    }

    fun getTopMargin(): ObservableField<Int> {
        return topMargin
    }

    fun getShowAmount(): ObservableField<Boolean> {
        return showAmount
    }

    fun getStatusText(): ObservableField<String> {
        return statusText
    }

    fun getDateText(): ObservableField<String> {
        return dateText
    }

    fun getUpdateResult(): MediatorLiveData<ExpenseError> {
        return updateResult
    }

    /**
     * Collects the reject request's LiveData; its results are handled by ReasonSubmitHandler and
     * are not read back through this field.
     */
    private var updateResult: MediatorLiveData<ExpenseError> = MediatorLiveData()

    fun getNumberText(): ObservableField<String> {
        return numberText
    }

    fun getTitle(): ObservableField<String> {
        return title
    }

    fun getDetails(): ObservableField<String> {
        return details
    }

    fun submit(view: View) {
        // Loading and onDismissCard are set before the request. The observer clears loading on
        // every result, including null.
        setLoading(true)
        cardViewListener.onDismissCard();
        actionResult.addSource(ActionItemsRepository().approveExpense(view.context, ExpenseViewModel::class.java.name,
            expenseCardData.id), FunctionObserver { result ->
            setLoading(false)
            // Success needs status code 3012 as well; a successful result with any other code
            // falls through to the last branch and is reported with onError.
            if (result?.isSuccess() == true && result?.getResponse()?.getStatusCode() == 3012) {
                // Drops the approved expense from the shared ActionItemsData instance by id,
                // before the listener shows the message.
                ActionItemsData.getInstance().removeExpense(expenseCardData.id)
                cardViewListener
                    .onMessage(false, true,
                        if (result?.getResponse() != null) ErrorMessages.getMessage(result.getResponse()!!.getStatusCode())  ?: "" else "")
            } else if (result?.isError() == true) {
                cardViewListener.onError(result?.getError()?.message)
            } else {
                // Reached for a null result or a non-error result without code 3012; with no
                // response, onError receives null.
                cardViewListener.onError(if (result?.getResponse() != null) ErrorMessages.getMessage(result.getResponse()!!.getStatusCode()) else null)
            }
        })
    }

    /**
     * Loading turns on only after a reason is entered, and onDismissed turns it off; the dialog is
     * given the worker name currently held in details.
     */
    fun cancel(view: View) {
        // show remove dialog with reason input
        cardViewListener.showExpenseDetail(details.get().toString(),
            object : ExpenseActionCallback {
                override fun onReasonEntered(reason: String) {
                    setLoading(true)
                    // Each entered reason adds another source, so each rejection attempt has its
                    // own observer.
                    updateResult.addSource(
                        ActionItemsRepository().rejectExpense(view.context,
                            javaClass.name, expenseCardData.id,
                            reason),
                        FunctionObserver(ReasonSubmitHandler(this@ExpenseViewModel)))
                }

                override fun onDismissed() {
                    setLoading(false)
                }
            })
    }

    fun bind(context: Context, data: ExpenseData) {
        this.expenseCardData = data
        // bind swaps in new ObservableField objects instead of calling set, so a getter's earlier
        // result is not updated; notifyChange at the end comes after all the swaps.
        title =
            ObservableField(expenseCardData.expenseCategory.trim())
        details = ObservableField(
            expenseCardData.workerFirstName.trim() + " " +
                expenseCardData.workerLastName.trim())
        // For example, amountStr "12.50" with amount 12.5 shows currency plus "12.50" through
        // formatAmount, while an empty amountStr or an amount of 0 or below hides the amount and
        // uses the 6dp top margin.
        if (!TextUtils.isEmpty(expenseCardData.amountStr)) {
            if (expenseCardData.amount > 0) {
                // add amount
                amountText = ObservableField(
                    TextFormatter.formatAmount(
                        (expenseCardData.currency.trim()) +
                            (expenseCardData.amountStr.trim())))
            } else {
                // showAmount and topMargin are changed with set, unlike the other fields, so their
                // existing objects stay in place.
                showAmount.set(false)

                // decrease top margin
                topMargin.set(
                    context.getResources().getDimensionPixelSize(DimenIds.dimen_6dp)
                )
            }
        } else {
            showAmount.set(false)

            // decrease top margin
            topMargin.set(
                context.getResources().getDimensionPixelSize(DimenIds.dimen_6dp))
        }
        // The requisition id is appended to the eng_number string resource.
        numberText = ObservableField(context.getString(StringResourceIds.eng_number) +
            expenseCardData.requisitionId.trim())
        // statusText holds expenseDate converted from the month-day-year-time format to the
        // month-day-year-first format; dateText holds the client name.
        statusText =
            ObservableField(DateFormats.convertDateFormat(
                expenseCardData.expenseDate
                    .trim(),
                DateFormats.getMonthDayYearTimeFormat(),
                DateFormats.getMonthDayYearFirstFormat())
            )
        dateText =
            ObservableField(expenseCardData.clientName.trim())
        notifyChange()
    }

    interface ExpenseActionCallback {
        fun onReasonEntered(reason: String)
        fun onDismissed()
    }

    /**
     * Returns the bound expense, so reading it before bind throws.
     */
    override val cardData: ActivityItem? get() {
        return expenseCardData
    }

    override val cardType: String get() {
        return "EXPENSE"
    }
}
