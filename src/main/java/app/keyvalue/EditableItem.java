/*
 * Editable text row with view type 7. The key argument goes to TextItem as its value, getKey
 * returns the value argument, and only text can change after construction.
 */
package app.keyvalue;

public class EditableItem extends TextItem {
    final private String key;
    final private boolean enabled;

    private String text;

    public EditableItem(String key, String value, String text, boolean enabled) {
        super(key);
        this.key = value;
        this.text = text;
        this.enabled = enabled;
    }

    @Override
    public int getViewType() {
        return 7;
    }

    public String getText() {
        return text;
    }

    public String getKey() {
        return key;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setText(String text) {
        this.text = text;
    }
}
