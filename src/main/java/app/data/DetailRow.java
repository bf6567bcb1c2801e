package app.data;

/**
 * A row of a workforce detail list. The view type picks the row's layout in
 * app.workforce2.WorkforceDetailAdapter: 0 section, 1 key/value, 2 supplier, 3 highlight, 4 link,
 * 6 key/value item; in app.posting.supplier.DetailAdapter: 0 section, 1 key/value, 2 min/max,
 * 3 text, 4 button, 5 check.
 */
public interface DetailRow {
    int getViewType();
}
