/*
 * Row wrapping a single Interview. Its getCount always returns 2, where DateHeaderItem returns 1.
 */
package app.core.observable

import com.obrano.wand.supplier.interviews.model.Interview

class InterviewItem2(private var interview: Interview):ObservableCounter() {
    override fun getCount(): Int {
        return 2
    }

    fun getInterview():Interview{
        return interview
    }
}
