package app.talent.response;

/**
 * Key and value row of the candidate's previous employment list: type is the label, valueText
 * the value. An item with empty texts pads the list's first (header) position.
 */
public class CandidateProfileItem {

    private final String type;
    private final String valueText;

    public CandidateProfileItem(String type, String valueText) {
        this.type = type;
        this.valueText = valueText;
    }

    public String getType() {
        return type;
    }

    public String getValueText() {
        return valueText;
    }
}
