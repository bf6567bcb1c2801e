package app.services;

public final class Preconditions {

	/**
	 * Ensures that an object reference passed as a parameter to the calling method is not null.
	 *
	 * @param reference an object reference
	 * @return the non-null reference that was validated
	 * @throws NullPointerException if {@code reference} is null
	 */
	public static <T> T checkNotNull(T reference, Object errorMessage) {
		if (reference == null) {
			// errorMessage is converted only on failure, and a null message becomes "null" rather than
			// throwing.
			throw new NullPointerException(String.valueOf(errorMessage));
		}
		return reference;
	}

	/**
	 * Ensures that an {@code boolean} expression is true.
	 * 
	 * @throws IllegalArgumentException if {@code isTrue} is false
	 */
	public static void checkArgument(boolean isTrue, Object errorMessage) {
		if (!isTrue) {
			// The message object is turned into text only when the check fails.
			throw new IllegalArgumentException(String.valueOf(errorMessage));
		}
	}

	/**
	 * Returns {@code true} if the given objects are equal, {@code false} otherwise.
	 */
	public static boolean objectsEqual(Object a, Object b) {
		// Null equals only null. Otherwise the result is whatever a.equals(b) returns.
		return a == null ? b == null : a.equals(b);
	}

	/**
	 * Ensures that an {@code boolean} expression is true.
	 * 
	 * @throws IllegalStateException if {@code isOk} is false
	 */
	public static void checkState(boolean isOk, Object errorMessage) {
		if (!isOk) {
			// Same pattern as checkArgument, but it signals a bad object state rather than a bad
			// parameter.
			throw new IllegalStateException(String.valueOf(errorMessage));
		}
	}

}
