/*
 * Declares injection of dependencies into the cancelled interviews listing fragment.
 */
package app.interviews;

import com.obrano.wand.supplier.interviews.ui.CancelledInterviewsListingFragment;

public interface CancelledInterviewsInjector {

    void inject(CancelledInterviewsListingFragment fragment);
}
