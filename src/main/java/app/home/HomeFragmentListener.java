/*
 * Callback contract that hands a HomeFragment instance to onHomeFragment.
 */
package app.home;

import com.obrano.wand.supplier.home.ui.HomeFragment;

public interface HomeFragmentListener {
    void onHomeFragment(HomeFragment fragment);
}
