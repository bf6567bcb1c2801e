/*
 * Finds the last value that a stepped int or long progression actually reaches, so a span that the
 * step does not divide stops on a reachable value. Both versions use the same logic, built on a
 * non-negative modulo.
 */
package app.util.ranges;

public final class ProgressionUtilKt {
    // (a - b) mod modulus, always non-negative
    private static final int differenceModulo(int a, int b, int modulus) {
        return positiveMod(positiveMod(a, modulus) - positiveMod(b, modulus), modulus);
    }

    private static final long differenceModuloLong(long a, long b, long modulus) {
        return positiveModLong(positiveModLong(a, modulus) - positiveModLong(b, modulus), modulus);
    }

    // Last value reached when stepping from start towards end by step.
    public static final int progressionLastElement(int start, int end, int step) {
        int last;
        if (step > 0) {
            // An empty progression just returns end.
            if (start >= end) {
                last = end;
            } else {
                // Example: start 0, end 10, step 3 gives differenceModulo 1, so last is 9.
                last = end - differenceModulo(end, start, step);
            }
        } else {
            // Reached only when step is not positive, so this throws only for zero.
            if (step >= 0) {
                throw new IllegalArgumentException("Step is zero.");
            }

            last = end;
            if (start > end) {
                // Example: start 10, end 0, step -3 gives 1, so last is 1 (10, 7, 4, 1).
                last = end + differenceModulo(start, end, -step);
            }
        }

        return last;
    }

    public static final long progressionLastElementLong(long start, long end, long step) {
        if (step > 0L) {
            if (start >= end) {
                return end;
            } else {
                return end - differenceModuloLong(end, start, step);
            }
        } else if (step < 0L) {
            return start <= end ? end : end + differenceModuloLong(start, end, -step);
        } else {
            throw new IllegalArgumentException("Step is zero.");
        }
    }

    private static final int positiveMod(int value, int modulus) {
        int result = value % modulus;
        // Java's % keeps the dividend's sign, so -7 % 3 is -1, which is shifted here to 2.
        if (result < 0) {
            result += modulus;
        }

        return result;
    }

    private static final long positiveModLong(long value, long modulus) {
        long result = value % modulus;
        if (result < 0L) {
            result += modulus;
        }

        return result;
    }
}
