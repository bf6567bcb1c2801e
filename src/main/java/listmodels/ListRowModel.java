package listmodels;

/**
 * A row of the supplier detail list. The view type picks its layout: 0 header, 1 triple value,
 * 2 sub-header, 3 key/value.
 */
public abstract class ListRowModel {
    public abstract int getViewType();
}
