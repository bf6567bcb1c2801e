/*
 * Holds a fixed label and a value that setValue can replace after construction; its row type code
 * is 5.
 */
package app.timecard2;

public class EditableRow implements TimeCardRow {
    private String value;
    private final String label;


    public EditableRow(String value, String label) {
        this.value = value;
        this.label = label;
    }

    @Override
    public int getRowType() {
        return 5;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
