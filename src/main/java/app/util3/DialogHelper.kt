/*
 * Builds alert dialogs: the OK and confirm dialogs hand their arguments to the adapters'
 * showAlertDialog, list dialogs are built here with a plain text-row adapter, and dpToPx converts
 * density-independent units to pixels.
 */
package app.util3

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.widget.ArrayAdapter
import com.obrano.wand.R

object DialogHelper {
  fun dpToPx(dp: Float, context: Context): Float {
    // densityDpi divided by 160 gives the scale factor, so 8 dp at 480 dpi is 8 × 3 = 24 px.
    return dp * (context.resources.displayMetrics.densityDpi / 160f)
  }

  fun showOkDialog(
    ctx: Context,
    msg: String,
    listener: DialogInterface.OnClickListener?,
  ) {
    app.binding.adapters.DialogHelper.showAlertDialog(
      ctx,
      message = msg,
      positiveButtonText = ctx.getString(R.string.ok),
      onClickListener = listener,
    )
  }

  fun showConfirmDialog(
    ctx: Context, title: String, message: String,
    positiveBtnTxt: String, negativeBtnTxt: String,
    listener: DialogInterface.OnClickListener?,
    listener1: DialogInterface.OnClickListener?, setCancelable: Boolean,
  ) {
    app.binding.adapters.DialogHelper.showAlertDialog(
      ctx,
      title,
      message,
      positiveBtnTxt,
      negativeBtnTxt,
      listener,
      listener1,
      setCancelable,
    )
  }

  fun showListDialog(
    ctx: Context,
    items: Array<String?>,
    title: String?,
    listener: DialogInterface.OnClickListener?,
    setCancelable: Boolean,
  ) {
    val builder =
      AlertDialog.Builder(ctx).setAdapter(
        ArrayAdapter(
          ctx,
          android.R.layout.simple_list_item_1,
          android.R.id.text1,
          items,
        ),
        listener,
      )
        .setCancelable(setCancelable)
    builder.setTitle(title)
    // A null listener means Cancel only closes the dialog, while the adapter's listener receives
    // the index of the tapped item.
    builder.setNegativeButton(ctx.getString(R.string.cancel), null)
    val alert = builder.create()
    alert.show()
  }
}
