package rows;

/**
 * An engagement row of the worker home list: its display tag, id and state code (1 active,
 * 2 closed).
 */
public class EngagementRowItem extends RowItem {
    private final String tag;
    private final String id;
    private final int stateCode;

    public EngagementRowItem(String tag, String id, int stateCode) {
        this.tag = tag;
        this.id = id;
        this.stateCode = stateCode;
    }

    public String getTag() {
        return tag;
    }

    public String getId() {
        return id;
    }

    public int getStateCode() {
        return stateCode;
    }
}
