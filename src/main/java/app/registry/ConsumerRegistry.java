/*
 * Maps data classes to decoders and picks one by assignability. findDecoder returns the first
 * registered decoder whose class is a supertype of the requested class, so registration order sets
 * precedence, and it returns null when nothing matches.
 */
package app.registry;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.codec.ResourceDecoder;

import java.util.ArrayList;
import java.util.List;

public class ConsumerRegistry {
    private final List<ConsumerEntry<?>> entries = new ArrayList<>();

    public synchronized <T> void register(@NonNull Class<T> dataClass, @NonNull ResourceDecoder<T> resourceDecoder) {
        entries.add(new ConsumerEntry<>(dataClass, resourceDecoder));
    }

    @Nullable
    public <T> ResourceDecoder<T> findDecoder(@NonNull Class<T> dataClass) {
        synchronized (this) {
            for (ConsumerEntry<?> entry : entries) {
                if (entry.accepts(dataClass)) {
                    // First match wins, so a later registration for the same or a broader class is
                    // never reached while an earlier entry accepts the type.
                    return (ResourceDecoder<T>) entry.decoder;
                }
            }
        }
        return null;
    }

    private static final class ConsumerEntry<T> {
        final ResourceDecoder<T> decoder;
        private final Class<T> dataClass;

        ConsumerEntry(@NonNull Class<T> dataClass, @NonNull ResourceDecoder<T> decoder) {
            this.dataClass = dataClass;
            this.decoder = decoder;
        }

        boolean accepts(@NonNull Class<?> dataType) {
            return dataClass.isAssignableFrom(dataType);
        }
    }
}
