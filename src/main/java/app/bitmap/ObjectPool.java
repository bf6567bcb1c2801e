package app.bitmap;

import java.util.Queue;

import util.QueueFactory;

@SuppressWarnings("SameParameterValue")
abstract class ObjectPool<T extends DispatcherDefaults> {

    /**
     * At most 20 entries are retained. Released objects beyond that are dropped, and acquire
     * creates new ones when the pool is empty.
     */
    private static final int MAX_POOL_SIZE = 20;

    private final Queue<T> pool = QueueFactory.createQueue(
            MAX_POOL_SIZE);

    /**
     * Returns an entry from the pool if one is available, or a new entry.
     */
    T acquire() {
        final T e = pool.poll();
        return (e == null) ? create() : (T) e;
    }

    public void release(T object) {
        if (this.pool.size() < MAX_POOL_SIZE) {
            this.pool.offer(object);
        }
    }

    abstract T create();
}
