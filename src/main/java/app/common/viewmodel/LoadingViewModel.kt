/*
 * An open HeaderViewModel subclass that adds no members of its own.
 */
package app.common.viewmodel

import android.app.Application

@Suppress("unused") open class LoadingViewModel(application: Application) : HeaderViewModel(application) {
}
