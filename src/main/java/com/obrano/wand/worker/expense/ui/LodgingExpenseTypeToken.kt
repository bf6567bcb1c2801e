package com.obrano.wand.worker.expense.ui

import com.google.gson.reflect.TypeToken
import com.obrano.wand.worker.expense.dto.WorkerGetExpenseEntryResponse
import com.obrano.wand.worker.expense.save.dto.AddLodgingExpense

/**
 * Keeps the AddLodgingExpense type argument at runtime so Gson can deserialize this response.
 */
class LodgingExpenseTypeToken : TypeToken<WorkerGetExpenseEntryResponse<AddLodgingExpense>>()
