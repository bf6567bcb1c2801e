/*
 * Wraps a CustomField and an accompanying text as a Cell of fixed type 12. Its display text is the
 * field's cfId, or an empty string when that id is null.
 */
package addcandidate.cell;

import com.obrano.wand.supplier.interviews.candidate.addcandidate.model.CustomField;

public final class CustomFieldItem extends Cell {

    private String text;
    private CustomField customField;

    public CustomFieldItem(String text, CustomField customField) {
        this.text = text;
        this.customField = customField;
    }

    @Override
    public int getType() {
        return 12;
    }

    @Override
    public String getDisplayText() {
        String cfId = customField.getCfId();
        return cfId == null ? "" : cfId;
    }

    public final CustomField getCustomField() {
        return customField;
    }

    public final String getText() {
        return text;
    }
}
