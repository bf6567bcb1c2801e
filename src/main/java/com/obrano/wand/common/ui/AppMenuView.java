/*
 * Builds the app menu list and turns a tapped entry into an action on the host. buildMenuItems
 * produces the entries, and AppMenuAdapter shows them in a vertical RecyclerView. A pick asks the
 * callback to dismiss the menu, then after 300 ms runs MenuSelectionTask, which may ask the exit
 * guard for confirmation before calling back into dispatchAction. setListeners must run after
 * inflation, and refresh does nothing before it. All three collaborators are held weakly.
 */
package com.obrano.wand.common.ui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrano.wand.R;
import com.obrano.wand.account.ui.AccountBaseFragment;
import com.obrano.wand.worker.common.ui.WorkerBaseFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.account.UserSession;
import app.labels.LocalizedLabels;
import app.model.ItemInfo;

public class AppMenuView extends LinearLayout implements AppMenuAdapter.OnItemSelectedListener {
    private RecyclerView menuItems;
    private WeakReference<MenuCallback> callbackRef;
    private WeakReference<MenuActions> actionsRef;
    private WeakReference<ExitGuard> guardRef;
    private AppMenuAdapter menuAdapter;

    public AppMenuView(final Context context) {
        super(context);
    }

    public AppMenuView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public AppMenuView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // accessors used by MenuSelectionTask and its dialog listeners
    static WeakReference<ExitGuard> getExitGuardRef(final AppMenuView view) {
        // Package-level static access to private state for MenuSelectionTask and its dialog
        // listeners.
        return view.guardRef;
    }

    static void invokeAction(final AppMenuView view, final int action) {
        view.dispatchAction(action);
    }

    /**
     * Returns an empty list when the menu is disabled. Otherwise entry 16 comes first, then one
     * entry per array index i, numbered i. displayNames must have at least as many entries as
     * englishNames. Example: 14 names with support turned off skips index 6, giving the close
     * entry plus 13 others.
     */
    private List<ItemInfo> buildMenuItems() {
        List<ItemInfo> items = new ArrayList<>();

        if (UserSession.ApiClient.getInstance().isMenuEnabled()) {
            String[] englishNames = getResources().getStringArray(R.array.worker_home_options);
            String[] displayNames = LocalizedLabels.INSTANCE.getDisplayStrings(getContext());
            // close entry at the top of the menu
            items.add(new ItemInfo(null, null, -1, 16));

            // add menu items to list
            for (int i = 0; i < englishNames.length; i++) {
                // options 6 and 8 are shown only when enabled in the config
                if ((i != 6 || UserSession.ApiClient.getInstance().isSupportEnabled()) && (i != 8 || UserSession.ApiClient.getInstance().isDiversityTrackingEnabled())) {
                    items.add(new ItemInfo(englishNames[i], displayNames[i], -1, i));
                }
            }
        }

        return items;
    }

    /**
     * Maps action numbers 0 to 14 onto MenuActions. 2 and 5 set offline mode on and off, and 3 and
     * 4 set reminders off and on. Any other number, including the close entry 16, does nothing.
     */
    private void dispatchAction(final int action) {
        // sanity check
        if (actionsRef == null || actionsRef.get() == null) {
            // Also returns when the actions object has been garbage-collected, since it is held
            // only weakly.
            return;
        }

        switch (action) {
            case 0:
                actionsRef.get().showHome();
                break;

            case 1:
                actionsRef.get().showProfile();
                break;

            case 2:
                actionsRef.get().setOfflineMode(true);
                break;

            case 3:
                actionsRef.get().setReminders(false);
                break;

            case 4:
                actionsRef.get().setReminders(true);
                break;

            case 5:
                actionsRef.get().setOfflineMode(false);
                break;

            case 6:
                actionsRef.get().showSupport();
                break;

            case 7:
                actionsRef.get().showPrivacy();
                break;

            case 8:
                actionsRef.get().showHelp();
                break;

            case 9:
                actionsRef.get().showNotifications();
                break;

            case 10:
                actionsRef.get().showSettings();
                break;

            case 11:
                actionsRef.get().showFeedback();
                break;

            case 12:
                actionsRef.get().showAbout();
                break;

            case 13:
                actionsRef.get().showLoginHelp();
                break;

            case 14:
                actionsRef.get().showSupportChat();
                break;
        }
    }

    /**
     * Needs menuItems from onFinishInflate and callbackRef from setListeners. The selection is set
     * before the adapter is attached.
     */
    private void setupAdapter() {
        menuAdapter = new AppMenuAdapter(buildMenuItems(), this);
        updateSelectedPosition();
        menuItems.setAdapter(menuAdapter);
    }

    /**
     * Stays at -1 when the callback is neither fragment type, including when it has been
     * collected.
     */
    private void updateSelectedPosition() {
        int selectedItem = -1;

        if (callbackRef.get() instanceof WorkerBaseFragment) {
            WorkerBaseFragment fragment = (WorkerBaseFragment)callbackRef.get();
            selectedItem = fragment.getSelectedMenuItem();
        } else if (callbackRef.get() instanceof AccountBaseFragment) {
            AccountBaseFragment fragment = (AccountBaseFragment)callbackRef.get();
            selectedItem = fragment.getContentTopOffset();
        }

        menuAdapter.setSelectedPosition(selectedItem);
    }

    @Override
    public void onItemSelected(final int action, final boolean isBroadcast) {

        // Needs a live callback and a set guard reference. A broadcast pick only dismisses the
        // menu and starts no action.
        if (callbackRef != null && callbackRef.get() != null && guardRef != null) {
            callbackRef.get().onDismissRequested();

            if (!isBroadcast) {
                // This Handler posts to the looper of the calling thread, and the task runs 300 ms
                // after the dismiss request.
                new Handler().postDelayed(new MenuSelectionTask(this, action), 300);
            }
        }
    }

    /**
     * Does nothing until setListeners has built an adapter. With disableReset false the item list
     * is rebuilt from the current config. The selection is always re-read and the rows redrawn,
     * which also recomputes each row's indicator icons.
     */
    public void refresh(final boolean disableReset) {

        if (menuAdapter != null) {

            if (!disableReset) {
                setupAdapter();
            }

            updateSelectedPosition();
            menuAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        menuItems = findViewById(R.id.menu_items);
        // Lays the entries out as a vertical list.
        LinearLayoutManager retractableMenuLayout = new LinearLayoutManager(getContext());
        retractableMenuLayout.setOrientation(LinearLayoutManager.VERTICAL);
        menuItems.setLayoutManager(retractableMenuLayout);
    }

    /**
     * Builds the adapter immediately, so the view must already be inflated.
     */
    public void setListeners(final MenuCallback callback, final MenuActions action, final ExitGuard guard) {
        callbackRef = new WeakReference<>(callback);
        actionsRef = new WeakReference<>(action);
        guardRef = new WeakReference<>(guard);
        setupAdapter();
    }

    /**
     * Notified before any action runs, so the host can close the menu.
     */
    public interface MenuCallback {
        void onDismissRequested();
    }

    public interface MenuActions {
        void setOfflineMode(boolean mode);

        void setReminders(boolean noDrivers);

        void showHome();

        void showProfile();

        void showSupport();

        void showPrivacy();

        void showHelp();

        void showSettings();

        void showFeedback();

        void showAbout();

        void showLoginHelp();

        void showNotifications();

        void showSupportChat();
    }

    /**
     * A true result makes MenuSelectionTask ask for confirmation before running any action other
     * than 16.
     */
    public interface ExitGuard {
        boolean shouldConfirmExit();
    }

}
