/*
 * Callback for a selected row index and for clearing all rows.
 */
package app.time.adapters;

public interface WorkerRowListener {
    void onRowSelected(int rowIndex);

    void onRowsCleared();
}
