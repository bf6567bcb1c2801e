/*
 * Holds a dialog title pair along with a selected index and count, both starting at zero.
 */
package telvaro.viewmodel

import androidx.lifecycle.ViewModel

class DialogTitleViewModel(val titleId: Pair<String,String?>) : ViewModel() {

    var selectedIndex: Int = 0
    var count: Int = 0
}
