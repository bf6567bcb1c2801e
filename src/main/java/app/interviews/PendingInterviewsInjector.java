/*
 * Declares injection of dependencies into the pending interviews listing fragment.
 */
package app.interviews;

import com.obrano.wand.supplier.interviews.ui.PendingInterviewsListingFragment;

public interface PendingInterviewsInjector {
    void inject(PendingInterviewsListingFragment fragment);
}
