/*
 * Holds a mutable title and a fixed country code as a ViewModel.
 */
package app.passwordrecovery.viewmodel

import androidx.lifecycle.ViewModel

class RecoveryContextViewModel(var title: String, val countryCode: String) : ViewModel()
