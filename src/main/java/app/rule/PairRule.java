/*
 * Matches exactly the ordered pair of ids given at construction, both through matchesPair and
 * through a sequence whose count is two. matchesOne always returns false.
 */
package app.rule;

public final class PairRule extends Rule {

  final int first;
  final int second;

  PairRule(
      String name, int hash, int firstId, int secondId) {
    super(name, hash);
    this.first = firstId;
    this.second = secondId;
  }

  @Override
  public boolean matchesOne(int id) {
    return false;
  }

  @Override
  public boolean matchesPair(int id1, int id2) {
    return id1 == first && id2 == second;
  }

  @Override
  public boolean matchesSequence(int[] sequence, int count) {
    return count == 2 && sequence[0] == first && sequence[1] == second;
  }
}
