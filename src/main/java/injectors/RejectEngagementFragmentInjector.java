/*
 * One-method injector type whose inject method receives a RejectEngagementFragment to be injected.
 */
package injectors;

import com.obrano.wand.supplier.engagements.solvoza.ui.RejectEngagementFragment;

public interface RejectEngagementFragmentInjector {
  void inject(RejectEngagementFragment fragment);
}
