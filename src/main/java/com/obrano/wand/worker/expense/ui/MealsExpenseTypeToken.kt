package com.obrano.wand.worker.expense.ui

import com.google.gson.reflect.TypeToken
import com.obrano.wand.worker.expense.dto.WorkerGetExpenseEntryResponse
import com.obrano.wand.worker.expense.save.dto.AddMealsExpense

/**
 * Keeps the AddMealsExpense type argument at runtime so Gson can deserialize this response.
 */
class MealsExpenseTypeToken : TypeToken<WorkerGetExpenseEntryResponse<AddMealsExpense>>()
