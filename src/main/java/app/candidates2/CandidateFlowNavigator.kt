/*
 * Handles navigation and dialogs for the add-candidate flow by overriding the listener callbacks
 * its caller invokes: pickers, a drop-down popup, suggestive-search and violation dialogs, and
 * confirm prompts. Most screen changes go through an AppNavigator built on the same context and
 * FragmentManager. Back-stack work uses the inherited fragmentManager: onCancel leads to
 * onConfirm, which pops only the add-candidate screen. showError clears the stack and posts
 * REFRESH_REQUEST_DETAIL_SCREEN and REFRESH_HOME_CARDS through ObserverRegistry. The nullable
 * fragment must be non-null wherever it is passed on with !!.
 */
package app.candidates2

import android.app.Application
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.adapters.ActivityHelper
import app.binding.adapters.BaseNavigator
import app.binding.adapters.ViewHelper
import app.candidate.listeners.ActionListener
import app.candidate.listeners.InterviewDialogListener
import app.candidate.viewholder.ClassificationAdapter
import app.candidate.viewmodels.AddCandidateViewModel
import app.errors.ErrorMessages
import app.util3.DialogHelper
import app.util3.ObserverDataType
import app.util3.ObserverRegistry
import com.obrano.wand.R
import com.obrano.wand.common.ui.UiUtils
import com.obrano.wand.supplier.common.model.ActionItemsData
import com.obrano.wand.supplier.common.ui.BaseActivity
import com.obrano.wand.supplier.common.ui.utils.AppNavigator
import com.obrano.wand.supplier.interviews.candidate.addcandidate.ui.AddCandidateFragment
import com.obrano.wand.supplier.interviews.candidate.ui.SubmittedCandidateListFragment
import java.util.Calendar
import java.util.Date

