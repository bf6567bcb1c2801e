/*
 * Item holding a title, whose view type is its stored kind value.
 */
package app.model2;

public final class ItemSummary extends BaseItem {

    private String title;
    private int kind;

    @Override
    public int getViewType() {
        return this.kind;
    }

    public final String getTitle() {
        return this.title;
    }
}
