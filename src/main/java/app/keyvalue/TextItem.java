/*
 * Abstract Item holding one immutable string, with a package-private constructor.
 */
package app.keyvalue;

public abstract class TextItem extends Item {
    final private String value;

    TextItem(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
