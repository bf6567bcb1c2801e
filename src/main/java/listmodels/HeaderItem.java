/*
 * List row model holding a header's text and reporting view type 0.
 */
package listmodels;

public class HeaderItem extends ListRowModel {

    private final String text;

    public HeaderItem(String text) {
        this.text = text;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    public String getText() {
        return text;
    }
}
