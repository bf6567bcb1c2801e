/*
 * Data binding adapters that set a profile row's icon visibility, icon tint, error text and hint
 * from its PrimaryModel's enabled flag and state code. Each runs only when the layout sets all its
 * listed attributes. A null state throws unless the row is disabled first, and tint and hint also
 * throw on a null enabled flag.
 */
package app.flags2

import android.content.res.ColorStateList
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import app.counter.ErrorField
import app.model.PrimaryModel
import com.google.android.material.textfield.TextInputLayout
import com.obrano.wand.R

/**
 * A disabled row hides the icon. State 1 hides it, 3 shows it, and 2 shows it only for a key of
 * exactly Email, compared case-sensitively, with text present; any other state hides it.
 */
@BindingAdapter(value = ["editTextView", "profileItem", "profileData"], requireAll = true)
fun bindEditableVisibility(view: ImageView, editText: EditText, item: ErrorField, profileData: PrimaryModel){
    if (profileData.isEnabled == false) {
        view.visibility = View.GONE
        return
    }
    when(profileData.state!!){
        1 -> {
            view.visibility = View.GONE
        }
        2 -> {
            if (item.key.equals("Email", false) && !TextUtils.isEmpty(editText.text)) {
                view.visibility = View.VISIBLE
            } else {
                view.visibility = View.GONE
            }
        }
        3 -> {
            view.visibility = View.VISIBLE
        }
        else -> {
            view.visibility = View.GONE
        }
    }
    return
}

@BindingAdapter(value = ["drawableTint:profileData"])
fun bindTintColor(image: ImageView, profileData: PrimaryModel){
    // A disabled row is always tinted color_293F96; an enabled row turns reddish_pink_supplier
    // only in state 2.
    if (!profileData.isEnabled!!) {
        image.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(image.context, R.color.color_293F96))
    } else {
        when (profileData.state!!) {
            2 -> {
                image.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(image.context, R.color.reddish_pink_supplier))
            }
            else -> {
                image.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(image.context, R.color.color_293F96))
            }
        }
    }
}

@BindingAdapter(value = ["errorKey:profileData", "errorKey:profileItem"], requireAll = true)
fun bindErrorText(view: TextInputLayout, profileData: PrimaryModel, model: ErrorField){
    // When disabled, an existing error is left as is. Only state 2 sets an error; every other
    // state clears it.
    if (profileData.isEnabled == false) {
        return
    }
    when(profileData.state!!){
        2 -> {
            view.error = model.errorModeKey.get()
        }
        else -> {
            view.error = null
        }
    }
    return
}

@BindingAdapter(value = ["profileHint:item", "profileHint:data"], requireAll = true)
fun bindHint(view: TextInputLayout, profileItem: ErrorField, profileData: PrimaryModel){

    // An enabled row shows the full key as hint; a disabled row drops the optional_all_caps_text
    // string from it, as the footer row does.
    if(profileData.isEnabled!!){
        view.hint = profileItem.key
    }else{
        view.hint = profileItem.key.replace(view.context.getString(R.string.optional_all_caps_text), "")
    }
}
