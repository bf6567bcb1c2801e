/*
 * Declares one method, inject, whose only parameter is an AdditionalInformationFragment;
 * implementations decide what it does.
 */
package candidateinjectors;

import com.obrano.wand.supplier.interviews.candidate.ui.AdditionalInformationFragment;

public interface AdditionalInformationFragmentComponent {
  void inject(AdditionalInformationFragment fragment);
}
