/*
 * Attribute value holding a Long, with equals, hashCode and toString based on that value.
 */
package app.trace;

final class LongAttributeValue extends AttributeValue.LongValue {
    private final Long value;

    LongAttributeValue(Long value) {
        // Rejects null with a NullPointerException naming longValue, so value is never null in
        // later methods.
        if (value == null) {
            throw new NullPointerException("Null longValue");
        }
        this.value = value;
    }

    @Override
    Long getLongValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Equal to any LongValue holding an equal Long, whatever its concrete class.
        if (o instanceof AttributeValue.LongValue) {
            AttributeValue.LongValue that = (AttributeValue.LongValue) o;
            return value.equals(that.getLongValue());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Equal values give equal hashes: the result is 1000003 XOR the Long's own hash.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= value.hashCode();
        return h$;
    }

    @Override
    public String toString() {
        return "AttributeValueLong{"
                + "longValue=" + value
                + "}";
    }
}
