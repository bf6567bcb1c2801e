/*
 * Collection of Match values that also receives add-candidate-list callbacks.
 */
package app.text;

import java.util.Collection;

import collections.AddCandidateListListener;

public interface MatchCollection extends Collection<Match>, AddCandidateListListener {
}
