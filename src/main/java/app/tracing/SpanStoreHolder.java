/*
 * Supplies a SpanNameStore through an abstract accessor. The default holder creates one store when
 * it is built and returns that same instance on every call.
 */
package app.tracing;

public abstract class SpanStoreHolder {

    public static SpanStoreHolder create() {
        return new DefaultSpanStoreHolder();
    }

    public abstract SpanNameStore getStore();

    private static final class DefaultSpanStoreHolder extends SpanStoreHolder {

        private final SpanNameStore store = SpanNameStore.create();

        @Override
        public SpanNameStore getStore() {
            return store;
        }

    }

}
