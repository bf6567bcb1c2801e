/*
 * Attribute value holding a String, with equals, hashCode and toString based on that string.
 */
package app.trace;

final class StringAttributeValue extends AttributeValue.StringValue {
    private final String value;

    StringAttributeValue(String value) {
        // Rejects null with a NullPointerException naming stringValue, so value is never null in
        // later methods.
        if (value == null) {
            throw new NullPointerException("Null stringValue");
        }
        this.value = value;
    }

    @Override
    String getStringValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Equal to any StringValue holding an equal string, whatever its concrete class.
        if (o instanceof AttributeValue.StringValue) {
            AttributeValue.StringValue that = (AttributeValue.StringValue) o;
            return value.equals(that.getStringValue());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The hash is 1000003 XOR the string's own hash, so equal strings hash alike.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= value.hashCode();
        return h$;
    }

    @Override
    public String toString() {
        // Produces text such as "AttributeValueString{stringValue=abc}".
        return "AttributeValueString{"
                + "stringValue=" + value
                + "}";
    }
}
