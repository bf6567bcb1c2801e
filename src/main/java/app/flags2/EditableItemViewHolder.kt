/*
 * Drives one editable profile row: a Material text field plus an icon that acts as clear button
 * and error marker. bindItem puts the row's view model and a per-holder PrimaryModel into the
 * binding and switches the field between editable and read-only. The adapter must first store the
 * same view model in editText.tag, which bindItem and updateInputType read back. Each text change
 * reruns updateValidation, and each focus change sets the keyboard, the icon and the input
 * filters.
 */
package app.flags2

import app.candidate.listeners.BooleanListener
import android.content.Context
import android.content.res.ColorStateList
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.KeyListener
import android.text.method.MovementMethod
import android.view.View
import android.widget.EditText
import androidx.core.content.ContextCompat
import app.databinding.ProfileItemViewBinding
import app.listeners.BaseCardViewHolder
import app.model.PrimaryModel
import app.profile3.ItemListener
import app.profile3.ProfileItemViewModel
import app.util3.TextFormatter
import com.google.android.material.textfield.TextInputLayout
import com.obrano.wand.R

class EditableItemViewHolder(val binding: ProfileItemViewBinding, itemCount: Int, context: Context, enabled: Boolean?, listener: BooleanListener?) : BaseCardViewHolder(binding.root, itemCount, context) {

    /**
     * One model per holder, reused on every bind; bindItem rewrites only isEnabled, and state is
     * set to ERROR_VALID in init and not changed here.
     */
    private var profileData = PrimaryModel()
    var enabled: Boolean? = null
        private set
    var listener: BooleanListener? = null
        private set
    /**
     * Created once and installed by onFocusChanged on each focus gain, capping input at 50
     * characters.
     */
    private val lengthFilter: InputFilter.LengthFilter
    private var lastErrorState = ERROR_VALID


    init {
        this.enabled = enabled
        this.listener = listener
        profileData.state = ERROR_VALID
        lengthFilter = InputFilter.LengthFilter(MAX_NAME_LENGTH)
        setupListeners()
    }

    /**
     * Needs bindItem to have set both binding models, because the enabled flag and profile item
     * are force-unwrapped. Checks run in order and the first match wins. Example: a key of PHONE
     * with empty text passes the empty check, so its error is cleared.
     */
    private fun updateValidation(inputToCheck: TextInputLayout, eToCheck: EditText) {
        val view = binding.primaryModel
        val pItem = binding.secondaryModel
        val profileItem = pItem?.profileItem

        // Show the clear icon only while the enabled field has focus and text
        val enabled = testForVisibility(view, binding.editText)
        if (enabled) {
            binding.imageView.visibility = View.VISIBLE
        } else {
            binding.imageView.visibility = View.GONE
        }
        val check = inputToCheck

        // Field Error Checking
        if (view?.isEnabled!!) {
            // show error on Not Inputted Field
            if (profileItem!!.invalid) {
                profileItem.invalid = false
                check.error = profileItem.errorMessage
                binding.imageView.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(binding.imageView.context, R.color.reddish_pink_supplier))

                // invalid email address
            } else if (profileItem.key == "EMAIL" && !TextFormatter.isValidEmail(profileItem.value.get().toString())) {
                check.error = profileItem.errorModeKey.get()
                lastErrorState = ERROR_INVALID
                binding.imageView.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(binding.imageView.context, R.color.reddish_pink_supplier))

                // empty field that is not a phone field
            } else if (TextUtils.isEmpty(eToCheck.text) && !profileItem.key.equals("PHONE", false)) {
                check.error = profileItem.errorModeKey.get()
                binding.imageView.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(binding.imageView.context, R.color.reddish_pink_supplier))
                lastErrorState = ERROR_INVALID

