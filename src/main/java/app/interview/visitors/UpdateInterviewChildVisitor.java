/*
 * Declares the single callback that hands an UpdateInterviewChildFragment screen to a visitor.
 */
package app.interview.visitors;

import com.obrano.wand.manager.belvalia.candidates.interviewtemp.ui.UpdateInterviewChildFragment;

/**
 * Screen visitor for {@link UpdateInterviewChildFragment}.
 */
public interface UpdateInterviewChildVisitor {

    void visitUpdateInterviewChild(UpdateInterviewChildFragment fragment);
}
