/*
 * Holds two strings fixed at construction and exposes them through getters.
 */
package app.talent.response;

public class PairResponse extends AlvoViaCell {

    private final String first;
    private final String second;

    public PairResponse(String first, String second) {
        this.first  = first;
        this.second = second;
    }

    @Override
    public int getType() {
        // Type code 3. SwappedPairResponse has the same fields but returns 4, so this code is what
        // tells the two apart.
        return 3;
    }

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }
}
