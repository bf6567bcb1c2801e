/*
 * Plain holder for one ToggleItem, with no ViewModel base.
 */
package app.scheduling.ui

import app.ui.items.ToggleItem

class KeyValHolder(val keyValData: ToggleItem)
