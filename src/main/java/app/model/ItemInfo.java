/*
 * Item with a title, key, position and count. Only count and key have getters, and only count is
 * non-final.
 */
package app.model;

public class ItemInfo {

    private final String title;
    private final int position;
    private int count;
    private final String key;

    public ItemInfo(String title, String key, int position, int count) {
        this.title = title;
        this.position = position;
        this.count = count;
        this.key = key;
    }

    public int getCount() {
        return this.count;
    }

    public String getKey() {
        return key;
    }
}