                // disable error messages
            } else {
                check.error = ""
                check.isErrorEnabled = false
                binding.imageView.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(binding.imageView.context, R.color.color_293F96))
            }
        } else {
            // Reset Errors
            check.error = ""
            check.isErrorEnabled = false
            binding.imageView.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(binding.imageView.context, R.color.color_293F96))
        }

    }

    /**
     * Runs once from init, so these listeners last for the holder's whole life and read its
     * current enabled and listener values on each event.
     */
    private fun setupListeners() {
        val tempCheckView = binding.inputLayout
        val tempEditCheck = binding.editText

        // Set up listener for when input error changes
        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Only an edit in an editable, focused field reaches the listener; text set while
                // the field lacks focus is still validated.
                if (enabled == true && binding.editText.hasFocus()) {
                    listener?.onChanged(true)
                }
                updateValidation(tempCheckView, tempEditCheck)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit
        })
        // Set listener that updates input type, clear icon and filters on focus
        binding.editText.onFocusChangeListener = View.OnFocusChangeListener { view: View?, hasFocus: Boolean -> onFocusChanged(this@EditableItemViewHolder, view, hasFocus) }
    }

    /**
     * Picks the keyboard from the key of the view model in the EditText tag; any other key gets
     * plain text with suggestions off.
     */
    private fun updateInputType() {
        val item = (binding.editText.tag as ProfileItemViewModel).profileItem.key

        when (item) {
            "EMAIL" -> {
                binding.editText.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)

            }

            "MOBILE PHONE (OPTIONAL)", "WORK PHONE (OPTIONAL)" -> {
                binding.editText.setInputType(InputType.TYPE_CLASS_PHONE)

            }


            else -> {
                binding.editText.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)
            }
        }

    }


    /**
     * The clear callback is registered on the tag's model, so the view model passed in should be
     * the one already in the tag. movementMethod and keyListener are the adapter's saved defaults,
     * used to restore editing on a recycled read-only holder.
     */
    fun bindItem(viewModel: ProfileItemViewModel, enabled: Boolean?, movementMethod: MovementMethod, keyListener: KeyListener) {
        applyCardBackground(adapterPosition, binding.root)
        binding.secondaryModel = viewModel
        profileData.isEnabled = enabled
        this.enabled = enabled
        binding.primaryModel = profileData
        binding.imageView.setImageResource(viewModel.profileItem.kind)
        (binding.editText.tag as ProfileItemViewModel).setItemListener(object : ItemListener {
            override fun onClear() {
                // Clearing goes through setText, so the TextWatcher revalidates the now empty
                // field.
                binding.editText.setText("")
            }
        })
        if (enabled == true) {
            // Make the text editable
            binding.editText.movementMethod = movementMethod
            binding.editText.keyListener = keyListener
        } else {
            // Make the text read-only
            binding.editText.movementMethod = null
            // With no key listener the text cannot be typed into; focusable in touch mode is set
            // so the read-only field can still take focus.
            binding.editText.keyListener = null
            binding.editText.isFocusableInTouchMode = true
        }
        // Applies the new models at once so the recycled row does not show the previous item's
        // data.
        binding.executePendingBindings()
    }

    companion object {

        // Rejects surrogate and other-symbol characters (e.g. emoji)
        private fun filterCharacters(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
            for (i in start until end) {
                val charType = Character.getType(source!![i])
                if (charType == Character.SURROGATE.toInt() ||
                        charType == Character.OTHER_SYMBOL.toInt()) {
                    return ""
                }
            }

            return null
        }

        /**
         * True only when the row model and the EditText are both enabled and the field has focus
         * and holds text.
         */
        private fun testForVisibility(currentModel: PrimaryModel?, errorBox: EditText): Boolean {
            return currentModel?.isEnabled == true && errorBox.isEnabled && errorBox.hasFocus() && !TextUtils.isEmpty(errorBox.text)
        }


        /**
         * Focus gain on a disabled EditText does nothing. On gaining focus the filters are
         * replaced by this pair, dropping any others, and the input type changes only for an
         * editable row; losing focus always hides the icon.
         */
        private fun onFocusChanged(innerViewHolder: EditableItemViewHolder, view: View?, hasFocus: Boolean) {
            if (hasFocus && innerViewHolder.binding.editText.isEnabled) {
                if (innerViewHolder.enabled == true) innerViewHolder.updateInputType()
                val visible = !TextUtils.isEmpty(innerViewHolder.binding.editText.text)
                if (visible) {
                    innerViewHolder.binding.imageView.visibility = View.VISIBLE
                } else {
                    innerViewHolder.binding.imageView.visibility = View.GONE
                }
                innerViewHolder.binding.editText.filters = arrayOf(InputFilter { source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int -> filterCharacters(source, start, end, dest, dstart, dend) },
                        innerViewHolder.lengthFilter)
            } else {
                innerViewHolder.binding.imageView.visibility = View.GONE
            }
        }

        // Error Constants
        private const val ERROR_VALID = 1
        private const val ERROR_INVALID = 2
        private const val MAX_NAME_LENGTH = 50
    }

}
