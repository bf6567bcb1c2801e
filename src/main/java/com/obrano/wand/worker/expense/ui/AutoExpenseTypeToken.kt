/*
 * Captures WorkerGetExpenseEntryResponse<AddAutoExpense> as a full generic type so Gson can
 * deserialize it.
 */
package com.obrano.wand.worker.expense.ui

import com.google.gson.reflect.TypeToken
import com.obrano.wand.worker.expense.dto.WorkerGetExpenseEntryResponse
import com.obrano.wand.worker.expense.save.dto.AddAutoExpense

class AutoExpenseTypeToken : TypeToken<WorkerGetExpenseEntryResponse<AddAutoExpense>>()
