/*
 * Declares the single callback that hands an AddCandidateFragment screen to a visitor.
 */
package app.candidate.visitors;

import com.obrano.wand.supplier.interviews.candidate.addcandidate.ui.AddCandidateFragment;

/**
 * Screen visitor for {@link AddCandidateFragment}.
 */
public interface AddCandidateVisitor {

    void visitAddCandidate(AddCandidateFragment fragment);
}
