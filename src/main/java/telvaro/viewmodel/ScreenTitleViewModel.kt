package telvaro.viewmodel

import androidx.lifecycle.ViewModel

/**
 * Holds a title plus a selected index and count, both zero.
 */
class ScreenTitleViewModel(val title: String) : ViewModel() {

    var selectedIndex: Int = 0
    var count: Int = 0
}
