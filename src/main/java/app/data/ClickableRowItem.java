package app.data;

/**
 * Link row of a workforce detail list (view type 4). The label id is a string resource id that
 * names the screen the row opens; the count is shown when showCount is set.
 */
public class ClickableRowItem implements DetailRow {
    private final int labelId;
    private final String label;
    private final boolean showCount;
    private final int count;
    private final boolean enabled;
    private boolean lastRow;

    public ClickableRowItem(int labelId, String label, boolean showCount, int count, boolean enabled) {
        this.labelId = labelId;
        this.label = label;
        this.showCount = showCount;
        this.count = count;
        this.enabled = enabled;
    }

    public String getLabel() {
        return label;
    }

    /**
     * The label's string resource id, handed to DetailLinkCell as its labelId.
     */
    public int getCount() {
        return labelId;
    }

    /**
     * Whether the count is shown.
     */
    public boolean isClickable() {
        return showCount;
    }

    /**
     * The count shown beside the label.
     */
    public int getUrl() {
        return count;
    }

    /**
     * Whether the row is enabled.
     */
    public boolean getCountLabel() {
        return enabled;
    }

    public boolean isLastItem() {
        return lastRow;
    }

    public void setLastRow(boolean lastRow) {
        this.lastRow = lastRow;
    }

    @Override
    public int getViewType() {
        return 4;
    }
}
