package app.proposal.visitors;

import com.obrano.wand.supplier.interviews.proposenewtimes.ui.ProposeNewTimesFragment;

/**
 * Screen visitor for {@link ProposeNewTimesFragment}.
 */
public interface ProposeNewTimesVisitor {

    /**
     * Called with the propose new times screen for the visitor to handle.
     */
    void visitProposeNewTimes(ProposeNewTimesFragment fragment);
}
