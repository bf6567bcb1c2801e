/*
 * Declares one method, inject, whose only parameter is a BillingInformationFragment;
 * implementations decide what it does.
 */
package candidateinjectors;

import com.obrano.wand.supplier.interviews.candidate.ui.BillingInformationFragment;

public interface BillingInformationFragmentComponent {
  void inject(BillingInformationFragment fragment);
}
