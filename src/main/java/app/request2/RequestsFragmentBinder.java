/*
 * Single-method contract that receives a RequestsFragment instance to bind.
 */
package app.request2;

import com.obrano.wand.supplier.requests.ui.RequestsFragment;

public interface RequestsFragmentBinder {

    void bind(RequestsFragment requestsFragment);
}
