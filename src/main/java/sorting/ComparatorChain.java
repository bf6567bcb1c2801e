package sorting;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Compares with each added comparator in turn; the first one that tells the two apart decides.
 * With no comparator, or when all find them equal, the items compare equal.
 */
public class ComparatorChain<T> implements Comparator<T> {

    private final List<Comparator<? super T>> comparators = new ArrayList<>();

    public void add(Comparator<? super T> comparator) {
        comparators.add(comparator);
    }

    @Override
    public int compare(T first, T second) {
        for (Comparator<? super T> comparator : comparators) {
            int result = comparator.compare(first, second);
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }
}
