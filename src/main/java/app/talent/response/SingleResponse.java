/*
 * Holds one string fixed at construction and reports type code 0 from getType.
 */
package app.talent.response;

public class SingleResponse extends AlvoViaCell {

    private final String value;

    public SingleResponse(String value) {
        this.value = value;
    }

    @Override
    public int getType() {
        return 0;
    }

    public String getValue() { return value; }
}
