package app.pool;

import androidx.annotation.NonNull;

/**
 * Utility class to check if a given object has been released into a pool but not re-acquired yet.
 */
public abstract class ReleaseTracker {
  @NonNull
  public static ReleaseTracker create() {
    return new ActiveTracker();
  }

  /**
   * Private, so only nested classes can extend it and create() is the only way to get a tracker.
   */
  private ReleaseTracker() {
    // Do nothing.
  }

  /**
   * Sets the released state of the Poolable class that uses this tracker. This call is expected
   * to be made before the class is released back to the pool or after it has been re-acquired.
   */
  abstract void setReleased(boolean released);

  /**
   * Call to check whether the object associated with this Tracker has been released. If it has,
   * an exception is thrown.
   */
  public abstract void throwIfReleased();

  private static class ActiveTracker extends ReleaseTracker {
    /**
     * Volatile so a release on one thread is seen by throwIfReleased on another.
     */
    private volatile boolean released;

    @Override
    public void setReleased(boolean released) {
      this.released = released;
    }

    @Override
    public void throwIfReleased() {
      if (released) {
        throw new IllegalStateException("Already released");
      }
    }

    ActiveTracker() { }
  }
}
