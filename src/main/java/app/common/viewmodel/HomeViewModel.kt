/*
 * A HeaderViewModel subclass that adds no members of its own.
 */
package app.common.viewmodel

import android.app.Application

class HomeViewModel(application: Application) : HeaderViewModel(application) {

}
