/*
 * Presents the billing-line screen's pop-ups and navigation: a dropdown list in a PopupWindow, OK
 * and Yes/No alert dialogs, a date picker, and a custom-field dialog. Every method casts the
 * inherited context to BaseActivity, so the presenter must be built with that activity as its
 * context. Both alert dialogs route their buttons into goBackToPreviousScreen, which acts only
 * while a BaseBillingLineFragment fills the content container. A dropdown choice goes to the
 * caller's OptionCallback and then closes the popup, and closing the popup is what delivers the
 * caller's onDismiss.
 */
package app.billing.dialogs

import kotlin.Pair
import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.adapters.ActivityHelper
import app.binding.adapters.BaseNavigator
import app.binding.adapters.DialogHelper
import app.binding.adapters.ViewHelper
import com.obrano.wand.R
import com.obrano.wand.common.ui.UiUtils
import com.obrano.wand.supplier.common.ui.BaseActivity
import com.obrano.wand.supplier.engagements.telvaro.db.entities.CustomFields
import com.obrano.wand.supplier.engagements.telvaro.model.CustomFieldBaseCell
import com.obrano.wand.supplier.engagements.telvaro.ui.BaseBillingLineFragment
import java.util.Calendar
import java.util.Date
import telvaro.adapter.DropDownAdapter2

/**
 * The optional fragment is passed on to showCustomFieldDialog by saveCustomFields; it is not used
 * anywhere else here.
 */
