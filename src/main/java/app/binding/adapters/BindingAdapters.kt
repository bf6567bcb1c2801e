/*
 * Adapts layout XML attributes to view changes through Android data binding: the binding library
 * calls each @JvmStatic @BindingAdapter method with the bound values, and the method changes only
 * the view it receives. The methods keep no shared state. Colour arguments are mostly colour
 * resource ids that ContextCompat.getColor resolves, and several methods treat 0 as "leave
 * unchanged". Sizes given in dp go through ViewHelper.dpToPx before they reach layout params.
 * Private helpers are shared: configureInputByType serves setMaxLengthFilter and
 * setEditTextConfig, setPassthroughFilter is the fallback for the length filter, and
 * setDrillIndicator reuses setResourceImage.
 */
package app.binding.adapters

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.InputFilter
import android.text.InputType
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import app.common.viewmodel.MenuViewModel
import app.login.ValidationState
import app.candidate.listeners.BooleanListener
import app.state.SealedState
import app.util3.DebugLog
import app.util3.DialogHelper
import app.util3.ImageLoader
import app.util3.TextFormatter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.textfield.TextInputLayout
import com.nex3z.flowlayout.FlowLayout
import com.obrano.wand.R
import com.obrano.wand.supplier.account.views.EditTextEmailLayout
import com.obrano.wand.supplier.account.views.EditTextOTPLayout
import com.obrano.wand.supplier.account.views.EditTextWithCountryFlagLayout
import com.obrano.wand.supplier.account.views.EditTextWithErrorLayout
import com.obrano.wand.supplier.common.views.BackgroundTintEditText
import com.obrano.wand.supplier.common.views.RoundedBackgroundSpan
import com.obrano.wand.supplier.engagements.telvaro.model.CustomField

object BindingAdapters {

    @JvmStatic
    @BindingAdapter("isBold")
    fun setBold(view: EditText, isBold: Boolean) {
        // Both branches assign a typeface, so turning the flag off brings back the regular font
        // rather than leaving bold in place.
        if (isBold) {
            view.typeface = ViewHelper.getBoldTypeface(view.context)
        } else {
            view.typeface = ViewHelper.getRegularTypeface(view.context)
        }
    }

    @JvmStatic
    @BindingAdapter("previewTextGravity")
    fun setPrefixTextGravity(view: TextInputLayout, gravity: Int) {
        with(view.prefixTextView) {
            // The prefix view's layout params are replaced with wrap width and match-parent
            // height, which gives the gravity vertical room to act. Any params the layout set on
            // the prefix view are lost.
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
            this.gravity = gravity
        }
    }

    @JvmStatic
    @BindingAdapter("headerBackground")
    fun setHeaderBackground(view: View, color: Int) {
        // color is a colour resource id, and 0 skips the change. The method looks up R.id.app_bar
        // below the bound view, so it only works on a layout that contains that id.
        if (color != 0) {
            view.findViewById<View>(R.id.app_bar)
                .setBackgroundColor(ContextCompat.getColor(view.context, color))
        }
    }

    @JvmStatic
    @BindingAdapter("initialText", "textToBeHighlighted", requireAll = true)
    fun highlightText(view: TextView, originalText: String, textToBeHighlighted: String) {
        // highlightText takes the highlighted part first and the full text second.
        val spanRes = TextFormatter.highlightText(textToBeHighlighted, originalText)
        view.text = spanRes
    }

    @JvmStatic
    @BindingAdapter("edittextfeedback:hint")
    fun setHintText(view: EditText, hint: String) {
        view.hint = hint
    }

    @JvmStatic
    @BindingAdapter("startMargin", "endMargin", requireAll = true)
    fun setHorizontalMargins(view: View, startMargin: Int, endMargin: Int) {
        // Both margins arrive in dp and are converted to pixels. Top and bottom are passed as 0,
        // so any vertical margins the view had are overwritten.
        val start = ViewHelper.dpToPx(startMargin, view.context).toInt()
        val end = ViewHelper.dpToPx(endMargin, view.context).toInt()
        ViewHelper.setViewMargins(view, start, 0, end, 0)
    }

    @JvmStatic
    @BindingAdapter("galleryImageUrl", "placeholder", requireAll = false)
    fun loadGalleryImage(imageView: ImageView, uri: Uri?, placeHolder: Drawable) {
        // With no uri the placeholder is shown centred at its own size. With a uri, Glide loads
        // the image with center crop and the placeholder is not used. Since requireAll is false,
        // either attribute may be missing.
        if (uri == null) {
            imageView.setImageDrawable(placeHolder)
            imageView.scaleType = ImageView.ScaleType.CENTER
        } else {
            Glide.with(imageView.context)
                .load(uri).into(imageView)
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        }
    }

    @JvmStatic
    @BindingAdapter("entries")
    fun setDropDownEntries(
        view: AutoCompleteTextView,
        list: List<String>?
    ) {
        // A null list leaves the current adapter and drop-down untouched. A non-null list always
        // replaces the adapter; an empty list then closes the drop-down and a non-empty one opens
        // it at once.
        list?.let {
            view.setAdapter(
                ArrayAdapter(
                    view.context,
                    android.R.layout.simple_list_item_1,
                    it
                )
            )
            if (it.size > 0)
                view.showDropDown()
            else
                view.dismissDropDown()

        }
    }

