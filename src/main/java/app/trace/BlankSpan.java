/*
 * Span that records nothing. Most methods only pass their arguments to checkNotNull and then drop
 * them, and addNetworkEvent does nothing at all. A single shared INSTANCE exists, built with
 * SpanContext.INVALID.
 */
package app.trace;

import static app.services.Preconditions.checkNotNull;

import java.util.Map;

public final class BlankSpan extends Span {
    public static final BlankSpan INSTANCE = new BlankSpan();

    /**
     * The private constructor makes INSTANCE the only object of this class. The second argument to
     * super is null.
     */
    private BlankSpan() {
        super(SpanContext.INVALID, null);
    }

    @Override
    @Deprecated
    public void addNetworkEvent(NetworkEvent networkEvent) {
    }

    @Override
    public void addMessageEvent(MessageEvent messageEvent) {
        checkNotNull(messageEvent, "messageEvent");
    }

    @Override
    public void putAttributes(Map<String, AttributeValue> attributes) {
        checkNotNull(attributes, "attributes");
    }

    @Override
    public void putAttribute(String key, AttributeValue value) {
        checkNotNull(key, "key");
        checkNotNull(value, "value");
    }

    @Override
    public void end(EndSpanOptions options) {
        checkNotNull(options, "options");
    }

    @Override
    public void addAnnotation(String description, Map<String, AttributeValue> attributes) {
        checkNotNull(description, "description");
        checkNotNull(attributes, "attributes");
    }

    @Override
    public String toString() {
        return "BlankSpan";
    }
}
