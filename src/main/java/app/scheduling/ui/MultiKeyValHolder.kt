/*
 * Plain holder for one EmphasizedDualValueItem, with no ViewModel base.
 */
package app.scheduling.ui

import app.ui.items.EmphasizedDualValueItem

class MultiKeyValHolder(val multiKeyValData: EmphasizedDualValueItem)
