package app.settings

import androidx.databinding.ObservableField

/**
 * One row of the settings lists: its title, whether its switch is on, and whether the row can be
 * changed. NotificationSettingsViewModel builds the rows; the bindings show title and checked.
 */
class NotificationHeaderViewModel {
    val title = ObservableField<String>()
    val checked = ObservableField<Boolean>()
    val enabled = ObservableField(true)
}
