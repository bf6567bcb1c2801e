package collect;

import java.util.Collection;
import java.util.function.Predicate;

/**
 * Lookups over collections.
 */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    /** True when items is null or holds nothing. */
    public static boolean isEmpty(Collection<?> items) {
        return items == null || items.isEmpty();
    }

    /**
     * The first item that the predicate accepts, or null when none does or items is null.
     */
    public static <T> T find(Iterable<T> items, Predicate<? super T> predicate) {
        if (items == null) {
            return null;
        }
        for (T item : items) {
            if (predicate.test(item)) {
                return item;
            }
        }
        return null;
    }
}
