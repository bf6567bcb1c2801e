/*
 * One-method injector type whose inject method receives a SolvoZaFragment to be injected.
 */
package injectors;

import com.obrano.wand.supplier.engagements.solvoza.ui.SolvoZaFragment;

public interface ProjectWorkersFragmentInjector {
  void inject(SolvoZaFragment fragment);
}
