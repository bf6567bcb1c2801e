/*
 * Two strings fixed at construction, the same shape as PairResponse, told apart from it only by
 * type code 4 from getType.
 */
package app.talent.response;

public class SwappedPairResponse extends AlvoViaCell {

    private final String first;
    private final String second;

    public SwappedPairResponse(String first, String second) {
        this.first  = first;
        this.second = second;
    }

    @Override
    public int getType() {
        return 4;
    }

    public String getSecond() {
        return second;
    }

    public String getFirst() {
        return first;
    }
}
