/*
 * Exposes a click flag as LiveData; markClicked, which takes a View so a layout can bind it, sets
 * it to true and nothing here resets it.
 */
package telvaro.viewmodel

import android.app.Application
import android.view.View
import androidx.lifecycle.MutableLiveData
import app.common.viewmodel.HeaderViewModel

class ConfirmViewModel(
    app: Application
) : HeaderViewModel(app) {

    val clicked = MutableLiveData<Boolean>()

    fun markClicked(view: View) {
        clicked.value = true
    }
}
