/*
 * Implements PickerView on top of BaseNavigator. Errors go to a yes/no alert whose yes button pops
 * a CustomFieldDialogFragment, drill-down searches go to the activity's navigator, and option
 * picks open a full-width drop-down PopupWindow under an anchor view. Inside the popup,
 * DropDownListener passes a chosen option to the caller's OptionCallback and then closes the
 * window. The window's own dismiss listener is where onDismiss reaches the caller. Search and
 * picker calls cast the context to BaseActivity, so it must be one.
 */
package app.billing.dialogs

import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.adapters.ActivityHelper
import app.binding.adapters.BaseNavigator
import app.binding.adapters.DialogHelper
import com.obrano.wand.R
import com.obrano.wand.supplier.common.ui.BaseActivity
import com.obrano.wand.supplier.engagements.telvaro.ui.CustomFieldDialogFragment
import telvaro.adapter.DropDownAdapter

class CustomFieldPresenter(
    context: Context,
    fragmentManager: FragmentManager,
    app: Application,
    private val fragment: Fragment?
) : BaseNavigator(
    context,
    fragmentManager,
    app
), PickerView {


    override fun showError(message: String) {
        DialogHelper.showAlertDialog(
            context, "", message, context.getString(R.string.yes), context.getString(R.string.no),
            DialogInterface.OnClickListener { dialogInterface: DialogInterface, i: Int ->
                showEmpty()
            },
            DialogInterface.OnClickListener { dialogInterface: DialogInterface, i: Int ->
                dialogInterface.dismiss()
            }, false
        )



    }

    override fun showEmpty() {

        // Looks up whatever fragment is in the activity's content container, so the pop below
        // happens only when the custom field dialog is the one showing.
        val fragment = fragmentManager.findFragmentById(android.R.id.content)

        if (fragment is CustomFieldDialogFragment) {
            // Pops the top back stack entry at once rather than scheduling it, so the dialog is
            // gone before this method returns.
            fragmentManager.popBackStackImmediate()

        }
    }

    override fun showSearchResults(
        cfId: String, cfType: Int, parent: String, searchType: Int, screenMode: Int
    ) {
        // If appNavigator is null the safe call skips navigation silently; a context that is not a
        // BaseActivity throws here instead.
        ActivityHelper.prepareActivity(context as BaseActivity)
        (context as BaseActivity).appNavigator?.showCustomFieldDrillDown(
            cfId, cfType, parent, searchType, fragment, 1

        )
    }


    override fun showPickerOptions(
        view: View,
        listener: OptionCallback,
        dropDownOptions: MutableList<String>,
    ) {
        ActivityHelper.prepareActivity(context as BaseActivity)
        createDropDownPopup(view, listener, dropDownOptions)
    }

    private fun createDropDownPopup(
        view: View, listener: OptionCallback, dropDownOptions: List<String>,
    ) {
        val window = PopupWindow(context as BaseActivity)
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated without a parent, so the popup's size comes from the width and height set on
        // the window below.
        val popupView = inflater.inflate(R.layout.add_candidate_drop_down_pop_up_layout, null)
        val parentLayout = popupView.findViewById<RelativeLayout>(R.id.parent_layout)

        val dropDownList = popupView.findViewById<RecyclerView>(R.id.drop_down_list)

        val dropDownAdapter =
            DropDownAdapter(context, dropDownOptions, DropDownListener(listener, window))

        dropDownList.layoutManager = LinearLayoutManager(dropDownList.context)
        dropDownList.adapter = dropDownAdapter
        // Tapping the outer layout only dismisses the window; the caller's onDismiss then arrives
        // through the dismiss listener set further down.
        parentLayout.setOnClickListener { v: View? ->
            dismissAndNotify(
                window, listener, v
            )
        }
        window.contentView = popupView
        window.width = WindowManager.LayoutParams.MATCH_PARENT
        window.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.isFocusable = true
        // Every way the popup closes (an option pick, a tap on the outer layout, the back key)
        // ends here, so the caller hears onDismiss once per showing.
        window.setOnDismissListener { notifyDismiss(listener) }
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.showAsDropDown(view)
    }

    class DropDownListener constructor(
        private val listener: OptionCallback,
        private val window: PopupWindow,
    ) : OptionCallback {

        /**
         * The selection is reported before dismiss, so the caller sees onOptionSelected ahead of
         * the onDismiss that closing the window triggers.
         */
        override fun onOptionSelected(selectedOption: String, selectedOptionId: String, ) {
            listener.onOptionSelected(selectedOption, selectedOptionId)
            window.dismiss()
        }

        // Dismissal is reported by the popup's own dismiss listener.
        override fun onDismiss() {
        }
    }

    companion object {
        /**
         * Private members of the companion are still reachable from createDropDownPopup, which is
         * the only place these are called.
         */
        private fun dismissAndNotify(
            popUpWindow: PopupWindow, listener: OptionCallback, v: View?,
        ) {
            popUpWindow.dismiss()
        }

        private fun notifyDismiss(listener: OptionCallback) {
            listener.onDismiss()
        }
    }
}
