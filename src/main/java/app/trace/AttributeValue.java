/*
 * Immutable attribute value holding either a string or a long. It is created through ofString or
 * ofLong, which pass the value to the StringValue or LongValue factory and on to
 * StringAttributeValue or LongAttributeValue.
 */
package app.trace;

import static app.services.Preconditions.checkNotNull;

public abstract class AttributeValue {

    public static AttributeValue ofString(String stringValue) {
        return StringValue.create(stringValue);
    }

    public static AttributeValue ofLong(long longValue) {
        return LongValue.create(longValue);
    }

    /**
     * The package-private constructor keeps every subclass inside this package.
     */
    AttributeValue() {
    }

    abstract static class StringValue extends AttributeValue {

        abstract String getStringValue();

        static AttributeValue create(String stringValue) {
            return new StringAttributeValue(checkNotNull(stringValue, "stringValue"));
        }
    }

    abstract static class LongValue extends AttributeValue {

        abstract Long getLongValue();

        /**
         * The primitive long from ofLong is boxed to Long here before the null check.
         */
        static AttributeValue create(Long longValue) {
            return new LongAttributeValue(checkNotNull(longValue, "longValue"));
        }
    }
}
