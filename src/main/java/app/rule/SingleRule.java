/*
 * Matches one id directly, as a pair whose second id is 0, or as a sequence of count one. EMPTY,
 * which getInstance returns, has an empty name, hash 0 and value 0.
 */
package app.rule;

public final class SingleRule extends Rule {

  static final SingleRule EMPTY = new SingleRule("", 0, 0);

  final int value;

  SingleRule(String name, int hash, int value) {
    super(name, hash);
    this.value = value;
  }

  public static SingleRule getInstance() {
    return EMPTY;
  }

  @Override
  public boolean matchesOne(int id) {
    return id == value;
  }

  @Override
  public boolean matchesPair(int id1, int id2) {
    return id1 == value && id2 == 0;
  }

  @Override
  public boolean matchesSequence(int[] sequence, int count) {
    return count == 1 && sequence[0] == value;
  }
}
