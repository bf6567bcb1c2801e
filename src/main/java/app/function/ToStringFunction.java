/*
 * Converts any value to text with String.valueOf, so a null input gives the string "null"; one
 * shared instance serves every type argument.
 */
package app.function;

import java.io.Serializable;

import functional.Converter;

public final class ToStringFunction<T> implements Converter<T, String>, Serializable {

    private static final Converter<Object, String> INSTANCE = new ToStringFunction<>();

    private ToStringFunction() {}

    @SuppressWarnings("unchecked")
    public static <T> Converter<T, String> of() {
        // The cast fits every T because convert passes its input straight to String.valueOf.
        return (Converter<T, String>) INSTANCE;
    }

    @Override
    public String convert(T input) {
        return String.valueOf(input);
    }
}
