/*
 * Base for rules that match int ids singly, as a pair or as a counted sequence. Equality is by
 * identity, while hashCode is final and returns the hash given at construction. The name serves as
 * both getName and toString.
 */
package app.rule;

public abstract class Rule {

  protected final String name;
  protected final int hash;

  protected Rule(String name, int hash) {
    this.name = name;
    this.hash = hash;
  }

  public String getName() {
    return name;
  }

  @Override
  public boolean equals(Object o) {
    return o == this; // identity comparison
  }

  @Override
  public final int hashCode() {
    return hash;
  }

  @Override
  public String toString() {
    return name;
  }

  public abstract boolean matchesOne(int id);

  public abstract boolean matchesPair(int id1, int id2);

  public abstract boolean matchesSequence(int[] list, int count);
}
