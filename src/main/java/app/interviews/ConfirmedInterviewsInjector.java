/*
 * Declares injection of dependencies into the confirmed interviews listing fragment.
 */
package app.interviews;

import com.obrano.wand.supplier.interviews.ui.ConfirmedInterviewsListingFragment;

public interface ConfirmedInterviewsInjector {
    void inject(ConfirmedInterviewsListingFragment fragment);
}
