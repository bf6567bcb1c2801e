/*
 * Declares injection of dependencies into the completed interviews listing fragment.
 */
package app.interviews;

import com.obrano.wand.supplier.interviews.ui.CompletedInterviewsListingFragment;

public interface CompletedInterviewsInjector {
    void inject(CompletedInterviewsListingFragment fragment);
}
