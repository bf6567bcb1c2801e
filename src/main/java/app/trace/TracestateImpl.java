/*
 * Tracestate backed by a non-null entries list, which it uses for equality and hashing.
 */
package app.trace;

import java.util.List;

final class TracestateImpl extends Tracestate {
  private final List<Object> entries;

  TracestateImpl(
      List<Object> entries) {
    // Rejects null at construction, so later methods can call entries directly.
    if (entries == null) {
      throw new NullPointerException("Null entries");
    }
    this.entries = entries;
  }

  @Override
  public List<Object> getEntries() {
    // The list given to the constructor is kept as given and returned here, so any later change to
    // that list shows through.
    return entries;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Equal to any Tracestate whose entries list is equal, element by element and in order.
    if (o instanceof Tracestate) {
      Tracestate that = (Tracestate) o;
      return this.entries.equals(that.getEntries());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= entries.hashCode();
    return h$;
  }

  @Override
  public String toString() {
    return "Tracestate{"
        + "entries=" + entries
        + "}";
  }

}
