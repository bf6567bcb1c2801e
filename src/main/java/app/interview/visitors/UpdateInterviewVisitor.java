/*
 * Declares the single callback that hands an UpdateInterviewFragment screen to a visitor.
 */
package app.interview.visitors;

import com.obrano.wand.manager.belvalia.candidates.interviewtemp.ui.UpdateInterviewFragment;

/**
 * Screen visitor for {@link UpdateInterviewFragment}.
 */
public interface UpdateInterviewVisitor {

    void visitUpdateInterview(UpdateInterviewFragment fragment);
}
