package app.pool;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.LogInstrumentation;

import java.util.ArrayList;
import java.util.List;

/** Creates {@link Pools.Pool}s. */
public final class PoolFactory {
  /**
   * Interface that allows a pool to reset an item's internal state before it is put back into the
   * pool.
   */
  public interface Resetter<T> {
    void reset(@NonNull T object);
  }

  /** Allocator that allows a pool to lazily allocate instances when there are none available. */
  public interface Allocator<T> {
    T create();
  }

  /** Instances that can keep track of whether or not they have been released. */
  public interface Poolable {
    @NonNull
    ReleaseTracker getReleaseTracker();
  }

  /**
   * Shared by every pool that needs no reset. It holds no state and never touches its argument, so
   * one instance serves all element types.
   */
  private static final Resetter<Object> NO_OP_RESETTER =
      new Resetter<Object>() {
        @Override
        public void reset(@NonNull Object object) {
          // Do nothing.
        }
      };

  @NonNull
  private static <T extends Poolable> Pools.Pool<T> wrapPool(
      @NonNull Pools.Pool<T> pool,
      @NonNull Allocator<T> allocator) {
    return createPool(pool, allocator, PoolFactory.<T>defaultResetter());
  }

  @NonNull
  private static <T> Pools.Pool<T> createPool(
      @NonNull Pools.Pool<T> pool,
      @NonNull Allocator<T> allocator,
      @NonNull Resetter<T> resetter) {
    return new ResettingPool<T>(pool, allocator, resetter);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  private static <T> Resetter<T> defaultResetter() {
    // The unchecked cast holds because the resetter ignores the object it is given.
    return (Resetter<T>) NO_OP_RESETTER;
  }

  @NonNull
  public static <T extends Poolable> Pools.Pool<T> create(
      int size,
      @NonNull Allocator<T> factory) {
    // Synchronized so acquire and release may run on different threads. size caps how many
    // released items are kept, not how many can exist.
    final Pools.Pool<T> pool = new Pools.SynchronizedPool<>(size);
    return wrapPool(pool, factory);
  }

  @NonNull
  public static <T> Pools.Pool<List<T>> createDefaultListPool() {
    final int size = 20;
    return createListPool(size);
  }

  @NonNull
  public static <T> Pools.Pool<List<T>> createListPool(int size) {
    final Pools.Pool<List<T>> pool = new Pools.SynchronizedPool<>(size);
    final Allocator<List<T>> factory =
        new Allocator<List<T>>() {
          @NonNull
          @Override
          public List<T> create() {
            return new ArrayList<>();
          }
        };
    final Resetter<List<T>> resetter =
        new Resetter<List<T>>() {
          @Override
          public void reset(@NonNull List<T> object) {
            // Cleared on release so a reused list starts empty and no longer holds its old
            // elements.
            object.clear();
          }
        };
    return createPool(pool, factory, resetter);
  }

  /**
   * A wrapper class that uses decorator pattern to provide a wrapped pool's functionality while
   * resetting the object's internal state.
   *
   * @param <T> The type of object stored in the pool.
   */
  @Instrumented
  private static final class ResettingPool<T> implements Pools.Pool<T> {
    private final Pools.Pool<T> pool;
    private final Allocator<T> allocator;
    private final Resetter<T> resetter;

    ResettingPool(@NonNull Pools.Pool<T> pool,
        @NonNull  Allocator<T> allocator, @NonNull Resetter<T> resetter) {
      this.pool = pool;
      this.allocator = allocator;
      this.resetter = resetter;
    }

    @Override
    public T acquire() {
      T result = pool.acquire();
      // An empty pool returns null. A fresh instance is created instead, so size never bounds the
      // number of live objects.
      if (result == null) {
        result = allocator.create();
        if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
          LogInstrumentation.v("FactoryPools", "Created new " + result.getClass());
        }
      }
      // Marked live on every acquire, whether reused or new. The lists from list pools are
      // ArrayLists, which carry no tracker.
      if (result instanceof Poolable) {
        ((Poolable) result).getReleaseTracker().setReleased(false);
      }
      return result;
    }

    @Override
    public boolean release(@NonNull T instance) {
      // Flagged before reset and hand-back, so a holder of a stale reference fails throwIfReleased
      // even if the full pool then drops the instance.
      if (instance instanceof Poolable) {
        ((Poolable) instance).getReleaseTracker().setReleased(true);
      }
      resetter.reset(instance);
      // Returns false when the pool is full; the instance has still been flagged and reset.
      return pool.release(instance);
    }
  }
}
