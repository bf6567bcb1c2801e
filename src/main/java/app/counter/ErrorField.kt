/*
 * Carries a field's kind, key, observable error-mode key and value, plus a mutable invalid flag
 * and message, reported as view type 2.
 */
package app.counter

import androidx.databinding.ObservableField

open class ErrorField(
  val kind: Int,
  val key: String,
  val errorModeKey: ObservableField<String>,
  val value: ObservableField<String>,
  var invalid: Boolean = false,
  var errorMessage: String = ""): CounterBase() {

  override fun getViewType(): Int { return 2 }

}
