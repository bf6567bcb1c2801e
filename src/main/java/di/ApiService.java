package di;

import com.obrano.wand.supplier.common.forwarddetail.ui.ForwardEmailFragment;

/**
 * The component is cast to this type so that injectForwardEmailFragment can fill the fragment's
 * members.
 */
public interface ApiService {
  void injectForwardEmailFragment(ForwardEmailFragment fragment);
}
