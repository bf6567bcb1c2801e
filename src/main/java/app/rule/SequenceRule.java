/*
 * Matches only a sequence whose count equals the stored length, comparing it element by element
 * against the stored values. Single and pair checks always fail, and the constructor rejects
 * lengths under three.
 */
package app.rule;

public final class SequenceRule extends Rule {

  final int[] values;
  final int length;

  SequenceRule(String name, int hash, int[] values, int length) {
    super(name, hash);
    if (length < 3) {
      throw new IllegalArgumentException("Qlen must >= 3");
    }

    this.values = values;
    this.length = length;
  }

  @Override
  public boolean matchesOne(int id) {
    return false;
  }

  @Override
  public boolean matchesPair(int id1, int id2) {
    return false;
  }

  @Override
  public boolean matchesSequence(int[] list, int count) {
    // Checking the count first means the loop reads only indices below the stored length.
    if (count != length) return false;

    for (int i = 0; i < count; i++) {
      if (list[i] != values[i]) return false;
    }

    return true;
  }
}
