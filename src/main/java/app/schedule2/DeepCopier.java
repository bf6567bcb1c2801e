package app.schedule2;

import app.util.SerializationUtils;

/**
 * Copies an object graph through Java serialization, so the copy shares no mutable part with the
 * source; the time screens edit a copy and keep the original for comparison or resubmission.
 * Everything reachable must be Serializable, or the result is null.
 */
public final class DeepCopier {

    private DeepCopier() {
    }

    public static Object copy(Object source) {
        return SerializationUtils.deserialize(SerializationUtils.serialize(source));
    }

    public static Object deepCopy(Object source) {
        return copy(source);
    }
}
