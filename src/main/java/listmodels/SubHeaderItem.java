/*
 * List row model holding sub-header text and reporting view type 2.
 */
package listmodels;

public class SubHeaderItem extends ListRowModel {

    private final String text;

    public SubHeaderItem(String text) {
        this.text = text;
    }

    @Override
    public int getViewType() {
        return 2;
    }

    public String getText() {
        return text;
    }
}
