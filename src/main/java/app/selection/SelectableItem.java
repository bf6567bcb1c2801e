/*
 * Mutable model of one list entry. The id, name and count are fixed at construction; the label
 * pair, value range, detail record and enabled and selected flags are set later through setters.
 * Bounds holds a lower and an upper pair of strings. ItemInfo holds a detail record whose code,
 * description and status are always set, while title, number, note and reference are filled only
 * by its longer constructors. Any field left unset returns null, zero or false from its getter.
 */
package app.selection;

import android.util.Pair;

public class SelectableItem {
    private final int id;
    private final String name;
    private final int count;
    /**
     * Stays null until setLabelPair is called, so readers of getLabelPair must handle null.
     */
    private Pair<String, String> labelPair;
    /**
     * Stays null until setRange is called.
     */
    private Bounds range;
    /**
     * Stays null until setDetails is called.
     */
    private ItemInfo details;
    /**
     * Starts false explicitly. The selected flag below also starts false, as the default for a
     * boolean field.
     */
    private boolean enabled = false;
    private boolean selected;

    public SelectableItem(int id, String name, int count) {
        this.id = id;
        this.name = name;
        this.count = count;
    }

    public int getId() {
        return id;
    }

    public Bounds getRange() {
        return range;
    }

    public int getCount() {
        return count;
    }

    public Pair<String, String> getLabelPair() {
        return labelPair;
    }

    public ItemInfo getDetails() {
        return details;
    }

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setDetails(ItemInfo details) {
        this.details = details;
    }

    public void setRange(Bounds range) {
        this.range = range;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setLabelPair(Pair<String, String> labelPair) {
        this.labelPair = labelPair;
    }

    /**
     * Pairs of strings for the lower and upper ends of a range. Both are fixed at construction,
     * and nothing rejects null for either.
     */
    public static class Bounds {
        private final Pair<String, String> lower;
        private final Pair<String, String> upper;

        public Bounds(Pair<String, String> lower, Pair<String, String> upper) {
            this.lower = lower;
            this.upper = upper;
        }

        public Pair<String, String> getLower() {
            return lower;
        }

        public Pair<String, String> getUpper() {
            return upper;
        }
    }

    /**
     * Detail record with four constructors. Each longer constructor sets one or two more fields
     * than the one before it.
     */
    public static class ItemInfo {
        private String title;
        private int number;
        private final String code;
        private final String description;
        private final String status;
        private String note;
        private String reference;

        /**
         * Shortest form: title, note and reference stay null and number stays 0.
         */
        public ItemInfo(String code, String description, String status) {
            this.code = code;
            this.description = description;
            this.status = status;
        }

        /**
         * Adds the title and number; note and reference stay null.
         */
        public ItemInfo(
                String title,
                int number,
                String code,
                String description,
                String status) {
            this.title = title;
            this.number = number;
            this.code = code;
            this.description = description;
            this.status = status;
        }

        /**
         * Adds the note; reference stays null.
         */
        public ItemInfo(
                String title,
                int number,
                String code,
                String description,
                String status,
                String note) {
            this.title = title;
            this.number = number;
            this.code = code;
            this.description = description;
            this.status = status;
            this.note = note;
        }

        /**
         * Sets all seven fields.
         */
        public ItemInfo(
                String title,
                int number,
                String code,
                String description,
                String status,
                String note,
                String reference) {
            this.title = title;
            this.number = number;
            this.code = code;
            this.description = description;
            this.status = status;
            this.note = note;
            this.reference = reference;
        }

        public String getTitle() {
            return title;
        }

        public int getNumber() {
            return number;
        }

        public String getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }

        public String getStatus() {
            return status;
        }

        public String getNote() {
            return note;
        }

        public String getReference() {
            return reference;
        }
    }
}
