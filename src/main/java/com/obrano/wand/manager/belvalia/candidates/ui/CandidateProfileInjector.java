/*
 * Hook through which the generated component injects a CandidateProfileActivity.
 */
package com.obrano.wand.manager.belvalia.candidates.ui;

public interface CandidateProfileInjector {
  void injectCandidateProfileActivity(CandidateProfileActivity activity);
}
