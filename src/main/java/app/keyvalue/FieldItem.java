/*
 * Immutable row of view type 12 holding a label, detail, note, subtitle and an integer count, all
 * set once in the constructor and read through getters. Its type constant differs from the other
 * Item subclasses here: 7, 22, 32 and 52.
 */
package app.keyvalue;

public class FieldItem extends Item {

    private final String label;
    private final String detail;
    private final String note;
    private final String subtitle;
    private final int count;

    public FieldItem(String label, String detail, String note, String subtitle, int count) {
        this.label = label;
        this.detail = detail;
        this.note = note;
        this.subtitle = subtitle;
        this.count = count;
    }

    @Override
    public int getViewType() {
        return 12;
    }

    public String getDetail() {
        return detail;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getCount() {
        return count;
    }

    public String getNote() {
        return note;
    }

    public String getLabel() {
        return label;
    }
}
