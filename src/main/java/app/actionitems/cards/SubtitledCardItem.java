package app.actionitems.cards;

public class SubtitledCardItem extends CardItem {
    private final String title;
    private final CharSequence subtitle;

    public SubtitledCardItem(String title, CharSequence subtitle) {
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    public int getViewType() {
        // View type 2. The subtitle is a CharSequence, so styled spans pass through unchanged.
        return 2;
    }

    public String getTitle() {
        return title;
    }

    public CharSequence getSubtitle() {
        return subtitle;
    }
}
