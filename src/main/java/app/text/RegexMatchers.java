/*
 * Adapts java.util.regex Matcher and MatchResult to Kotlin-style results. Each public method hands
 * off to a private helper. The helpers either wrap a successful matcher in a DrillDownViewHolder
 * returned as a MatchNode, or turn start and end offsets into IntRange values. A failed find or
 * match returns null rather than throwing.
 */
package app.text;

import java.util.regex.MatchResult;
import java.util.regex.Matcher;

import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

public final class RegexMatchers {

    public static final MatchNode findFrom(Matcher receiver,
                                           int startIndex, CharSequence input) {
        return findNode(receiver, startIndex, input);
    }

    public static final MatchNode matchEntire(Matcher receiver,
                                              CharSequence input) {
        return matchNode(receiver, input);
    }

    public static final IntRange rangeOf(MatchResult receiver) {
        return toRange(receiver);
    }

    public static final IntRange rangeOfGroup(MatchResult receiver,
                                              int group) {
        return toGroupRange(receiver, group);
    }

    private static final MatchNode findNode(Matcher receiver,
                                            int startIndex, CharSequence input) {
        // Matcher.find(int) resets the matcher before searching from startIndex, so earlier match
        // state is discarded; an index outside the input throws IndexOutOfBoundsException.
        return (!receiver.find(startIndex)) ? null : new DrillDownViewHolder(receiver, input);
    }

    private static final MatchNode matchNode(Matcher receiver,
                                             CharSequence input) {
        // matches() succeeds only when the whole input region matches, not just a prefix.
        return (!receiver.matches()) ? null : new DrillDownViewHolder(receiver, input);
    }

    private static final IntRange toRange(MatchResult receiver) {
        // until makes the end exclusive: a match with start 2 and end 5 gives 2 until 5, covering
        // indices 2, 3 and 4.
        return RangesKt.until(receiver.start(), receiver.end());
    }

    private static final IntRange toGroupRange(MatchResult receiver,
                                               int group) {
        // For a group that took no part in the match, start and end are both -1, so this yields an
        // empty range.
        return RangesKt.until(receiver.start(group), receiver.end(group));
    }

}
