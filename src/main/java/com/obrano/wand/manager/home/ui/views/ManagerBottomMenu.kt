/*
 * A bottom navigation bar of five buttons, each of which opens a fixed activity. After inflation,
 * onFinishInflate finds the buttons by id, makes this view their click listener and fills in the
 * localized labels. onClick maps the tapped id to an analytics event and an intent, then hands the
 * intent to launchIntent. The hosting screen calls a select method to show the bar and mark its
 * own button as selected and bold.
 */
package com.obrano.wand.manager.home.ui.views

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.labels.LocalizedLabels
import com.obrano.wand.R
import com.obrano.wand.manager.actionitems.ui.ActionItemsActivity
import com.obrano.wand.manager.home.ui.ManagerActivity
import com.obrano.wand.manager.belvalia.NewTalentsActivity
import com.obrano.wand.manager.posting.ui.PostingActivity
import com.obrano.wand.manager.workforce_temp.ui.WorkforceActivity
import analytics.AnalyticsTracker

/**
 * This class represents the custom view for Manager bottom navigation menu
 */
class ManagerBottomMenu : LinearLayout, View.OnClickListener {

    /**
     * The button fields stay null until onFinishInflate runs, and every access goes through a safe
     * call, so a button missing from the layout is skipped.
     */
    private var homeButton: View? = null

    private var belvaLiaButton: View? = null

    private var actionItemsButton: View? = null

    private var requestsButton: View? = null

    private var workforceButton: View? = null

    /**
     * The tracker receives one event per tap in onClick; while it is null, taps are not tracked.
     */
    private var analyticsListener: AnalyticsTracker? = null


    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)


    /**
     * Clear the selected style of all buttons
     */
    private fun clearSelection() {
        // Only the selected state is reset; a bold typeface set by setBoldFont stays on the view.
        homeButton?.isSelected = false
        belvaLiaButton?.isSelected = false
        actionItemsButton?.isSelected = false
        requestsButton?.isSelected = false
        workforceButton?.isSelected = false
    }

    /**
     * Launch any activity identified by the intent parameter
     *
     * @param intent the intent that specifies which activity to launch
     */
    private fun launchIntent(intent: Intent?) {
        // The selection is cleared even when the intent is null, so an unmatched id only drops the
        // highlight.
        clearSelection()
        if (intent != null) {
            // CLEAR_TOP together with SINGLE_TOP reuses an existing instance of the target
            // activity, finishing the activities above it and delivering the intent to it instead
            // of stacking a new copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            context.startActivity(intent)
        }
    }

    private fun makeVisible() {
        // Every select method calls this, so the bar becomes visible whenever a location is
        // selected.
        visibility = View.VISIBLE
    }

    private fun setBoldFont(view: View?) {
        // The cast requires each button to be a TextView; a view of any other type throws
        // ClassCastException here.
        val txtView = view as TextView?
        val context = txtView?.context
        // The typeface is loaded again from the asset path in the string resource on every call.
        val typeFace = Typeface.createFromAsset(context?.assets, context?.getString(R.string.worksans_semiBold))
        txtView?.setTypeface(typeFace)
    }

    /**
     * Highlights the Action Items button as the current location on the bottom menu
     */
    fun selectActionItems() {
        // The other buttons are not cleared here; only a tap, through launchIntent, resets them.
        makeVisible()
        actionItemsButton?.isSelected = true
        setBoldFont(actionItemsButton)
    }

    /**
     * Highlights the Home button as the current location on the bottom menu
     */
    fun selectHome() {
        makeVisible()
        homeButton?.isSelected = true
        setBoldFont(homeButton)
    }

    /**
     * Rewrites all five labels from LocalizedLabels; onFinishInflate calls this once, after the
     * buttons have been found.
     */
    fun updateLabels(){
        (homeButton as TextView?)?.text = LocalizedLabels.getHome(context)
        (belvaLiaButton as TextView?)?.text = LocalizedLabels.belvaLia(context)
        (actionItemsButton as TextView?)?.text = LocalizedLabels.getActionItems(context)
        (requestsButton as TextView?)?.text = LocalizedLabels.getRequests(context)
        (workforceButton as TextView?)?.text = LocalizedLabels.getWorkforce(context)
    }

    /**
     * Highlights the New Talent button as the current location on the bottom menu
     */
    fun selectBelvaLia() {
        makeVisible()
        belvaLiaButton?.isSelected = true
        setBoldFont(belvaLiaButton)
    }

    /**
     * Highlights the Requests button as the current location on the bottom menu
     */
    fun selectRequests() {
        makeVisible()
        requestsButton?.isSelected = true
        setBoldFont(requestsButton)
    }

    /**
     * Highlights the Workforce button as the current location on the bottom menu
     */
    fun selectWorkforce() {
        makeVisible()
        workforceButton?.isSelected = true
        setBoldFont(workforceButton)
    }

    override fun onClick(view: View) {
        // The intent stays null for any id not matched below.
        var intent: Intent? = null
        when (view.id) {

            R.id.menu_action_items ->{
                // Each branch first reports its event to the optional tracker, then builds an
                // intent for the matching activity.
                analyticsListener?.trackEvent("Manager Home","Show ActionItems","")
                intent = Intent(context, ActionItemsActivity::class.java)
            }

            R.id.menu_home ->{
                analyticsListener?.trackEvent("Manager Home","Show Home","")
                intent = Intent(context, ManagerActivity::class.java)
            }

            // The menu_new_talent button opens NewTalentsActivity and is tracked under the
            // BelvaLia name.
            R.id.menu_new_talent ->{
                analyticsListener?.trackEvent("Manager Home","Show BelvaLia","")
                intent = Intent(context, NewTalentsActivity::class.java)
            }
            R.id.menu_requests -> {
                analyticsListener?.trackEvent("Manager Home","Show Requests","")
                intent = Intent(context, PostingActivity::class.java)
            }
            R.id.menu_workforce -> {
                analyticsListener?.trackEvent("Manager Home","Show WorkForce","")
                intent = Intent(context, WorkforceActivity::class.java)
            }
        }
        launchIntent(intent)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Child views can only be found once inflation has finished, so the lookups happen here
        // rather than in the constructors.
        homeButton = findViewById(R.id.menu_home)
        belvaLiaButton = findViewById(R.id.menu_new_talent)
        actionItemsButton = findViewById(R.id.menu_action_items)
        requestsButton = findViewById(R.id.menu_requests)
        workforceButton = findViewById(R.id.menu_workforce)
        // A single listener serves all five buttons, and onClick tells them apart by view id.
        homeButton?.setOnClickListener(this)
        belvaLiaButton?.setOnClickListener(this)
        actionItemsButton?.setOnClickListener(this)
        requestsButton?.setOnClickListener(this)
        workforceButton?.setOnClickListener(this)
        updateLabels()
    }

    fun setAnalyticsListener(analyticsListener: AnalyticsTracker?) {
        // onClick reads the current tracker on each tap, so replacing it takes effect on the next
        // tap.
        this.analyticsListener = analyticsListener
    }
}