    @JvmStatic
    @BindingAdapter("keyboardType")
    fun setKeyboardType(view: EditText, keyboardType: Int?) {
        // Only the value 1 allows a decimal point. The value 0, null and any other number all fall
        // back to plain integer input.
        when (keyboardType) {
            0 -> {
                view.inputType = InputType.TYPE_CLASS_NUMBER
            }
            1 -> {
                view.inputType =
                    InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            }
            else -> {
                view.inputType = InputType.TYPE_CLASS_NUMBER
            }
        }
    }

    /**
     * Picks the input type from the field name first and uses valueType only for NOTES/LARGETEXT
     * and for names it does not know. maxLines matters only for the NOTES/LARGETEXT branch.
     * Example: ("PAY_RATE", any) gives decimal numbers; ("CITY", "Float") gives decimal numbers;
     * ("CITY", "Text") gives the visible-password variation without suggestions.
     */
    @JvmStatic
    private fun configureInputByType(type: String, text: EditText, valueType: String, maxLines: Int) {
        when (type) {
            "NATIONAL_ID" -> text.inputType = InputType.TYPE_CLASS_NUMBER

            "SUP_CONTACT_EMAIL" -> text.inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS

            "NOTES", "LARGETEXT" -> {
                // The numeric multi-line type set on the next line is always overwritten by the
                // valueType match that follows. Only maxLines, the single-line flag, the IME
                // option and the height from this block remain.
                text.maxLines = maxLines
                text.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE

                when (valueType) {
                    "Numeric", "NUMERIC" -> text.inputType =
                        InputType.TYPE_CLASS_NUMBER or InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE

                    "Float", "FLOAT" -> text.inputType =
                        InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or
                                InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE
                    "Email", "EMAIL" -> text.inputType =
                        InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS or InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE

                    else ->                 text.inputType = InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE

                }

                // Turning single-line off and setting IME_FLAG_NO_ENTER_ACTION lets the Enter key
                // insert line breaks instead of triggering an editor action.
                text.setSingleLine(false)
                text.imeOptions = EditorInfo.IME_FLAG_NO_ENTER_ACTION

                // increasing height
                text.height = ViewHelper.dpToPx(55F, text.context).toInt()
            }


            "PAY_RATE", "SUB_CONTRCT_PAY_RATE", "BILL_RATE" -> text.inputType =
                InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL

            else -> {
                // Value types are matched exactly in both their capitalised and upper-case
                // spellings. Any other spelling, such as "numeric", falls to the else branch.
                when (valueType) {
                    "Numeric", "NUMERIC" -> {
                        text.inputType = InputType.TYPE_CLASS_NUMBER
                    }
                    "Float", "FLOAT" -> {
                        text.inputType =
                            InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                    }
                    "Email", "EMAIL" -> {
                        text.inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                    }
                    else -> {
                        // Text fields that match no case get the visible-password variation plus
                        // no-suggestions, so the keyboard offers no word suggestions while the
                        // text stays readable.
                        text.inputType =
                            InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or
                                    InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                    }
                }
            }
        }
    }

    @JvmStatic
    @BindingAdapter("isError", "errorMessage", requireAll = false)
    fun setErrorState(view: RelativeLayout, isError: Boolean, errorMessage: String) {
        // All three children are fetched by id without null checks, so the bound RelativeLayout
        // must contain left_key, bottom_view and error_tv.
        val topkey = view.findViewById<TextView>(R.id.left_key)
        val bottomView = view.findViewById<View>(R.id.bottom_view)
        val errorTv = view.findViewById<TextView>(R.id.error_tv)

        if (isError) {
            errorTv.visibility = View.VISIBLE
            // An empty message keeps whatever text error_tv already shows, so a previously set
            // error string can reappear.
            if (errorMessage.isNotEmpty())
                errorTv.text = errorMessage
            bottomView.setBackgroundColor(
                ContextCompat.getColor(
                    view.context,
                    R.color.pinky_red
                )
            )

            topkey.setTextColor(ContextCompat.getColor(view.context, R.color.pinky_red))
            // The underline grows to 2 dp in the error state and goes back to 1 dp otherwise.
            // Assigning the same params object back is what makes the view apply the new height.
            bottomView.layoutParams.apply {
                height = DialogHelper.dpToPx(2F, view.context).toInt()
                bottomView.layoutParams = this
            }
        } else {
            errorTv.visibility = View.GONE
            bottomView.setBackgroundColor(
                ContextCompat.getColor(
                    view.context,
                    R.color.silver_20
                )
            )
            topkey.setTextColor(ContextCompat.getColor(view.context, R.color.grey_blue))
            bottomView.layoutParams.apply {
                height = DialogHelper.dpToPx(1F, view.context).toInt()
                bottomView.layoutParams = this
            }
        }

    }

