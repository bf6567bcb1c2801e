/*
 * Observable menu entry whose text and icon must be assigned before they are read.
 */
package app.common.viewmodel

import android.graphics.drawable.Drawable
import app.common.ObservableViewModel2

class MenuItem2 : ObservableViewModel2() {
    lateinit var value: String
    lateinit var icon: Drawable
}
