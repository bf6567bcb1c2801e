package com.obrano.wand.worker.expense.ui

import com.google.gson.reflect.TypeToken
import com.obrano.wand.worker.expense.dto.WorkerGetExpenseEntryResponse
import com.obrano.wand.worker.expense.save.dto.AddTravelFareExpense

/**
 * Keeps the AddTravelFareExpense type argument at runtime so Gson can deserialize this response.
 */
class TravelFareExpenseTypeToken : TypeToken<WorkerGetExpenseEntryResponse<AddTravelFareExpense>>()