    @JvmStatic
    @BindingAdapter("layoutBehaviour")
    fun setLayoutBehaviour(view: View, behaviour: Int) {
        // The view must be a direct child of a CoordinatorLayout, or this cast throws. Only the
        // value 1 installs the scrolling behaviour; any other value keeps the current behaviour
        // and just requests a layout.
        val layoutParams = view.layoutParams as CoordinatorLayout.LayoutParams
        if (behaviour == 1) {
            layoutParams.behavior = AppBarLayout.ScrollingViewBehavior()
        }
        view.requestLayout()
    }

    @JvmStatic
    @BindingAdapter("layoutMarginTop")
    fun setTopMargin(view: View, topMargin: Float) {
        val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        // The value is used as pixels and truncated, not converted from dp. For example, 12.7
        // becomes a 12 px top margin.
        layoutParams.topMargin = topMargin.toInt()
        view.layoutParams = layoutParams
    }

    @JvmStatic
    @BindingAdapter("mandatoryHint")
    fun setMandatoryHint(view: EditText, hint: String) {
        // The hint text and the resolved colour are passed to TextFormatter.buildRequiredMarker,
        // and its result becomes the hint. setMandatoryText below does the same for a TextView's
        // text.
        view.hint = TextFormatter.buildRequiredMarker(hint, ContextCompat.getColor(view.context,R.color.reddish_pink_supplier))
    }

    @JvmStatic
    @BindingAdapter("mandatoryText")
    fun setMandatoryText(view: TextView, text: String) {
        view.text = TextFormatter.buildRequiredMarker(text, ContextCompat.getColor(view.context,R.color.reddish_pink_supplier))
    }

    @JvmStatic
    @BindingAdapter(
        "editText:maxLength",
        "editText:type",
        "editText:validationType",
        requireAll = true
    )
    /**
     * All three attributes must be bound. A parseable maxLength such as "50" installs a
     * 50-character LengthFilter and then configures the input type with one line. An empty or
     * non-numeric value such as "abc" installs the pass-through filter instead, and the input type
     * is left unchanged.
     */
    fun setMaxLengthFilter(view: EditText, maxLength: String, fieldName: String, validationType: String) {
        if (maxLength.isNotEmpty()) {
            try {
                val filterArray = arrayOfNulls<InputFilter>(1)
                val length = maxLength.toInt()
                filterArray[0] = InputFilter.LengthFilter(length)
                // Assigning a new array replaces every filter the EditText had before, not only an
                // earlier length filter.
                view.filters = filterArray
                configureInputByType(fieldName, view, validationType, 1)
            } catch (e: Exception) {
                setPassthroughFilter(view)
            }
        } else {
            setPassthroughFilter(view)
        }
    }

