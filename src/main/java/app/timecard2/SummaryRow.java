/*
 * Immutable row holding three display strings, primary, secondary and tertiary, set once in the
 * constructor; it reports row type code 0.
 */
package app.timecard2;

public class SummaryRow implements TimeCardRow {
    private final String primary;
    private final String secondary;
    private final String tertiary;

    public SummaryRow(String primary, String secondary, String tertiary) {
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    @Override
    public int getRowType() {
        return 0;
    }

    public String getPrimary() {
        return primary;
    }

    public String getSecondary() {
        return secondary;
    }

    public String getTertiary() {
        return tertiary;
    }
}
