/*
 * Card row of view type 0 holding a key and value string pair; only the key has a getter.
 */
package app.actionitems.cards;

public class KeyValueCardItem extends CardItem {
    private final String key;
    private final String value;

    public KeyValueCardItem(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    public String getKey() {
        return key;
    }

}