    @JvmStatic
    @BindingAdapter("maxWidth")
    fun setMaxWidth(view: View, width: Int) {
        // The width is set in pixels only when the params are MarginLayoutParams. The params are
        // assigned back in every case, which requests a new layout. setMinWidth below has the same
        // body.
        val layoutParams = view.layoutParams
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            layoutParams.width = width
        }
        view.layoutParams = layoutParams
    }

    @JvmStatic
    @BindingAdapter("minWidth")
    fun setMinWidth(view: View, width: Int) {
        val layoutParams = view.layoutParams
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            layoutParams.width = width
        }
        view.layoutParams = layoutParams
    }

    @JvmStatic
    @BindingAdapter("otpState")
    fun setOtpState(view: EditTextOTPLayout, state: SealedState) {
        view.setOtpStatus(state)
    }

    @JvmStatic
    @BindingAdapter("screenTheme", "screenName", requireAll = true)
    fun applyScreenTheme(view: View, screenTheme: Int, screenName: String) {
        // screenTheme is a colour resource id, and 0 skips all theming. Every lookup below uses
        // findViewById without a null check, so the layout must contain each of these ids.
        if (screenTheme != 0) {
            val headerView = view.findViewById<View>(R.id.header_view)
            val leftView = view.findViewById<ImageView>(R.id.left_view)
            val rightView = view.findViewById<ImageView>(R.id.right_view)
            val optionalRight = view.findViewById<ImageView>(R.id.optional_right_view)
            val progressView = view.findViewById<View>(R.id.progress_view)
            val progressBar = progressView.findViewById<ProgressBar>(R.id.progress_bar)

            val titleView = headerView.findViewById<TextView>(androidx.media.R.id.title)
            val subtitleView = headerView.findViewById<TextView>(R.id.subtitle)

            val centerTitle = headerView.findViewById<TextView>(R.id.title_center)
            val centerSubtitle = headerView.findViewById<TextView>(R.id.sub_title_center)


            val progressBarColor = ContextCompat.getColor(view.context, R.color.color_293F96)
            // The indeterminate progress drawable is tinted with SRC_ATOP, so the colour replaces
            // the drawable's own colour while its shape is kept.
            progressBar.indeterminateDrawable
                .setColorFilter(progressBarColor, android.graphics.PorterDuff.Mode.SRC_ATOP)


            // The theme counts as light only when its id is one of these five colour resources.
            // Any other colour id is treated as dark.
            val isLightTheme =
                when (screenTheme) {
                    R.color.pale_grey_1, R.color.pale_white,
                    R.color.white_94, R.color.silver_20, R.color.white_75 -> true
                    else -> false

                }


            // On a dark theme, and only when the title text equals the project_workers string, the
            // right icon gets a transparent colour filter.
            if (!isLightTheme &&
                titleView.text == view.context.getString(R.string.project_workers)
            ) {
                rightView.setColorFilter(Color.TRANSPARENT)
            }
        }
    }

    @JvmStatic
    @BindingAdapter("showSecurityValidStatus", "isAnswerValid", requireAll = true)
    fun setSecurityValidIcon(imageView: ImageView, showSecurityValidStatus: Boolean, isAnswerValid: Boolean) {
        // The approve icon is visible only when both flags are true. An invalid answer still swaps
        // in the placeholder drawable, but the view stays gone.
        if (showSecurityValidStatus) {
            if (isAnswerValid) {
                imageView.visibility = View.VISIBLE
                imageView.setImageDrawable(
                    ContextCompat.getDrawable(
                        imageView.context,
                        R.drawable.ic_approve_btn
                    )
                )
            } else {
                imageView.visibility = View.GONE
                imageView.setImageDrawable(
                    ContextCompat.getDrawable(
                        imageView.context,
                        R.drawable.ic_placeholder_image
                    )
                )
            }
        } else {
            imageView.visibility = View.GONE
        }
    }

    @JvmStatic
    @BindingAdapter("skillsTextWithBg")
    fun setSkillsWithBackground(view: FlowLayout, list: List<String>?) {
        // A null list adds nothing. Each string is wrapped in three spaces on both sides to pad
        // the text inside its silver background. New TextViews are appended after any children the
        // FlowLayout already holds.
        list?.let {
            try {

                for (msg in it) {
                    val message = "   $msg   "
                    val textView = TextView(view.context)
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13F)
                    textView.gravity = Gravity.CENTER
                    textView.setTextColor(ContextCompat.getColor(view.context, R.color.grey_blue))
                    textView.layoutParams = RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                    )
                    textView.background =
                        ContextCompat.getDrawable(view.context, R.drawable.common_silver_bg)
                    textView.typeface = ViewHelper.getRegularTypeface(view.context)
                    textView.text = message
                    view.addView(textView)
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    @JvmStatic
    @BindingAdapter("statusBarColor")
    fun setStatusBarColor2(view: View, color: Int) {
        // color is a colour resource id, and 0 skips the change. The view's context must be an
        // Activity, or the cast throws.
        if (color != 0) {
            (view.context as Activity).window.statusBarColor =
                ContextCompat.getColor(view.context, color)
        }
    }

    @JvmStatic
    @BindingAdapter("tint")
    fun setTint(view: ImageView, color: Int) {
        // A non-zero colour resource is applied as a colour filter over the image. A value of 0
        // leaves any earlier tint in place.
        if (color != 0) {
            view.setColorFilter(ContextCompat.getColor(view.context, color))
        }
    }

    @JvmStatic
    @BindingAdapter(value = ["textChangeListener"])
    fun setTextChangeListener(view: EditTextWithCountryFlagLayout, currentTextWatcher: TextWatcher) {
        view.setTextWatchListener(currentTextWatcher)
    }

    @JvmStatic
    @BindingAdapter("textColor")
    fun setTextColorRes(view: TextView, @ColorRes color: Int) {
        // color must be a valid colour resource id. This method does not check for zero.
        view.setTextColor(ContextCompat.getColor(view.context, color))
    }

    @JvmStatic
    @BindingAdapter("passwordToggleVisibility")
    fun setPasswordToggleVisibility(view: TextInputLayout, visible: Boolean) {
        view.isPasswordVisibilityToggleEnabled = visible
    }

    @JvmStatic
    @BindingAdapter("textWithBg")
    fun setTextWithBackground(view: TextView, message: String) {
        // Expects a digit run starting at index 11 and highlights from index 9 to three characters
        // past the last digit. Example: "ABCDEFGHIJ 4567 x" has digits at 11 to 14, so endPos
        // becomes 17 and the span covers 9 to 17. A message of 11 characters or fewer, or one
        // where the loop indexes past the end, throws inside the try. A non-digit at index 11
        // leaves endPos at 3, which is before the span start; setSpan throws on that, and the
        // catch shows the plain message.
        try {

            // last index of the digit run starting at position 11
            var endPos = 0
            for (i in 11..message.length) {
                DebugLog.logDebug("index $i// is digit ${Character.isDigit(message[i])}")
                if (Character.isDigit(message[i])) {
                    endPos = i
                } else {
                    break
                }
            }
            endPos += 3
            DebugLog.logDebug("endPos $endPos")
            // A span that would run past the message returns early without setting any text, so
            // the previous text remains.
            if (endPos > message.length)
                return
            val spannableString = SpannableString(message)

            spannableString.setSpan(
                RoundedBackgroundSpan(view.context),
                9,
                endPos,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            view.text = spannableString

        } catch (e: Exception) {
            e.printStackTrace()
            view.text = message
        }
    }

    /**
     * The filter returns the source as a String for every edit. This removes any length limit, and
     * it also drops spans from the inserted text.
     */
    private fun setPassthroughFilter(text: EditText) {
        text.filters = arrayOf(object : InputFilter {
            override fun filter(
                source: CharSequence,
                start: Int,
                end: Int,
                dest: Spanned,
                dstart: Int,
                dend: Int
            ): CharSequence {
                return source.toString()
            }
        })
    }

    @JvmStatic
    @BindingAdapter("textViewColorBasedOnEnableStatus")
    fun setEnabledAlpha(view: TextView, enabled: Boolean) {
        // Disabled text is dimmed to 20% opacity and stops taking input. Enabling it restores full
        // opacity.
        if (enabled) {
            view.alpha = 1F
            view.isEnabled = true
        } else {
            view.alpha = 0.2F
            view.isEnabled = false
        }
    }

    @JvmStatic
    @BindingAdapter(value = ["cellKey"])
    fun setCellKeyColor(view: TextView, isError: Boolean) {
        if (isError) {
            view.setTextColor(ContextCompat.getColor(view.context, R.color.pinky_red))
        } else {
            view.setTextColor(ContextCompat.getColor(view.context, R.color.grey_blue))
        }
    }

    @JvmStatic
    @BindingAdapter(value = ["textChangedListener"])
    fun addTextWatcher(editText: EditText, textWatcher: TextWatcher) {
        // The watcher is added rather than swapped, so each time the binding runs it registers
        // this watcher again on the same EditText.
        editText.addTextChangedListener(textWatcher)
    }

    @JvmStatic
    @BindingAdapter("editTextWithErrorLayout:errorText", "editTextWithErrorLayout:isError", requireAll = true)
    fun setErrorText(view: EditTextWithErrorLayout, errorText: String, isError: Boolean) {
        if (isError)
            view.setError(errorText)
        else
            view.resetState()
    }

    @JvmStatic
    @BindingAdapter("email:unMask", "email:hintVisibility", requireAll = true)
    fun setEmailMasking(view: EditTextEmailLayout, unMask: Boolean, hintVisibility: Boolean) {
        view.setMaskState(unMask, hintVisibility)
    }

    @JvmStatic
    @BindingAdapter("initAddCandidateKeyValCellImage:isDropDown", "initAddCandidateKeyValCellImage:isDrillDown", requireAll = true)
    fun setDrillIndicator(view: ImageView, isDropDown: Boolean, isDrillDown: Boolean) {
        // When both flags are true the drill-down arrow wins. The view is hidden only when neither
        // flag is set.
        if (isDrillDown) {
            setResourceImage(view, R.drawable.ic_blue_right_arrow)
        } else if (isDropDown) {
            setResourceImage(view, R.drawable.ic_downward_arrow)
        }
        if (isDropDown || isDrillDown)
            view.visibility = View.VISIBLE
        else {
            view.visibility = View.GONE
        }
    }


    @JvmStatic
    @BindingAdapter("unMask")
    fun setUnMask(view: EditTextWithCountryFlagLayout, unMask: Boolean) {
        view.setMaskState(unMask)
    }

    @JvmStatic
    @BindingAdapter("circleImageUrl")
    fun loadCircleImage(imageView: ImageView, url: String?) {
        // The Glide signature comes from MenuViewModel.getImageSignature and is part of the cache
        // key. A new signature value makes the profile image load fresh instead of coming from the
        // cache. A null url shows the placeholder.
        ImageLoader.getRequestManager(imageView.context)
            .load(url)
            .placeholder(R.drawable.ic_profile_place_holder)
            .apply(RequestOptions.circleCropTransform())
            .signature(
                ObjectKey(MenuViewModel.getImageSignature())
            )
            .into(imageView)
    }

    @JvmStatic
    @BindingAdapter("customFieldRadioGroup:onCheckedChangeListener","customFieldRadioGroup:customField","customFieldRadioGroup:selectedPos",requireAll = true)
    fun setCustomFieldRadioGroup(view: RadioGroup, onCheckedChangeListener: RadioGroup.OnCheckedChangeListener, customField: CustomField, selectedPos: Int?) {
        // Rebuilds the group on every binding call. The listener is removed first so that removing
        // the old buttons and pre-checking one does not report a change, and it is attached again
        // only after all buttons are added.
        val radioButtons = ArrayList<RadioButton>()
        view.removeAllViews()
        view.setOnCheckedChangeListener(null)
        // A null fieldValues list produces an empty group.
        for (i in 0 until (customField.fieldValues ?: ArrayList<String>()).size) {

            radioButtons.add(AppCompatRadioButton(view.context))

            radioButtons[i].text = customField.fieldValues?.get(i) ?: ""
            radioButtons[i].setPadding(ViewHelper.dpToPx(25,view.context).toInt(),0,0,0)
            radioButtons[i].setTextColor(ContextCompat.getColor(view.context, R.color.black__87))
            radioButtons[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.5f)
            radioButtons[i].setButtonDrawable(ContextCompat.getDrawable(view.context, R.drawable.shape_radio_button_blue_selector))
            val params = RadioGroup.LayoutParams(view.context, null)
            // The end margin of 10 is raw pixels, while the bottom margin of 22 is converted from
            // dp.
            params.setMargins(0, 0, 10, ViewHelper.dpToPx(22, view.context).toInt())
            radioButtons[i].layoutParams = params
            // Each button's id is its index, so the checked id the listener receives is the
            // position in fieldValues. Example: with values [A, B, C] and selectedPos 2, C starts
            // checked, and tapping A later reports id 0. A null selectedPos leaves every button
            // unchecked.
            radioButtons[i].id = i
            radioButtons[i].isChecked = selectedPos != null && i == selectedPos
            view.addView(radioButtons[i])
        }
        view.setOnCheckedChangeListener(onCheckedChangeListener)
    }


    @JvmStatic
    @BindingAdapter("resourceId")
    fun setResourceImage(imageView: ImageView, resourceId: Int) {
        // -1 means "no image" and leaves the current drawable unchanged.
        if (resourceId != -1) {
            imageView.context.run {
                imageView.setImageResource(resourceId)
            }
        }
    }

    @JvmStatic
    @BindingAdapter("initCustomFieldRadioGroup:onCheckedChangeListener","initCustomFieldRadioGroup:customField","initCustomFieldRadioGroup:selectedPos",requireAll = true)
    fun setAddCandidateRadioGroup(view: RadioGroup, onCheckedChangeListener: RadioGroup.OnCheckedChangeListener, customField: com.obrano.wand.supplier.interviews.candidate.addcandidate.model.CustomField, selectedPos: Int?) {
        val radioButtons = ArrayList<RadioButton>()
        view.removeAllViews()
        view.setOnCheckedChangeListener(null)
        for (i in 0 until (customField.fieldValues ?: ArrayList<String>()).size) {

            radioButtons.add(AppCompatRadioButton(view.context))

            radioButtons[i].text = customField.fieldValues?.get(i) ?: ""
            radioButtons[i].setPadding(ViewHelper.dpToPx(25,view.context).toInt(),0,0,0)
            radioButtons[i].setTextColor(ContextCompat.getColor(view.context, R.color.black__87))
            radioButtons[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            radioButtons[i].setButtonDrawable(ContextCompat.getDrawable(view.context, R.drawable.shape_radio_button_blue_selector))
            val params = RadioGroup.LayoutParams(view.context, null)
            params.setMargins(0, 0, 10, ViewHelper.dpToPx(22, view.context).toInt())
            radioButtons[i].layoutParams = params
            radioButtons[i].id = i
            radioButtons[i].isChecked = selectedPos != null && i == selectedPos
            view.addView(radioButtons[i])
        }
        view.setOnCheckedChangeListener(onCheckedChangeListener)
    }


    @JvmStatic
    @BindingAdapter("imageUrl")
    fun loadImageUrl(imageView: ImageView, url: String?) {
        // A null url leaves whatever image the view already shows, and no placeholder is applied.
        if (url != null) {
            ImageLoader.getRequestManager(imageView.context)
                .load(url)
                .signature(
                    ObjectKey(MenuViewModel.getImageSignature())
                )
                .into(imageView)
        }
    }

    @JvmStatic
    @BindingAdapter("initRadioButton:title")
    fun setRadioButtonTitle(view: RadioButton, title: String) {
        // The layout params are replaced with a new RadioGroup.LayoutParams that has a 22 dp end
        // margin, so margins from the XML are not kept.
        view.setPadding(ViewHelper.dpToPx(16,view.context).toInt(),0,0,0)
        view.setTextColor(ContextCompat.getColor(view.context, R.color.black__87))
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        view.text = title
        val params = RadioGroup.LayoutParams(view.context, null)
        params.setMargins(0, 0, ViewHelper.dpToPx(22, view.context).toInt(), 0)
        view.setButtonDrawable(ContextCompat.getDrawable(view.context, R.drawable.shape_radio_button_blue_selector))
        view.layoutParams = params

    }

    @JvmStatic
    @BindingAdapter("circleImageUri", "circleImageUrl")
    fun loadCircleImageFromUri(imageView: ImageView, uri: Uri?, url: String) {
        val context = imageView.context
        if (uri != null) {

            ImageLoader.getRequestManager(context)
                .load(uri)
                .placeholder(R.drawable.ic_profile_place_holder)
                .apply(RequestOptions.circleCropTransform())
                .signature(
                    ObjectKey(MenuViewModel.getImageSignature())
                )
                .into(imageView)

        } else {
            ImageLoader.getRequestManager(context)
                .load(url)
                .placeholder(R.drawable.ic_profile_place_holder)
                .apply(RequestOptions.circleCropTransform())
                .signature(
                    ObjectKey(MenuViewModel.getImageSignature())
                )
                .into(imageView)
        }

    }

    @JvmStatic
    @BindingAdapter("edittextfeedback:visibility")
    fun setFeedbackVisibility(view: EditText, hint: String) {
        // A null or empty hint hides the field. Otherwise the field is shown and takes focus, and
        // the keyboard request is posted to run 100 ms later rather than immediately.
        if (TextUtils.isEmpty(hint)) {
            view.visibility = View.GONE
        } else {
            view.visibility = View.VISIBLE
            view.requestFocus()

            view.postDelayed({
                showKeyboardFor(view)
            }, 100)
        }
    }

    @JvmStatic
    @BindingAdapter("alignParentEnd")
    fun setAlignParentEnd(view: View, alignParentEnd: Boolean){

        // Params that are not RelativeLayout.LayoutParams are ignored through the safe cast. The
        // rule is added or removed on the existing params object in place.
        val params = view.layoutParams as? RelativeLayout.LayoutParams
        if(alignParentEnd)
            params?.addRule(RelativeLayout.ALIGN_PARENT_END)
        else
            params?.removeRule(RelativeLayout.ALIGN_PARENT_END)
    }

    private fun showKeyboardFor(view: EditText) {
        ActivityHelper.showKeyboard(view.context, view)
    }

    @JvmStatic
    @BindingAdapter("background")
    fun setBackgroundColorRes(view: View, color: Int) {
        // color must be a resource id. Unlike headerBackground, this method has no zero guard.
        view.setBackgroundColor(ContextCompat.getColor(view.context, color))
    }

    @JvmStatic
    @BindingAdapter("isOnFocus", "isError", requireAll = true)
    fun setSearchState(view: ConstraintLayout, isOnFocus: Boolean, isError: Boolean) {
        val searchBtn = view.findViewById<ImageView>(R.id.suggestiveSearchBtn)
        // error_text and horizontal_divider are fetched as nullable and changed through safe
        // calls, so layouts without them still bind.
        val errorTv = view.findViewById<TextView?>(R.id.error_text)
        val divider = view.findViewById<View?>(R.id.horizontal_divider)


        // Error takes priority over focus. The error branch does not touch the search icon, and
        // the idle branch changes only the divider height, keeping the divider's current colour.
        when {
            isError -> {
                errorTv?.visibility = View.VISIBLE
                divider?.setBackgroundColor(ContextCompat.getColor(view.context, R.color.reddish_pink_supplier))
                divider?.layoutParams?.height = DialogHelper.dpToPx(2F, view.context).toInt()
                // Assigning the divider's params back to it is what makes the new height take
                // effect.
                divider?.layoutParams = divider?.layoutParams
            }
            isOnFocus -> {
                errorTv?.visibility=View.GONE
                searchBtn?.setImageDrawable(
                        ContextCompat.getDrawable(
                                view.context,
                                R.drawable.ic_search_active
                        )
                )
                divider?.setBackgroundColor(ContextCompat.getColor(view.context, R.color.color_293F96))
                divider?.layoutParams?.height = DialogHelper.dpToPx(2F, view.context).toInt()
                divider?.layoutParams = divider?.layoutParams
            }
            else -> {
                errorTv?.visibility=View.GONE
                searchBtn?.setImageDrawable(
                    ContextCompat.getDrawable(
                        view.context,
                        R.drawable.ic_search
                    )
                )

                divider?.layoutParams?.height = DialogHelper.dpToPx(1F, view.context).toInt()
                divider?.layoutParams = divider?.layoutParams
            }
        }

    }

    @JvmStatic
    @BindingAdapter("securityFlow", "isInEditMode", requireAll = true)
    fun setSecurityFlowVisibility(view: Button, securityFlow: Int, isInEditMode: Boolean) {
        // Flow 0 hides the button in edit mode and shows it otherwise. Flow 1 always shows it, and
        // flows 2 and 3 always hide it. Any other value leaves the visibility unchanged.
        when (securityFlow) {
            0 -> {
                if (isInEditMode) {
                    view.visibility = View.GONE
                } else {
                    view.visibility = View.VISIBLE
                }
            }
            1 -> {
                view.visibility = View.VISIBLE
            }
            2 -> {
                view.visibility = View.GONE
            }
            3 -> {
                view.visibility = View.GONE
            }
        }
    }

    @JvmStatic
    @BindingAdapter("currencyLayout:isChildCell")
    fun setCurrencyChildIndent(view: RelativeLayout, isChildCell: Boolean) {
        // currency must exist in the layout. Child cells have no start margin; other cells get 25
        // dp.
        val currencyLeftPosition = view.findViewById<TextView>(R.id.currency)
        if (isChildCell) {
            ViewHelper.setViewMargins(currencyLeftPosition, 0, 0, 0, 0)
        } else {
            ViewHelper.setViewMargins(
                currencyLeftPosition,
                ViewHelper.dpToPx(
                    25,
                    view.context
                ).toInt(), 0, 0, 0
            )
        }
    }

    @JvmStatic
    @BindingAdapter("cell:startMargin", "cell:topMargin", requireAll = true)
    fun setCellMargins(view: View, startMargin: Int, topMargin: Int) {
        // Both values are dp converted to pixels. The end and bottom margins are always reset to
        // 0.
        val start = ViewHelper.dpToPx(startMargin, view.context).toInt()
        val top = ViewHelper.dpToPx(topMargin, view.context).toInt()
        ViewHelper.setViewMargins(view, start, top, 0, 0)
    }

    @JvmStatic
    @BindingAdapter("editTextStatus")
    fun setEditTextStatus(view: BackgroundTintEditText, status: ValidationState) {
        // The edit_text_bg background is set after setStatus, so it replaces any background that
        // setStatus applied.
        view.setStatus(status)
        view.background = view.context.getDrawable(R.drawable.edit_text_bg)
    }

    @JvmStatic
    @BindingAdapter(
        "editText:maxLineNumber", "editText:passwordChar", "editText:fieldName", "editText:valueType",
        requireAll = true
    )
    /**
     * All four attributes are required. More than one line sends the field through
     * configureInputByType, which applies the line count only for NOTES and LARGETEXT. A
     * single-line field gets the Done action and a 40 dp height. It then either masks its
     * characters as a password or takes its input type from the field name and value type.
     */
    fun setEditTextConfig(view: EditText, maxLineNumber: Int, passwordChar: Boolean, fieldName: String, valueType: String) {
            if (maxLineNumber > 1) {
                configureInputByType(fieldName, view, valueType, maxLineNumber)
            } else {
                view.imeOptions = EditorInfo.IME_ACTION_DONE
                view.height = ViewHelper.dpToPx(40F, view.context).toInt()

                if (passwordChar) {
                    // The password type replaces the whole input type, and
                    // PasswordTransformationMethod shows dots in place of the characters.
                    view.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD
                    view.transformationMethod = PasswordTransformationMethod.getInstance()
                } else {
                    // HideReturnsTransformationMethod displays the text as typed, which removes
                    // any earlier password masking before the type-based configuration runs.
                    view.transformationMethod = HideReturnsTransformationMethod.getInstance()
                    configureInputByType(fieldName, view, valueType, 1)
                }
            }

    }

    @JvmStatic
    @BindingAdapter("email:isEditable")
    fun setEmailEditable(view: EditTextEmailLayout, isEditable: Boolean) {
        view.setEmailEditable(isEditable)
    }

    @JvmStatic
    @BindingAdapter("emailIsError")
    fun setEmailError(view: EditTextEmailLayout, isError: Boolean) {
        // Each of these error adapters, for email, OTP and mobile fields, switches between the
        // custom view's setError and clearError and has no other logic.
        if (isError) {
            view.setError()
        } else {
            view.clearError()
        }
    }

    @JvmStatic
    @BindingAdapter("otp:isError")
    fun setOtpError(view: EditTextOTPLayout, isError: Boolean) {
        if (isError) {
            view.setError()
        } else {
            view.clearError()
        }
    }

    @JvmStatic
    @BindingAdapter("mobileIsError")
    fun setMobileError(view: EditTextWithCountryFlagLayout, isError: Boolean) {
        if (isError) {
            view.setError()
        } else {
            view.clearError()
        }
    }

    @JvmStatic
    @BindingAdapter("errorText")
    fun setErrorMessage(view: TextInputLayout, errorMessage: String) {
        // The regular typeface is applied to the whole TextInputLayout before the error text is
        // assigned.
        view.typeface = ViewHelper.getRegularTypeface(view.context)
        view.error = errorMessage
    }

    @JvmStatic
    @BindingAdapter("financialCell:isChildCell")
    fun setFinancialChildIndent(view: EditTextWithErrorLayout, isChildCell: Boolean) {
        val errorText = view.findViewById<TextView>(R.id.error_text)
        // A child cell carries its 26 dp indent as a margin on the whole layout, with no extra
        // padding on the error text. A top-level cell has no margin and pads only the error text
        // by 26 dp.
        if (isChildCell) {
            ViewHelper.setViewMargins(
                view, ViewHelper.dpToPx(
                26,
                    view.context
                ).toInt(), 0, 0, 0
            )
            errorText.setPadding(0,0,0,0)
        } else {
            ViewHelper.setViewMargins(view, 0, 0, 0, 0)
            errorText.setPadding(
                ViewHelper.dpToPx(
                26,
                    view.context
                ).toInt(), 0, 0, 0
            )
        }
    }

    @JvmStatic
    @BindingAdapter(
        "editTextWithErrorLayout:focusChangeListener",
        "editTextWithErrorLayout:paddingStart",
        "editTextWithErrorLayout:paddingEnd",
        "editTextWithErrorLayout:childCell",
        requireAll = true
    )
    fun setFocusChangeBehaviour(
        view: EditTextWithErrorLayout,
        focusChangeListener: BooleanListener, paddingStart: Float, paddingEnd: Float, childCell: Boolean
    ) {
        // All four attributes are required. A child cell ignores paddingStart and gets 0. The two
        // state setters are called after the padding on every binding pass.
        view.setEditTextFocusChangeListener(focusChangeListener)
        view.setPadding(if(childCell) 0f else paddingStart,paddingEnd, 0f, 0f)
        view.setShouldNotChangeTheStateUponFocusChange()
        view.setBackgroundOnOutOfFocus()
    }

    @JvmStatic
    @BindingAdapter("isBoldFont")
    fun setBoldFont(view: TextView, isBold: Boolean) {
        // This matches isBold above but accepts any TextView instead of only EditText.
        if (isBold) {
            view.typeface = ViewHelper.getBoldTypeface(view.context)
        } else {
            view.typeface = ViewHelper.getRegularTypeface(view.context)
        }
    }

}
