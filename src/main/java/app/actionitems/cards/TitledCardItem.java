package app.actionitems.cards;

public class TitledCardItem extends CardItem {
    private final String name;
    private final CharSequence text;

    public TitledCardItem(String name, CharSequence text) {
        this.name = name;
        this.text = text;
    }

    @Override
    public int getViewType() {
        // View type 1. The text is a CharSequence, so styled spans are kept.
        return 1;
    }

    public String getName() {
        return name;
    }

    public CharSequence getText() {
        return text;
    }
}
