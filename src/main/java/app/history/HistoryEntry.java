/*
 * Holds the display data for one history row, title, subtitle, date and active and visible flags,
 * which the class exposes only through getters, plus a deprecated reference to a worker history
 * item read through a deprecated getter.
 */
package app.history;

import com.obrano.wand.worker.history.dto.WorkerHistoryItems;

public class HistoryEntry {

    private String title;
    private String subtitle;
    private String date;
    private boolean active;
    private boolean visible;


    @Deprecated
    private WorkerHistoryItems.HistoryItem historyItem;


    @Deprecated
    public WorkerHistoryItems.HistoryItem getHistoryItem(){
        return historyItem;
    }
    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isVisible() {
        return visible;
    }
}
