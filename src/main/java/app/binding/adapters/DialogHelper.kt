/*
 * Builds and shows plain alert dialogs, and custom dialogs whose data-bound layout takes an
 * AbstractDialog as its model. The custom paths inflate a fixed layout, bind the model to it and
 * create the dialog. They hand the dialog back to the model through setDialog before showing it,
 * so the model can dismiss it later. The back-to-screen and helpdesk dialogs are preset uses of
 * these two paths.
 */
package app.binding.adapters

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.config2.AppConfig
import app.core.common.AbstractDialog
import app.databinding.IconOnlyBinding
import app.databinding.TextPairBinding
import app.labels.LocalizedLabels
import app.util.CallUtils
import com.obrano.wand.R

object DialogHelper {


    fun showBackToScreenDialog(screenName: String, message: String, context: Context,
                               listener: ScreenListener) {

        // The back_to_screen string is a format template, filled with the back_to string and then
        // screenName, in that order.
        val title = String.format(context.getString(R.string.back_to_screen), context.getString(R.string.back_to),
                screenName)
        // SupportDialogData takes (context, title, listener, actionText), so the message fills the
        // title slot and the formatted text fills the action text.
        showCustomDialog(SupportDialogData(context, message, listener, title))

    }

    /**
     * Non-cancelable dialog model with no close button and an empty second text; its close handler
     * runs the base behaviour first and then tells the listener.
     */
    class SupportDialogData(context: Context, title: String, listener: ScreenListener, actionText: String) : AbstractDialog(context, title, "", actionText, cancelable = false, showCloseButton = false) {
        private val listener : ScreenListener
        init {
            this.listener = listener
        }

        override fun onCloseClick(view: View) {
            super.onCloseClick(view)
            listener.onTap()
        }
    }

    /**
     * The positive button is always added; the title and negative button are added only when their
     * text is non-empty, so the defaults give a one-button dialog without a title.
     */
    fun showAlertDialog(context: Context, title: String = "", message: String, positiveButtonText: String, negativeButtonText: String = "", onClickListener: DialogInterface.OnClickListener? = null, onClickListenerCancel: DialogInterface.OnClickListener? = null, mIsCancellable: Boolean = true) {
        val builder = AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle)
                .setMessage(message)
                .setPositiveButton(positiveButtonText, onClickListener)
                .setCancelable(mIsCancellable)

        if (!TextUtils.isEmpty(title))
            builder.setTitle(title)

        if (!TextUtils.isEmpty(negativeButtonText))
            builder.setNegativeButton(negativeButtonText, onClickListenerCancel)

        val alert = builder.create()
        alert.show()
    }

    fun showCustomDialog(customAlertDialogData: AbstractDialog) {

        val builder = AlertDialog.Builder(customAlertDialogData.context, R.style.CustomDialogTheme)
                .setCancelable(customAlertDialogData.cancelable)

        val dialogBinding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(customAlertDialogData.context),
                R.layout.common_custom_alert_dialog, null, false)

        // The cast holds only while that layout generates IconOnlyBinding; otherwise it throws
        // ClassCastException.
        val customAlertDialogBinding = dialogBinding as IconOnlyBinding
        customAlertDialogBinding.setIcon(customAlertDialogData)

        builder.setView(customAlertDialogBinding.root)
        val dialog = builder.create()
        customAlertDialogData.setDialog(dialog)
        dialog.show()
    }

    /**
     * Same steps as showCustomDialog, but custom_alert_dialog is bound as TextPairBinding through
     * setTextModel.
     */
    fun showStandardCustomDialog(customAlertDialogData: AbstractDialog)
    {
        val builder = AlertDialog.Builder(customAlertDialogData.context, R.style.CustomDialogTheme)
                .setCancelable(customAlertDialogData.cancelable)

        val  dialogBinding: ViewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(customAlertDialogData.context),
                R.layout.custom_alert_dialog, null, false)

        var customAlertDialogBinding = dialogBinding as TextPairBinding
        customAlertDialogBinding.setTextModel(customAlertDialogData)


        builder.setView(customAlertDialogBinding.root)

        var dialog = builder.create()
        customAlertDialogData.setDialog(dialog)
        dialog?.show()
    }

    /**
     * Non-cancelable dialog whose positive button reads cancel and whose negative button reads
     * contact helpdesk; both buttons dismiss it and then run actionTapCallback, so the caller goes
     * on the same way whichever is tapped.
     */
    fun showContactHelpdeskDialog(context: Context, actionTapCallback: () -> Unit) {
        showAlertDialog(context,
                "",
                LocalizedLabels.getServerMaintenanceError(context),
                context.getString(R.string.cancel)
                ,context.getString(R.string.contact_helpdesk_txt),DialogInterface.OnClickListener { dialog, which ->
            dialog.dismiss()
            actionTapCallback.invoke()
        },DialogInterface.OnClickListener { dialog, which ->

            CallUtils.openUrl(AppConfig.getInstance(context).getValue("visit_support_center_url"), context)
            // The support URL is read from AppConfig under visit_support_center_url and opened
            // before the dialog is dismissed.
            dialog.dismiss()
            actionTapCallback.invoke()
        }, false)

    }

        }
