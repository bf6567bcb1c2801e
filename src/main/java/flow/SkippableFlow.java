/*
 * A Sequence that can also return a Sequence skipping its leading elements via drop.
 */
package flow;

import kotlin.sequences.Sequence;

public interface SkippableFlow<T> extends Sequence<T> {
    Sequence<T> drop(int index);
}
