/*
 * Listener contract notified with the CandidateItem that the user has selected.
 */
package app.candidate;

import com.obrano.wand.manager.belvalia.candidates.dto.CandidateItem;

public interface CandidateSelectionListener {
    void onCandidateSelected(CandidateItem candidateItem);
}
