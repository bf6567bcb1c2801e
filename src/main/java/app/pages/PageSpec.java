/*
 * Describes one page: a name and position fixed at construction, plus titles, a caption, two link
 * blocks, a range of string pairs and three display flags that callers fill in later through
 * setters. PairRange and LinkInfo are nested value holders whose fields are set once in their
 * constructors and only read afterwards. Until a setter runs, the object fields read as null and
 * the flags as false, so code reading a freshly built spec must allow for both.
 */
package app.pages;

import android.util.Pair;

public class PageSpec {

    private final String name;

    private final int position;

    /**
     * Both strings of the pair are kept as given; which one is shown where is left to the caller.
     */
    private Pair<String, String> titles;

    private String caption;

    private LinkInfo primaryLinks;

    private LinkInfo secondaryLinks;

    private PairRange linkPairs;

    private boolean expanded;

    private boolean visible;

    private boolean locked;

    /**
     * Only name and position are set here, and neither is checked, so name may be null.
     */
    public PageSpec(String name, int position) {
        this.name = name;
        this.position = position;
    }

    public LinkInfo getSecondaryLinks() {
        return this.secondaryLinks;
    }

    public PairRange getLinkPairs() {
        return this.linkPairs;
    }

    public Pair<String, String> getTitles() {
        return this.titles;
    }

    public LinkInfo getPrimaryLinks() {
        return this.primaryLinks;
    }

    public String getCaption() {
        return this.caption;
    }

    public String getName() {
        return this.name;
    }

    public boolean isLocked() {
        return this.locked;
    }

    public boolean isExpanded() {
        return this.expanded;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public void setSecondaryLinks(LinkInfo linkInfo) {
        this.secondaryLinks = linkInfo;
    }

    public void setPrimaryLinks(LinkInfo linkInfo) {
        this.primaryLinks = linkInfo;
    }

    public void setLinkPairs(PairRange pairRange) {
        this.linkPairs = pairRange;
    }

    public void setTitles(Pair<String, String> pair) {
        this.titles = pair;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Holds a start pair and an end pair together; the constructor checks neither for null nor for
     * any order between them.
     */
    public static class PairRange {

        private final Pair<String, String> fromPair;

        private final Pair<String, String> toPair;

        public PairRange(Pair<String, String> fromPair, Pair<String, String> toPair) {
            this.fromPair = fromPair;
            this.toPair = toPair;
        }

        public Pair<String, String> getFromPair() {
            return this.fromPair;
        }

        public Pair<String, String> getToPair() {
            return this.toPair;
        }
    }

    /**
     * Groups a link's title, subtitle and url; all three are stored as given, with no check on the
     * url's form.
     */
    public static class LinkInfo {

        private final String title;

        private final String subtitle;

        private final String url;

        public LinkInfo(String title, String subtitle, String url) {
            this.title = title;
            this.subtitle = subtitle;
            this.url = url;
        }

        public String getTitle() {
            return this.title;
        }

        public String getSubtitle() {
            return this.subtitle;
        }

        public String getUrl() {
            return this.url;
        }
    }
}
