/*
 * Abstract base for the account screens: it inflates a layout holding a drawer, a page header and
 * an app menu, and subclasses place their own content inside the drawer's container. onAttach
 * picks up menu actions from the host if it has them, and onCreateView inflates the layout and
 * wires the views. Subclasses then pass their own view to wrapWithDrawer. drawerLayout is only set
 * in onCreateView, so wrapWithDrawer, setDrawerLocked and the drawer callbacks rely on it having
 * run first. Opening the end-side drawer hides the keyboard and blocks focus, and closing it
 * restores focus.
 */
package com.obrano.wand.account.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.AppMenuView;
import com.obrano.wand.common.ui.AppMenuView.MenuActions;
import com.obrano.wand.common.ui.BaseHelperFragment;
import com.obrano.wand.common.ui.PageHeaderView;
import com.obrano.wand.common.ui.UiUtils;

public abstract class AccountBaseFragment extends BaseHelperFragment implements View.OnClickListener,
		PageHeaderView.HeaderListener,
		DrawerLayout.DrawerListener, AppMenuView.MenuCallback, AppMenuView.ExitGuard {

	/**
	 * Stays null when the host activity does not implement MenuActions, and is passed to the menu
	 * view as it is.
	 */
	private MenuActions appMenuListener;
	private DrawerLayout drawerLayout;
	protected PageHeaderView pageHeaderView;


	@Override
	public void onClick(View view) {

	}

	@Override
	public void onDismissRequested() {
		// A dismiss request from the menu toggles the drawer, so it closes the drawer when open
		// and would open it if closed.
		toggleDrawer();
	}

	@Override
	public boolean shouldConfirmExit() {
		return false;
	}

	private void toggleDrawer(){
		// The drawer is anchored at Gravity.END: the right edge in left-to-right layouts and the
		// left edge in right-to-left ones.
		if (!drawerLayout.isDrawerOpen(Gravity.END))
			drawerLayout.openDrawer(Gravity.END);
		else
			drawerLayout.closeDrawer(Gravity.END);
	}

	@Override
	protected boolean hasPageHeader(){
		return true;
	}

	private void initViews(@NonNull View parentView) {
		drawerLayout = parentView.findViewById(R.id.drawer);
		drawerLayout.addDrawerListener(this);

		pageHeaderView = parentView.findViewById(R.id.page_header_bar);
		pageHeaderView.setListener(this);

		AppMenuView appMenuView = parentView.findViewById(R.id.app_menu);
		// This fragment serves as both the menu callback and the exit guard.
		appMenuView.setListeners(this, appMenuListener, this);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		try {
			// A failed cast is swallowed and leaves appMenuListener null.
			appMenuListener = (MenuActions) context;
		} catch (ClassCastException cce){
			// the host is not required to provide menu actions
		}
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The base class's return value is discarded; the inflated root, whose drawer is found by
		// id, becomes this fragment's view.
		super.onCreateView(inflater, container, savedInstanceState);
		final View rootView = inflater.inflate(R.layout.account_base_fragment, container, false);
		initViews(rootView);
		return rootView;
	}

	@Override
	public void onDrawerClosed(@NonNull View drawerView) {
		drawerLayout.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
	}

	@Override
	public void onDrawerOpened(@NonNull View view) {
		if (getActivity() != null) {
			UiUtils.hideKeyboard(getActivity(), view);
		}

		// Blocks focus for every child of the drawer layout while the drawer is open;
		// onDrawerClosed restores FOCUS_AFTER_DESCENDANTS.
		drawerLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		drawerLayout.clearFocus();

		logScreen("Worker Slide Menu");

	}

	@Override
	public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

	}

	@Override
	public void onDrawerStateChanged(int newState) {

	}

	@Override
	public void onLeftClick() {
		// Skipped when the fragment is not attached to an activity.
		if (getActivity() != null)
			getActivity().onBackPressed();
	}

	@Override
	public void onRightClick() {

	}

	@Override
	public void onTitleClick() {

	}

	public int getContentTopOffset() {
		// Returns -1 unless a subclass overrides it.
		return -1;
	}

	/**
	 * Wrap the fragment's view that is created by the implementation of this abstract class with a drawer
	 *
	 * @param base the view to be added to the content layout
	 * @return a view with the drawer added ready to be displayed
	 */
	@Override
	protected View wrapWithDrawer(View base) {
		// The base class's wrapped view goes into the drawer's container. The drawer layout
		// returned here is the same root that onCreateView returned, so callers may ignore the
		// result.
		final ViewGroup result = (ViewGroup) super.wrapWithDrawer(base);
		ViewGroup container = drawerLayout.findViewById(R.id.container);
		container.addView(result);
		return drawerLayout;
	}

	protected void setDrawerLocked(boolean locked){
		// Locked mode keeps the drawer closed and stops swipe gestures from opening it.
		drawerLayout.setDrawerLockMode(locked? DrawerLayout.LOCK_MODE_LOCKED_CLOSED: DrawerLayout.LOCK_MODE_UNLOCKED);
	}
}
