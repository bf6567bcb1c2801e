/*
 * Handles the result of rejecting an expense with a reason. As a function type, it can be wrapped
 * in FunctionObserver. It clears the card's loading state, and on success with status code 3011 it
 * removes the expense and shows a message formatted with the worker's full name. Any other outcome
 * goes to onError.
 */
package app.actioncards

import app.errors.ErrorMessages
import app.net.ApiResult
import com.obrano.wand.supplier.common.model.ActionItemsData

internal class ReasonSubmitHandler(private val expenseViewModel: ExpenseViewModel) : (ApiResult?) -> Unit {
    override fun invoke(p1: ApiResult?) {
        onSubmitResult(p1)
    }

    fun onSubmitResult(result: ApiResult?) {
        expenseViewModel.setLoading(false)
        if (result?.isSuccess() == true && result?.getResponse()?.getStatusCode() == 3011) {
            ActionItemsData.getInstance().removeExpense(expenseViewModel.expenseCardData.id)
            expenseViewModel.cardViewListener
                .onMessage(false, false,
                    if (result?.getResponse() != null) (ErrorMessages.getFormattedMessage(result.getResponse()!!.getStatusCode(),
                        expenseViewModel.expenseCardData.workerFirstName + " " +
                            expenseViewModel.expenseCardData.workerLastName)  ?: "") else "")
        } else if (result?.isError() == true) {
            // isError() being true means result is non-null here, so the safe call is not needed.
            expenseViewModel.cardViewListener.onError(result.getError()?.message)
        } else {
            // Covers a null result and a success with another code; with no response, onError gets
            // null.
            expenseViewModel.cardViewListener
                .onError(if (result?.getResponse() != null) ErrorMessages.getMessage(result.getResponse()!!.getStatusCode()) else null)
        }
    }
}
