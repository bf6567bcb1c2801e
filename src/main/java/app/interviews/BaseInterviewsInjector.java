/*
 * Declares injection of dependencies into the base interviews listing fragment.
 */
package app.interviews;

import com.obrano.wand.supplier.interviews.ui.BaseInterviewsListingFragment;

public interface BaseInterviewsInjector {

    void inject(BaseInterviewsListingFragment fragment);
}
