/*
 * Immutable two-string row of view type 22, with both strings set in the constructor and read back
 * by getFirst and getSecond.
 */
package app.keyvalue;

public class PairItem extends Item {

    private final String first;
    private final String second;

    public PairItem(String first, String second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public int getViewType() {
        return 22;
    }

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }
}
