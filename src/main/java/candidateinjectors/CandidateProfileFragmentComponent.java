/*
 * Declares one method, inject, whose only parameter is a CandidateProfileFragment; implementations
 * decide what it does.
 */
package candidateinjectors;

import com.obrano.wand.supplier.interviews.candidate.ui.CandidateProfileFragment;

public interface CandidateProfileFragmentComponent {
  void inject(CandidateProfileFragment fragment);
}
