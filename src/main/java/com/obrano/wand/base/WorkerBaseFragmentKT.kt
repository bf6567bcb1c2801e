/*
 * Hosts fragment content inside a drawer layout whose menu opens from the end side, with a page
 * header above the content. onAttach takes the menu actions from the host context. onCreateView
 * inflates the drawer layout and binds the drawer and menu to this fragment. wrapWithDrawer later
 * adds a header and then the content into the drawer's container. Drawer events switch focus
 * blocking and refresh the menu, and the header's left button goes back.
 */
package com.obrano.wand.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout

import com.obrano.wand.R
import com.obrano.wand.common.ui.AppMenuView
import com.obrano.wand.common.ui.PageHeaderView
import com.obrano.wand.common.ui.UiUtils

abstract class WorkerBaseFragmentKT : BaseHelperFragmentKT(),
    View.OnClickListener,
    PageHeaderView.HeaderListener,
    AppMenuView.MenuCallback,
    AppMenuView.ExitGuard,
    DrawerLayout.DrawerListener {

    private var drawerLayout: DrawerLayout? = null
    private var appMenu: AppMenuView? = null
    /**
     * Set from the host context in onAttach and cleared in onDetach. bindViews hands it to the
     * menu, which relies on onAttach running before onCreateView.
     */
    private var menuListener: AppMenuView.MenuActions? = null
    private var pageHeader: PageHeaderView? = null
    protected fun getPageHeader(): PageHeaderView? = pageHeader

    private fun bindViews(root: View) {
        drawerLayout = root.findViewById(R.id.drawer)
        drawerLayout?.addDrawerListener(this as DrawerLayout.DrawerListener)

        appMenu = root.findViewById(R.id.app_menu)
        appMenu?.setListeners(this as AppMenuView.MenuCallback, menuListener, this as AppMenuView.ExitGuard)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the host context does not implement MenuActions, attaching fails with a
        // ClassCastException that names the context.
        menuListener = try { context as AppMenuView.MenuActions } catch (_: ClassCastException) {
            throw ClassCastException("$context must implement AppMenuViewListener")
        }
    }

    override fun onDetach() {
        menuListener = null
        super.onDetach()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val root = inflater.inflate(R.layout.worker_base_fragment, container, false)
        bindViews(root)
        return root
    }

    override fun onDestroy() {
        drawerLayout?.removeDrawerListener(this)
        super.onDestroy()
    }

    override fun onClick(v: View) {

    }

    /**
     * The menu never asks for exit confirmation, and a dismiss request from it toggles the drawer.
     */
    override fun shouldConfirmExit(): Boolean = false

    override fun onDismissRequested() {
        toggleDrawer()
    }

    override fun hasPageHeader(): Boolean = true

    fun addContentToContainer(contentView: View?) {
        // Calls the base class's wrapWithDrawer, not the override below, and appends the result
        // after any header already in the container.
        val wrappedContent = super.wrapWithDrawer(contentView) as ViewGroup
        val container = drawerLayout?.findViewById<View>(R.id.container) as ViewGroup
        container.addView(wrappedContent)
    }

    /**
     * Inserts a new header before the content, so the header comes first in child order. The
     * content must be a ViewGroup and serves only as the inflation parent. Returns the drawer
     * layout, not the content.
     */
    override fun wrapWithDrawer(content: View?): View? {
        val inflater = LayoutInflater.from(activity)
        val headerView = inflater.inflate(R.layout.common_page_header_view, content as ViewGroup, false) as PageHeaderView
        val container = drawerLayout?.findViewById<View>(R.id.container) as ViewGroup
        container.addView(headerView)
        setPageHeader(headerView);
        addContentToContainer(content)
        return drawerLayout
    }

    protected fun toggleDrawer() {
        // Opens the end drawer when it exists and is closed; otherwise it closes the drawer, which
        // does nothing when drawerLayout is null.
        if (drawerLayout != null && !drawerLayout!!.isDrawerOpen(GravityCompat.END)) drawerLayout?.openDrawer(GravityCompat.END)
        else drawerLayout?.closeDrawer(GravityCompat.END)
    }

    override fun onTitleClick() {
    }

    override fun onLeftClick() {
        // Back callbacks registered with the dispatcher run before the default back handling.
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    override fun onRightClick() {

    }
    /**
     * Registering this fragment sends the header's title, left and right clicks to the overrides
     * above.
     */
    fun setPageHeader(pageHeader: PageHeaderView?) {
        this.pageHeader = pageHeader
        this.pageHeader?.setListener(this)
    }

    override fun onDrawerStateChanged(newState: Int) {}

    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}

    override fun onDrawerOpened(drawerView: View) {
        activity?.let { host ->
            UiUtils.hideKeyboard(host, drawerView)
        }
        // Content behind the open drawer cannot take focus; onDrawerClosed restores
        // FOCUS_AFTER_DESCENDANTS.
        drawerLayout?.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        drawerLayout?.clearFocus()
        appMenu?.refresh(true)
    }

    override fun onDrawerClosed(drawerView: View) {
        drawerLayout?.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
    }
}
