/*
 * Declares the single callback that hands an InterviewTimeReviewFragment screen to a visitor.
 */
package app.interview.visitors;

import com.obrano.wand.manager.belvalia.candidates.interviewtemp.ui.InterviewTimeReviewFragment;

/**
 * Screen visitor for {@link InterviewTimeReviewFragment}.
 */
public interface InterviewTimeReviewVisitor {

    void visitInterviewTimeReview(InterviewTimeReviewFragment fragment);
}
