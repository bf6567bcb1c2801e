/*
 * Single-method callback notified with the chosen BaseUrl when one is selected.
 */
package app.baseurl;

import com.obrano.wand.account.dto.BaseUrl;

public interface BaseUrlCallback {
    void onBaseUrlSelected(BaseUrl baseUrl);
}
