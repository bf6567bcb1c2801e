/*
 * Contract for one match: its index range, text, groups and successor.
 */
package app.text;

import java.util.List;

import kotlin.ranges.IntRange;

public interface MatchNode {

    IntRange getRange();

    String getValue();

    List<String> getGroups();

    MatchNode next();
}
