package mapping;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Items grouped under a key (a job request, a supplier), in the order the keys were put.
 */
public class DayItemMap<K, V> extends LinkedHashMap<K, List<V>> {

    /** The items kept under key, or null when the key holds none. */
    public Collection<V> getValues(K key) {
        return get(key);
    }
}
