package com.obrano.wand.supplier.interviews.viewmodel.utils

import app.schedule.ScheduleListener

/**
 * The interviews navigator as the propose-new-times screen sees it: the scheduling callbacks its
 * view model makes, which InterviewCardController (listener 4) serves.
 */
typealias InterviewsEventListener = ScheduleListener
