/*
 * Header row that holds one date string and always reports a count of 1.
 */
package app.core.observable

class DateHeaderItem(private var date:String) : ObservableCounter() {
    override fun getCount(): Int {
        return 1
    }

    fun getDate():String{
        return date
    }
}
