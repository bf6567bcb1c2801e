/*
 * Maps data classes to loader factories and resolves one per requested class. find returns the
 * factory of the first entry whose class is a supertype of the request, so earlier registrations
 * take precedence, and it returns null when none match.
 */
package app.registry;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.codec.LoaderFactory;

import java.util.ArrayList;
import java.util.List;

public class EncoderRegistry {
    private final List<EncoderEntry<?>> entries = new ArrayList<>();

    public synchronized <Z> void register(
            @NonNull Class<Z> dataClass,
            @NonNull LoaderFactory<Z> encoder
    ) {
        entries.add(new EncoderEntry<>(dataClass, encoder));
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public <Z> LoaderFactory<Z> find(@NonNull Class<Z> dataClass) {
        synchronized (this) {
            // The size is read once inside the lock, and register takes the same lock, so the list
            // cannot grow during the scan.
            int size = entries.size();
            for (int i = 0; i < size; i++) {
                EncoderEntry<?> encoders = entries.get(i);
                if (encoders.accepts(dataClass)) {
                    // The unchecked cast relies on accepts having matched this entry against the
                    // requested class.
                    return (LoaderFactory<Z>) encoders.factory;
                }
            }
            return null;
        }
    }

    private static final class EncoderEntry<T> {
        private final Class<T> dataClass;
        final LoaderFactory<T> factory;

        EncoderEntry(@NonNull Class<T> dataClass, @NonNull LoaderFactory<T> factory) {
            this.dataClass = dataClass;
            this.factory = factory;
        }

        boolean accepts(@NonNull Class<?> dataClass) {
            return this.dataClass.isAssignableFrom(dataClass);
        }
    }
}
