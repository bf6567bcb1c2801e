/*
 * Per-item view model wrapping an error field, whose tap forwards to an item listener supplied
 * through setItemListener.
 */
package app.profile3

import android.app.Application
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.MutableLiveData
import app.common.viewmodel.HeaderViewModel
import app.counter.ErrorField

class ProfileItemViewModel(
   val profileItem: ErrorField,
   app: Application
) : HeaderViewModel(app){

  /**
   * Only set through setItemListener; a click before that call throws because the lateinit
   * property is still unassigned.
   */
  private lateinit var itemListener : ItemListener
  private val validLiveData = MutableLiveData<Boolean>()


  /**
   * Only afterTextChanged has a body; the other two callbacks are empty.
   */
  private val textWatcher: TextWatcher = object : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(editable: Editable?) {
      // Compares the stored value with the typed text; the result is not used.
      profileItem.value.get() == editable.toString()
    }
  }

  /**
   * The view argument is ignored; every click results in exactly one onClear call.
   */
  fun onItemClicked(view: View) {
    itemListener.onClear()
  }

  fun setItemListener(listener: ItemListener) {
    itemListener = listener
  }

  companion object
}
