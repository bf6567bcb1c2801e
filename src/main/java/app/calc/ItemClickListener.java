package app.calc;

/**
 * Marks a list adapter whose rows the swipe item manager drives; the adapter's own list methods
 * are all the manager needs, so it declares none of its own.
 */
public interface ItemClickListener {
}
