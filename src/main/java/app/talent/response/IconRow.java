package app.talent.response;

/**
 * Icon link row of the candidate profile list (type 1). itemId is the string id that a tap
 * reports; the fourth value, read as isLocked, hides the cell's overlay when true.
 */
public class IconRow extends AlvoViaCell {

    private final int imageResource;
    private final String label;
    private final int itemId;
    private final boolean locked;

    public IconRow(int imageResource, String label, int itemId, boolean locked) {
        this.imageResource = imageResource;
        this.label = label;
        this.itemId = itemId;
        this.locked = locked;
    }

    @Override
    public int getType() {
        // Each AlvoViaCell subclass returns its own code; 1 marks this icon link row.
        return 1;
    }

    public int getImageResource() {
        return imageResource;
    }

    public String getLabel() {
        return label;
    }

    public int getItemId() {
        return itemId;
    }

    public boolean isLocked() {
        return locked;
    }
}
