/*
 * Lets a dialog's close action hide the progress shown by the attached PasswordRecoveryView, then
 * calls notifyPropertyChanged; with no navigator set, only the notification happens.
 */
package app.passwordrecovery.viewmodel

import android.app.Application
import app.common.viewmodel.HeaderViewModel
import app.passwordrecovery.view.PasswordRecoveryView

class DialogViewModel(app: Application)  : HeaderViewModel(app) {

    var navigator: PasswordRecoveryView? = null



    fun closeDialog(){

        navigator?.hideProgress()
        notifyPropertyChanged()

    }
}
