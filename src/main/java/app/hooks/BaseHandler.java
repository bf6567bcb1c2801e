/*
 * Base for handlers attached with a context, app data and provider settings. onAttach does nothing
 * unless overridden.
 */
package app.hooks;

import android.content.Context;

import androidx.annotation.NonNull;

import settings.AddCandidateAdapter;
import settings.ProviderInfo;

public abstract class BaseHandler {

    public void onAttach(@NonNull Context context,
                         @NonNull AddCandidateAdapter appData,
                         @NonNull ProviderInfo settings) {
    }

}
