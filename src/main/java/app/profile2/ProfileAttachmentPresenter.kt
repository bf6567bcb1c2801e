/*
 * Shows the profile screen's dialogs and starts the photo picker. showAttachmentChooser casts the
 * context to ProfileActivity and showResultDialog casts it to BaseActivity, so each of these
 * throws a ClassCastException when hosted by any other context. The chooser starts GalleryActivity
 * for a result, with an attachment_source extra that depends on the list item picked.
 */
package app.profile2

import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import androidx.fragment.app.FragmentManager
import com.obrano.wand.R
import com.obrano.wand.supplier.account.profile.gallery.ui.GalleryActivity
import com.obrano.wand.supplier.account.profile.ui.ProfileActivity
import com.obrano.wand.supplier.common.ui.BaseActivity
import app.util3.DialogHelper
import app.labels.LocalizedLabels
import app.binding.adapters.DialogHelper as AlertDialogs
import app.binding.adapters.BaseNavigator
import profileevents.ProfileListener
import app.profile3.ProfileCallback

class ProfileAttachmentPresenter(
    context: Context,
    fragmentManager: FragmentManager,
    app: Application
) : BaseNavigator(context, fragmentManager, app), ProfileCallback, ProfileListener {
    /**
     * The alert has an empty title and a single "OK" button.
     */
    override fun showMessage(message: String) {
        AlertDialogs.showAlertDialog(
            context,
            "",
            message,
            "OK"
        )
    }

    override fun showAttachmentChooser() {
        val activity = context as ProfileActivity
        val labels = LocalizedLabels
        val items = arrayOf<String?>(
            labels.getTakePhotoLabel(context),
            labels.getChooseFromLibraryLabel(context)
        )

        DialogHelper.showListDialog(
            activity,
            items, labels.getUpdatePhoto(context),
            { dialog: DialogInterface, which: Int ->
                val intent = Intent(
                    activity,
                    GalleryActivity::class.java
                )
                // Item 0 opens the camera source, item 1 the library source.
                when (which) {
                    // Index 0 sends 1000 and index 1 sends 1001; any other index starts the
                    // activity without this extra.
                    0 -> intent.putExtra(
                        "attachment_source",
                        1000
                    )

                    1 -> intent.putExtra(
                        "attachment_source",
                        1001
                    )
                }
                // The hosting activity's result handler gets request code 1234 for this launch and
                // must check for that value.
                activity.startActivityForResult(intent, 1234)
            },
            true
        )
    }

    override fun showResultDialog(message: String, approved: Boolean) {
        // The approved flag picks the icon shown next to the message: the approve icon when true,
        // the reject icon when false.
        val imageRes =
            if (approved) R.drawable.ic_approve_btn else R.drawable.ic_reject_btn
        (context as BaseActivity).showMessage(message, imageRes)
    }

    companion object
}
