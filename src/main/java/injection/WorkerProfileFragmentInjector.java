/*
 * One-method injector type whose inject method receives a WorkerProfileFragment to be injected.
 */
package injection;

import com.obrano.wand.supplier.actionitems.expense.worker.ui.WorkerProfileFragment;

public interface WorkerProfileFragmentInjector {
  void inject(WorkerProfileFragment fragment);
}
