package app.data;

/**
 * A row of the workforce billing list. The view type picks its layout in
 * app.workforce2.BillingAdapter: 0 section header, 1 to 6 billing rows by status, 7 footer.
 */
public abstract class BillingBaseItem {
    public abstract int getViewType();

    /**
     * The status section the row belongs to; see BillingItem.getType.
     */
    public abstract int getType();
}
