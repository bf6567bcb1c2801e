package di;

import com.obrano.wand.supplier.common.forwarddetail.ui.ForwardSMSFragment;

/**
 * The component is cast to this type so that injectForwardSMSFragment can fill the fragment's
 * members.
 */
public interface SmsFragmentInjector {
  void injectForwardSMSFragment(ForwardSMSFragment fragment);
}
