package com.obrano.wand.common.ui

import app.account.UserSession
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.obrano.wand.R
import com.obrano.wand.account.ui.AccountBaseFragment
import com.obrano.wand.common.dto.Error
import app.config2.AppConfig
import app.engagement2.EngagementManager
import java.text.MessageFormat
import app.labels.LocalizedLabels
import app.util.DateUtils2
import app.viewmodel.VersionInfoViewModel

class AboutFragment : AccountBaseFragment() {

    private var listener: OnLinkClickListener? = null
    private var viewModel: VersionInfoViewModel? = null

    private var serverVersionView: TextView? = null
    private var pageNameStatic: String? = null

    /**
     * The span's own onClick does nothing; taps are handled by the TextView click listeners set in
     * bindViews. Drawing only recolors the text when a context is attached, and underlines it
     * either way.
     */
    private fun createLinkSpan() = object : ClickableSpan() {
        override fun onClick(widget: View) {}

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            context?.let {
                ds.color = ContextCompat.getColor(it, R.color.color_293F96)
            }
            ds.isUnderlineText = true
        }
    }

    private fun buildLinkText(text: String): SpannableStringBuilder {
        val spannableString = SpannableString(text)
        // The span covers the whole text, from 0 to text.length, so the entire label looks like a
        // link.
        spannableString.setSpan(createLinkSpan(), 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return SpannableStringBuilder(spannableString)
    }

    private fun bindViews(v: View) {
        // Null when there are no arguments or the key is absent, in which case the subtitle shows
        // no text.
        val pageLabel = arguments?.getString("com.obrano.wand.ABOUT_PAGE_SUB_TITLE")

        pageHeaderView.setTitle(LocalizedLabels.getAboutLabel(context))
        pageHeaderView.setLeftImage(R.drawable.back_btn1)
        pageHeaderView.setRightViewVisibility(false)

        val subTitleView = v.findViewById<TextView>(R.id.txt_about_page_sub_title)
        subTitleView.text = pageLabel

        val clientVersionView = v.findViewById<View>(R.id.txt_about_client_version) as TextView

        showClientVersion(clientVersionView)

        serverVersionView = v.findViewById<TextView>(R.id.txt_about_server_version)
        // Cleared here so the view stays empty in production builds, where onActivityCreated
        // returns before setting it.
        serverVersionView?.text = ""

        val siteUrlView = v.findViewById<TextView>(R.id.txt_about_site_url)
        val privacyPolicyView = v.findViewById<TextView>(R.id.txt_about_privacy_url)
        val copyRightView = v.findViewById<TextView>(R.id.txt_copy_right)
        val privacyTv = v.findViewById<TextView>(R.id.privacy_tv)

        privacyTv.visibility = View.GONE
        privacyTv.text = LocalizedLabels.getPrivacy(context)

        showSiteLink(siteUrlView)
        showPrivacyLink(privacyPolicyView)

        val copyRightsMessage = LocalizedLabels.copyright(context)
        // The year is passed as a String so MessageFormat inserts it as is; passed as a number, a
        // four-digit year would get a locale grouping separator.
        copyRightView.text = MessageFormat.format(copyRightsMessage, DateUtils2.currentYear().toString())
        // This fragment is the listener for both views; onClick tells them apart by view id.
        siteUrlView.setOnClickListener(this)
        privacyPolicyView.setOnClickListener(this)
    }

    private fun showClientVersion(clientVersionView: TextView) {
        try {
            val context = requireContext()
            val info = context.packageManager.getPackageInfo(context.packageName, 0)
            // If the view model is null, textString is null and the version view shows nothing. A
            // NameNotFoundException is only printed and leaves the view unchanged.
            val textString = viewModel?.let {
                it.formatVersionInfo(
                    LocalizedLabels.getClient(context),
                    LocalizedLabels.getAndroidVersionLabel(context),
                    info.versionName ?: "",
                    LocalizedLabels.buildLabel(context),
                    context.resources.getInteger(R.integer.build_number)
                )
            }

            clientVersionView.text = textString
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
    }

    private fun showPrivacyLink(privacyPolicyView: TextView) {
        privacyPolicyView.text = buildLinkText(LocalizedLabels.getPrivacyPolicy(context))
    }

    private fun showSiteLink(siteUrlView: TextView) {
        val stringSiteUrl = AppConfig.getInstance(activity).getValue("about_site_url")
        // A missing config value is formatted by MessageFormat as the text "null" rather than
        // failing.
        siteUrlView.text = buildLinkText(MessageFormat.format("{0}", stringSiteUrl))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Must run before bindViews, because showClientVersion reads viewModel.
        viewModel = ViewModelProvider(this)[VersionInfoViewModel::class.java]

        val fragmentView = super.onCreateView(inflater, container, savedInstanceState)

        val v = inflater.inflate(R.layout.worker_about_fragment, container, false)
        wrapWithDrawer(v)

        bindViews(v)

        // With no session, or a session whose menu is disabled, the drawer is locked.
        setDrawerLocked(!(UserSession.getSession()?.isMenuEnabled() ?: false))

        pageNameStatic = if (UserSession.getSession()?.getRole()
                .equals(getString(R.string.worker), true)
        ) "Worker About page" else "About Wand Manager"


        return fragmentView
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)

        try {
            // A host activity without the interface fails here with a message naming the activity,
            // so the listener is non-null once attached.
            this.listener = activity as OnLinkClickListener
        } catch (ignore: ClassCastException) {
            throw ClassCastException("$activity must implement worker about fragment Listener")
        }
    }

    override fun getContentTopOffset(): Int = 12

	override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

		// Server version details are only shown in non-production builds
		if(resources.getBoolean(R.bool.production) || resources.getBoolean(R.bool.wandeu) ) return

        val onLinkKey = EngagementManager.getOrCreateInstance()?.getCurrentKey()
		// A non-empty key shows the key and base URL on two lines, and no version request is made.
		if (!TextUtils.isEmpty(onLinkKey)) {
            serverVersionView?.text = String.format("%s\n%s", EngagementManager.getOrCreateInstance()?.getCurrentKey(), AppConfig.getInstance(activity).getValue("base_url"))
		} else {
			// Without a network nothing is requested, and the server view stays empty.
			if (isNetworkAvailable()) {
				showProgress(true, false)
				// Observers are tied to the view lifecycle. For example, a server label "Server"
				// and data "1.2" give "Server 1.2" followed by the base URL on the next line; null
				// data shows "N/A".
				viewModel?.data?.observe(
					viewLifecycleOwner,
					 {
						hideProgress()
						val versionText = MessageFormat.format(
                                "{0} {1}\n{2}",
                                LocalizedLabels.getServer(requireContext()),
                                it ?: "N/A",
								AppConfig.getInstance(requireContext()).getValue("base_url")
						)
						serverVersionView?.text = versionText
					}
				)
				viewModel?.error?.observe(
					viewLifecycleOwner,
					{ it: Error? ->
						showError(it)
						hideProgress()
					}
				)

				// Called after both observers are registered, so a result or error posted by the
				// load reaches them.
				viewModel?.loadVersion(requireActivity().application)
			}
		}
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.txt_about_site_url -> listener?.openLink(getString(R.string.pro_unlimited), AppConfig.getInstance(activity).getValue("about_site_url"))
            R.id.txt_about_privacy_url -> {
                // The privacy URL is base_url and the page path joined with no separator, so the
                // config values must already carry any slash between them.
                val baseUrl = AppConfig.getInstance(activity).getValue("base_url")
                val oneTrustPage = AppConfig.getInstance(activity).getValue("one_trust_privacy_policy_url")
                listener?.openLink(LocalizedLabels.getPrivacyPolicy(context), String.format("%s%s", baseUrl, oneTrustPage))
            }
        }
    }

    /**
     * Implemented by the host activity, which opens the given URL under the given title.
     */
    interface OnLinkClickListener {

        fun openLink(title: String, url: String?)
    }
}
