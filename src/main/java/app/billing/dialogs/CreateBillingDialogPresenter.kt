/*
 * Turns create-billing view events into navigator calls and dialogs on the BaseActivity held as
 * context. Billing records are sent to the position, milestone or material billing-line screen by
 * their type text. The item actions each open one of those screens or the tooltip dialog. The
 * dialogs' confirming buttons all lead to showLoading, which finishes the activity and relaunches
 * the app only while a CreateTelvaRoFragment fills the content container. An attachment list
 * dialog maps the chosen row index to a navigator action.
 */
package app.billing.dialogs

import android.app.Application
import android.content.Context
import android.content.DialogInterface
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.binding.adapters.BaseNavigator
import app.binding.adapters.DialogHelper
import app.util3.DialogHelper as ListDialogHelper
import com.obrano.wand.R
import com.obrano.wand.supplier.common.ui.BaseActivity
import com.obrano.wand.supplier.engagements.telvaro.db.entities.Billing
import com.obrano.wand.supplier.engagements.telvaro.model.CreateTelvaRoAddItem
import com.obrano.wand.supplier.engagements.telvaro.ui.CreateTelvaRoFragment

class CreateBillingDialogPresenter(context: Context,
                                   fragmentManager: FragmentManager,
                                   app: Application): BaseNavigator(context, fragmentManager, app), CreateBillingView {

    /**
     * Chooses the screen by matching data.type exactly against three strings. A null data or any
     * other type falls through the when and does nothing; each branch passes true as the third
     * argument.
     */
    override fun showBillingForm(data: Billing?, addData: CreateTelvaRoAddItem?) {
        when (data?.type) {
            "Positions" -> {
                (context as BaseActivity).appNavigator?.showPositionBillingLine(addData, data, true)
            }
            "Milestones" -> {
                (context as BaseActivity).appNavigator?.showMilestoneBillingLine(addData, data, true)
            }
            "Materials" -> {
                (context as BaseActivity).appNavigator?.showMaterialBillingLine(addData, data, true)
            }
        }
    }

    /**
     * Yes does not dismiss the dialog itself but calls showLoading, so its effect depends on which
     * fragment is on screen; No only dismisses.
     */
    override fun showErrorMessage(message: String) {
        val yesString = context.getString(R.string.yes)
        val noString = context.getString(R.string.no)

        DialogHelper.showAlertDialog(context = context,
                message = message,
                positiveButtonText = yesString,
                negativeButtonText = noString,
                onClickListener = DialogInterface.OnClickListener { _, _ ->
                    showLoading()
                },
                onClickListenerCancel = DialogInterface.OnClickListener { dialogInterface, _ ->
                    dialogInterface.dismiss()
                },
                mIsCancellable = false)
    }

    override fun showDeleteItem(data: CreateTelvaRoAddItem?) {
        (context as BaseActivity)
                .appNavigator
                ?.showMaterialBillingLine(data)
    }

    /**
     * The listener receives the tapped row's index, which follows the order of the labels array: 0
     * and 1 both call openGalleryForResult for the fragment and differ only in request code (1000
     * or 1001), and 2 removes the fragment.
     */
    override fun showFragment(fragment: Fragment) {
        val listener = DialogInterface.OnClickListener { _, buttonIndex ->
            when(buttonIndex){
                0 -> {
                    (context as BaseActivity)
                      .appNavigator?.openGalleryForResult(fragment, 1000)
                }
                1 -> {
                    (context as BaseActivity)
                        .appNavigator?.openGalleryForResult(fragment, 1001)
                }
                2 -> {
                    (context as BaseActivity)
                        .appNavigator?.removeFragment(fragment)
                }
            }
        }

        ListDialogHelper.showListDialog(
                context,
                arrayOf(
                        context.getString(R.string.take_a_photo),
                        context.getString(R.string.choose_from_photo_library),
                        context.getString(R.string.choose_from_files)
                ),
                context.getString(
                        R.string.add_attachment
                ),
                listener,
                true
        )
    }

    override fun showAddItem(data: CreateTelvaRoAddItem?) {
        (context as BaseActivity)
                .appNavigator
                ?.showMilestoneBillingLine(data)
    }

    /**
     * The single OK button leads to showLoading, like the Yes button in showErrorMessage.
     */
    override fun showTitle(message: String ) {
        val okString = context.getString(R.string.ok)

        DialogHelper.showAlertDialog(context,
                message = message,
                positiveButtonText = "",
                negativeButtonText = okString,
                onClickListenerCancel = DialogInterface.OnClickListener { _, _ ->
                    showLoading()
                },
                mIsCancellable = false)
    }

    override fun showEditItem(data: CreateTelvaRoAddItem?) {
        (context as BaseActivity)
                .appNavigator
                ?.showPositionBillingLine(data)
    }

    /**
     * A null item opens nothing.
     */
    override fun showSaveItem(item: CreateTelvaRoAddItem?) {
        item?.let {
            (context
                    as BaseActivity)
                    .appNavigator?.showToolTipDialog(item)
        }
    }

    /**
     * This acts only when a CreateTelvaRoFragment is in the content container. It then
     * finishes the activity and relaunches the app.
     */
    override fun showLoading() {
        if(fragmentManager.findFragmentById(android.R.id.content) is CreateTelvaRoFragment) {
            (context as BaseActivity).finish()
            (context as BaseActivity).relaunchApp()
        }
    }

    /**
     * Same type dispatch as showBillingForm, with the third argument passed by the name
     * isFromEdit; an unknown or null type again does nothing.
     */
    override fun showBillingDetails(data: Billing?, addData: CreateTelvaRoAddItem?) {
        when (data?.type) {
            "Positions" -> {
                (context as BaseActivity).appNavigator?.showPositionBillingLine(addData, data, isFromEdit = true)
            }
            "Milestones" -> {
                (context as BaseActivity).appNavigator?.showMilestoneBillingLine(addData, data, isFromEdit = true)
            }
            "Materials" -> {
                (context as BaseActivity).appNavigator?.showMaterialBillingLine(addData, data, isFromEdit = true)
            }
        }
    }
}
