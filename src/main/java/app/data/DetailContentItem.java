package app.data;

import android.text.Spanned;

/**
 * Formatted text block of a job details list (view type 2).
 */
public class DetailContentItem extends DetailItem {
    private final Spanned content;

    public DetailContentItem(Spanned content) {
        this.content = content;
    }

    public Spanned getContent() {
        return content;
    }

    @Override
    public int getViewType() {
        return 2;
    }
}
