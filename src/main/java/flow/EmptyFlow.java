/*
 * One shared empty sequence: its iterator never yields, and drop with any count, even zero or
 * negative, returns the same instance.
 */
package flow;

import kotlin.sequences.Sequence;

import java.util.Iterator;

import kotlin.collections.EmptyIterator;

final class EmptyFlow implements Sequence, SkippableFlow {
    public static final EmptyFlow EMPTY = new EmptyFlow();

    private EmptyFlow() {}

    @Override
    public EmptyFlow drop(int n) {
        return EMPTY;
    }

    @Override
    public Iterator iterator() {
        return EmptyIterator.INSTANCE;
    }
}
