/*
 * Observable list entry that carries only a date string.
 */
package interviews

import app.common.ObservableViewModel2

class DateInterviewItem(val date: String) : ObservableViewModel2()
