/*
 * One immutable text value, shown as a row of view type 52.
 */
package app.keyvalue;

public class LabelItem extends Item {

    private final String value;

    public LabelItem(String value) {
        this.value = value;
    }

    @Override
    public int getViewType() {
        return 52;
    }

    public String getValue() {
        return value;
    }

}
