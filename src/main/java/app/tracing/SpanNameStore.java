/*
 * Keeps the set of span names registered for sampling and defines a SampleCounts value holding
 * latency counts and per-error-key counts. Stores are obtained through the package-private
 * create() factory. The default store only gathers names into a set under a lock.
 */
package app.tracing;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.services.Preconditions;
import app.trace.FinancialRowView;

public abstract class SpanNameStore {

    @Deprecated
    public abstract void addSpanNames(Collection<String> spanNames);

    static SpanNameStore create() {
        return new SpanNameStoreImpl();
    }

    protected SpanNameStore() {  }

    public abstract static class SampleCounts {

        /**
         * Each map is null-checked, then copied into a new HashMap and wrapped unmodifiable, so
         * later changes to the caller's maps do not show through.
         */
        public static SampleCounts of(final Map<Object, Integer> latencyCounts,
                final Map<FinancialRowView.ErrorKey, Integer> errorCounts) {
            return new SampleCountsImpl(
                    Collections.unmodifiableMap(new HashMap<Object, Integer>(
                            Preconditions.checkNotNull(latencyCounts, "numbersOfLatencySampledSpans"))),
                    Collections.unmodifiableMap(new HashMap<FinancialRowView.ErrorKey, Integer>(
                            Preconditions.checkNotNull(errorCounts, "numbersOfErrorSampledSpans")))
            );
        }

        /**
         * The package-private constructor means only classes in this package can subclass
         * SampleCounts.
         */
        SampleCounts() {  }

        public abstract Map<Object, Integer> getLatencyCounts();

        public abstract Map<FinancialRowView.ErrorKey, Integer> getErrorCounts();

    }


    // Default store that only collects the registered span names.
    private static final class SpanNameStoreImpl extends SpanNameStore {

        /**
         * An empty latency and error count pair, built once for the store.
         */
        private static final SampleCounts EMPTY_COUNTS = SampleCounts.of(Collections.emptyMap(),
                Collections.emptyMap());

        private final Set<String> spanNames = new HashSet<String>();

        @Override
        public void addSpanNames(Collection<String> spanNames) {
            Preconditions.checkNotNull(spanNames, "spanNames");
            // Synchronizing on the set lets concurrent callers add names safely; duplicate names
            // are dropped by the set.
            synchronized (this.spanNames) {
                this.spanNames.addAll(spanNames);
            }
        }

    }

}
