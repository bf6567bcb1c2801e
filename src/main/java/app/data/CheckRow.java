package app.data;

/**
 * Sub-heading row of a workforce or posting detail list (view type 5), such as the supplier
 * sourced note.
 */
public class CheckRow implements DetailRow {
    private final String text;
    private final boolean stripe;

    public CheckRow(String text, boolean stripe) {
        this.text = text;
        this.stripe = stripe;
    }

    public String getText() {
        return text;
    }

    @Override
    public int getViewType() {
        return 5;
    }
}