class CandidateFlowNavigator(
        context: Context,
        fragmentManager: FragmentManager,
        app: Application,
        private var fragment: Fragment?
) : BaseNavigator(context, fragmentManager, app),
        InterviewDialogListener {

    /**
     * Built from the same context and FragmentManager that this navigator receives.
     */
    private val utils = AppNavigator(context, fragmentManager)

    override fun showReschedulePrompt(reqId: String?, cfId: String?, index: Int, parent: String?, subIndex: Int, flag: Int, isOnTop: Boolean?) {
        // Null ids and parent become empty strings, and a null isOnTop becomes false, before the
        // drill-down call; fragment must be non-null here or !! throws.
        utils.showDrillDown(reqId.orEmpty(), cfId.orEmpty(), index, parent.orEmpty(), subIndex, fragment!!, flag, isOnTop ?: false)
    }

    override fun showDatePicker(context: Context, dateListener: UiUtils.DatePickedListener, calendar: Calendar) {
        UiUtils.showDatePickerDialog(context, calendar, dateListener)
    }

    override fun showTimePicker(dateListener: UiUtils.DatePickedListener, calendar: Calendar, index: Int) {
        // Opens UiUtils' date picker fragment on this navigator's FragmentManager, passing index
        // through and the current moment as both Date arguments.
        UiUtils.showDatePickerFragment(
                context,
                calendar,
                dateListener,
                fragmentManager,
                index,
                Date(),
                Date())
    }

    override fun showError(reqId: String) {
        // backStackEntryCount is read once for the range, and popBackStack only queues each pop,
        // so every entry present at this point gets one pop request.
        for (index in 0 until fragmentManager.backStackEntryCount) {
            fragmentManager.popBackStack()
        }

        utils.replaceWithSubmittedCandidateList(reqId, true)

        val jobNotificationObservable = ObserverRegistry.getInstance()
        jobNotificationObservable.notifyObservers(ObserverDataType.REFRESH_REQUEST_DETAIL_SCREEN, Bundle())

        // Drops reqId from the shared ActionItemsData before the home-cards notice goes out.
        ActionItemsData.getInstance().removeRequest(reqId)

        val args = Bundle()
        // Observers of REFRESH_HOME_CARDS receive resetCards set to true in this Bundle, while the
        // detail-screen notice above sends an empty Bundle.
        args.putBoolean("resetCards", true)
        ObserverRegistry.getInstance().notifyObservers(ObserverDataType.REFRESH_HOME_CARDS, args)
    }

    override fun showSlotPicker(view: View?, listener: ActionListener, dropDownOptions: ArrayList<String>, index: Int, fullWidth: Boolean) {
        val activity = context
        // The keyboard is hidden only when the context is a BaseActivity; the popup opens either
        // way.
        if (activity is BaseActivity) {
            ActivityHelper.setKeyboardHidden(activity)
        }
        showDropDownPopup(view, dropDownOptions, listener, fullWidth)
    }

    private fun showDropDownPopup(anchorView: View?, dropDownOptions: ArrayList<String>, listener: ActionListener, fullWidth: Boolean) {
        val customPopUp = PopupWindow(context)

        // location may be null, in which case the show call below falls back to 0 for both left
        // and top.
        val location = ViewHelper.getViewRect(anchorView)
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val layout = inflater.inflate(R.layout.add_candidate_drop_down_pop_up_layout, null)

        val rv = layout.findViewById<RecyclerView>(R.id.drop_down_list)
        val parentLayout = layout.findViewById<RelativeLayout>(R.id.parent_layout)

        val spinnerDropDownAdapter = ClassificationAdapter(dropDownOptions)
        // A pick calls onAction and then dismisses, and the dismiss listener adds onDone, so every
        // selection yields onAction followed by onDone.
        spinnerDropDownAdapter.setEventListener(object : ClassificationListener {
            override fun onValueSelected(dropDownValue: String) {
                listener.onAction(dropDownValue)
                customPopUp.dismiss()
            }
        })

        rv.layoutManager = LinearLayoutManager(context)
        rv.adapter = spinnerDropDownAdapter

        customPopUp.contentView = layout
        // With fullWidth the popup matches its parent's width; otherwise it sizes to the list
        // content.
        customPopUp.width = if (fullWidth) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
        customPopUp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Focusable lets the popup take key input, so back dismisses it, which also fires onDone.
        customPopUp.isFocusable = true
        customPopUp.setOnDismissListener {
            listener.onDone()
        }
        // Tapping parent_layout dismisses without a selection, so only onDone reaches the
        // listener.
        parentLayout.setOnClickListener {
            customPopUp.dismiss()
        }

        customPopUp.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Placed at the anchor's left edge and 300dp above its top, converted by
        // ViewHelper.dpToPx; for example, top 900px with 300dp giving 600px yields y = 300.
        customPopUp.showAtLocation(layout, Gravity.NO_GRAVITY,
                location?.left ?: 0,
                (location?.top ?: 0) - ViewHelper.dpToPx(300f, context).toInt())
    }

    /**
     * Tracking runs only for a BaseActivity context; the dialog opens either way, with null ids as
     * empty strings and isOnTop passed through unchanged.
     */
    override fun showProposedTime(reqId: String?, cfId: String?, index: Int, flag: Int, isOnTop: Boolean?, customFieldRequestId: String) {
        (context as? BaseActivity)?.trackEvent("Add Candidate Details Custom Field Suggestive Search")
        utils.showSuggestiveSearchDialog(reqId.orEmpty(), cfId.orEmpty(), index, fragment!!, flag, isOnTop, customFieldRequestId)
    }

    /**
     * Nothing happens unless the context is a BaseActivity with a non-null appNavigator, and
     * fragment must then be non-null.
     */
    override fun showMessage(violationType: String) {
        (context as? BaseActivity)?.appNavigator?.showViolationDialog(violationType, fragment!!, 4)
    }

    /**
     * The positive button retries through the listener and the negative button reloads; each
     * handler dismisses the dialog after its callback.
     */
    override fun showDialog(dialogListener: AddCandidateViewModel.AddCandidateRetryListener) {
        DialogHelper.showConfirmDialog(
                context,
                context.getString(R.string.duplicate_worker),
                ErrorMessages.getErrorMessage(3108),
                context.getString(R.string.ok),
                context.getString(R.string.cancel),
                { dialog, _ ->
                    dialogListener.onRetry()
                    dialog?.dismiss()
                },
                { dialog, _ ->
                    dialogListener.onReload()
                    dialog?.dismiss()
                }, false
        )
    }

    /**
     * Only the yes button proceeds to onConfirm; no just closes the dialog and leaves the back
     * stack untouched.
     */
    override fun onCancel() {
        DialogHelper.showConfirmDialog(
                context,
                "",
                context.getString(R.string.add_candidate_detail_warning_message_on_back_press),
                context.getString(R.string.yes),
                context.getString(R.string.no),
                { dialog, _ ->
                    onConfirm()
                    dialog?.dismiss()
                },
                { dialog, _ ->
                    dialog?.dismiss()
                }, false)
    }

    override fun onConfirm() {
        // Pops at most one entry, and only when the fragment in the content container is
        // AddCandidateFragment, so confirming from any other screen does nothing.
        if (fragmentManager.findFragmentById(android.R.id.content) is AddCandidateFragment) {
            fragmentManager.popBackStackImmediate()
        }
    }

    override fun onDismiss() {
        // Pops one entry at a time until SubmittedCandidateListFragment is on top, bounded by the
        // starting entry count; with 3 entries and the list under two others, it pops twice and
        // stops at the third check.
        for (index in 0 until fragmentManager.backStackEntryCount) {
            if (fragmentManager.findFragmentById(android.R.id.content) is SubmittedCandidateListFragment) {
                break
            }
            fragmentManager.popBackStackImmediate()
        }
    }
}
