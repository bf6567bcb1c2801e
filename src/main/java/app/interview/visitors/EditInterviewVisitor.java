/*
 * Declares the single callback that hands an EditInterviewFragment screen to a visitor.
 */
package app.interview.visitors;

import com.obrano.wand.manager.belvalia.candidates.interviewtemp.ui.EditInterviewFragment;

/**
 * Screen visitor for {@link EditInterviewFragment}.
 */
public interface EditInterviewVisitor {

    void visitEditInterview(EditInterviewFragment editInterviewFragment);
}
