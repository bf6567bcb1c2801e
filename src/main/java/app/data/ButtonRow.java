package app.data;

/**
 * Link button of a posting detail list (view type 4). titleId is the string id that the click
 * handler and the hidden-button filter dispatch on; count shows beside the title when showCount.
 */
public class ButtonRow implements DetailRow {
    private final String title;
    private final int titleId;
    private final boolean showCount;
    private final int count;
    private final boolean enabled;

    public ButtonRow(String title, int titleId, boolean showCount, int count, boolean enabled) {
        this.title = title;
        this.titleId = titleId;
        this.showCount = showCount;
        this.count = count;
        this.enabled = enabled;
    }

    public String getTitle() {
        return title;
    }

    public int getTitleId() {
        return titleId;
    }

    public boolean isShowCount() {
        return showCount;
    }

    public int getCount() {
        return count;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public int getViewType() {
        return 4;
    }
}