class BillingLineDialogPresenter(context: Context,
                                 fragmentManager: FragmentManager,
                                 app: Application,
                                 private val fragment: Fragment?): BaseNavigator(context, fragmentManager, app), BillingNavigator {


    /**
     * Wraps the caller's callback so that picking an option both reports it and closes the popup.
     * Its own onDismiss is empty on purpose: the caller's onDismiss arrives through the popup's
     * dismiss listener, so it fires once whether the popup closes by a choice, by a tap around the
     * list, or any other way.
     */
    private class DropDownSelectionListener(private val listener: OptionCallback,
                                            private val popupWindow: PopupWindow): OptionCallback{
        override fun onOptionSelected(selectedOption: String, selectedOptionId: String) {
            listener.onOptionSelected(selectedOption, selectedOptionId)
            popupWindow.dismiss()
        }

        override fun onDismiss() {
        }
    }

    /**
     * Inflates the dropdown layout, fills its RecyclerView from the label and id pairs, and shows
     * it at the anchor's left edge, shifted above the anchor's top. For example, if rect.top is
     * 900 and ViewHelper.dpToPx(300f) returns 600, the popup's y is 300. When the rect is null,
     * both coordinates fall back to 0, so y becomes minus that offset.
     */
    private fun showDropDown(view: View, listener: OptionCallback, dropDownOptions: List<Pair<String, String>>) {
        val activity = context as BaseActivity
        val popUpWindow = PopupWindow(activity)
        val rect = ViewHelper.getViewRect(view)

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popupView = inflater.inflate(R.layout.add_candidate_drop_down_pop_up_layout,
                null)
        val parentLayout = popupView.findViewById<RelativeLayout>(R.id.parent_layout)
        val dropDownList = popupView.findViewById<RecyclerView>(R.id.drop_down_list)

        val colorId = ContextCompat.getColor(context, R.color.grey_blue_38)

        val colorDrawable = ColorDrawable(colorId)

        val dropDownSelectionListener = DropDownSelectionListener(listener, popUpWindow)
        val dropDownAdapter = DropDownAdapter2(context,
                dropDownOptions, dropDownSelectionListener)
        dropDownList.layoutManager = LinearLayoutManager(dropDownList.context)
        dropDownList.adapter = dropDownAdapter
        // Tapping the area around the list closes the popup
        parentLayout.setOnClickListener {
            popUpWindow.dismiss()
        }
        popUpWindow.contentView = popupView
        popUpWindow.width = ViewGroup.LayoutParams.MATCH_PARENT
        popUpWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Focusable lets the popup take focus and key events away from the activity while it is
        // showing.
        popUpWindow.isFocusable = true
        popUpWindow.setOnDismissListener {
            listener.onDismiss()
        }
        popUpWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        popUpWindow.showAtLocation(popupView, Gravity.NO_GRAVITY, rect?.left ?: 0,
                (rect?.top ?: 0) - ViewHelper.dpToPx(
                        300f,
                        context
                ).toInt())
    }

    /*
     * Show dropdown
     */
    override fun showOptions(view: View, listener: OptionCallback, dropDownOptions: List<Pair<String, String>>) {
        // Runs ActivityHelper.prepare on the activity before the popup is built, so its effect is
        // in place when the popup appears.
        ActivityHelper.prepare(context as BaseActivity)
        showDropDown(view, listener, dropDownOptions)
    }

    /**
     * Shows a non-cancellable message whose only button is OK, and OK calls goBackToPreviousScreen
     * with closeActivity true, which finishes and relaunches the app.
     */
    override fun openDetail(message: String) {
        val okString = context.getString(R.string.ok)

        DialogHelper.showAlertDialog(context = context,
                message = message,
                positiveButtonText = "",
                negativeButtonText = okString,
                onClickListenerCancel = DialogInterface.OnClickListener { dialog, which ->
                    goBackToPreviousScreen(false, "", true)
                },
                mIsCancellable = false)
    }

    /**
     * Nothing happens unless the fragment in android.R.id.content is a BaseBillingLineFragment. If
     * it is, closeActivity wins over showBilling, and if neither flag is set, the back stack is
     * popped.
     */
    override fun goBackToPreviousScreen(showBilling: Boolean, engId: String, closeActivity: Boolean) {
        if(fragmentManager.findFragmentById(android.R.id.content) is BaseBillingLineFragment) {
            if(closeActivity){
                (context as BaseActivity).finish()
                (context as BaseActivity).relaunchApp()
            }else if(showBilling){
                (context as BaseActivity).appNavigator?.showCreateTelvaRoFragment(engId)
            }else{
                // The immediate pop runs the transaction synchronously, so the previous screen is
                // restored before this call returns.
                fragmentManager.popBackStackImmediate()
            }
        }
    }

    override fun showDatePicker(dateListener: UiUtils.DatePickedListener,
                                calendar: Calendar,
                                requestCode: Int,
                                startDate: Date,
                                endDate: Date) {

        UiUtils.showDatePickerFragment(
            context,
            calendar,
            dateListener,
            fragmentManager,
            requestCode,
            startDate,
            endDate
        )
    }

    /**
     * A null field list is replaced with an empty ArrayList before the dialog is opened, and the
     * fragment and requestCode are passed along unchanged.
     */
    override fun saveCustomFields(title: String?,
                                  isAmountsOnly: Boolean,
                                  isClientView: Boolean,
                                  fields: List<CustomFieldBaseCell>?,
                                  customFields: CustomFields?,
                                  requestCode: Int) {
        (context as BaseActivity).appNavigator?.showCustomFieldDialog(title,
                isAmountsOnly, isClientView, fields ?: ArrayList(),
                customFields, fragment, requestCode)
    }

    /**
     * Yes calls goBackToPreviousScreen with closeActivity false, so the flag chooses between
     * opening the create fragment for engagementId and popping the back stack. No only dismisses
     * the dialog.
     */
    override fun showConfirm(message: String, showCreateProjectFragment: Boolean, engagementId: String) {
        val yesString = context.getString(R.string.yes)
        val noString = context.getString(R.string.no)

        DialogHelper.showAlertDialog(context = context,
                message = message,
                positiveButtonText = yesString,
                negativeButtonText = noString,
                onClickListener = DialogInterface.OnClickListener { _, _ ->
                    goBackToPreviousScreen(showCreateProjectFragment, engagementId, false)
                },
                onClickListenerCancel = DialogInterface.OnClickListener { dialogInterface, _ ->
                    dialogInterface.dismiss()
                },
                mIsCancellable = false)
    }
}
