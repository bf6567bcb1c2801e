/*
 * List row model carrying three strings and reporting view type 1.
 */
package listmodels;

public class TripleValueItem extends ListRowModel{
    /**
     * The fields are declared second, third, first, but the constructor assigns them by name, so
     * the argument order is first, second, third.
     */
    private final String second;
    private final String third;
    private final String first;

    public TripleValueItem(String first, String second, String third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public int getViewType() {
        return 1;
    }

    public String getSecond() {
        return second;
    }

    public String getFirst() {
        return first;
    }

    public String getThird() {
        return third;
    }
}
