/*
 * Matches only a sequence of count three whose elements equal the three ids given at construction,
 * in order. Single and pair checks always return false, and the count is checked before any
 * element is read.
 */
package app.rule;

public final class TripleRule extends Rule {

  final int one;
  final int two;
  final int three;

  TripleRule(
      String name, int hash, int firstId, int secondId, int thirdId) {
    super(name, hash);
    this.one = firstId;
    this.two = secondId;
    this.three = thirdId;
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
  public boolean matchesSequence(int[] sequence, int count) {
    return count == 3 && sequence[0] == one && sequence[1] == two && sequence[2] == three;
  }
}
