package app.search.ui;

/**
 * Receives taps on the recent-search rows: a search text to run again, or the position of a row
 * to remove.
 */
public interface ValueSink {

    void onSearch(String searchText);

    void onRemove(int historyId);
}
