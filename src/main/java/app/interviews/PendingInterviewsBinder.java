/*
 * Wires an action items repository into a pending interviews fragment by assigning its
 * actionItemsManager field directly.
 */
package app.interviews;

import com.obrano.wand.supplier.interviews.ui.PendingInterviewsListingFragment;

import actionitems.service.ActionItemsRepository;

public final class PendingInterviewsBinder {

    public static void bindPresenter(PendingInterviewsListingFragment fragment,
                                     ActionItemsRepository repository) {
        // Overwrites any earlier value, and a null repository leaves the field null.
        fragment.actionItemsManager = repository;
    }
}
