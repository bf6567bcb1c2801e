/*
 * View callbacks for loading a list and reporting a per-position item update.
 */
package app.forms;

import app.common.BaseView;

public interface ListCallbacks extends BaseView{
    void onLoad();
    void onItemUpdated(int position, String type, String message);

}
