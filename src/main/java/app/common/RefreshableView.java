/*
 * Extends BaseView with reload, load and refresh calls and a refreshing-state setter.
 */
package app.common;

public interface RefreshableView extends BaseView {
    void onReload();

    void setRefreshing(boolean refreshing);

    void onLoad();

    void onRefresh();
}
