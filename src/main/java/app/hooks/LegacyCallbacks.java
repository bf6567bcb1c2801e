/*
 * Callback contract that pairs an attach step, given a context, app data and provider settings,
 * with a configure step given a context and a settings builder. Every parameter is declared
 * non-null.
 */
package app.hooks;

import android.content.Context;

import androidx.annotation.NonNull;

import settings.AddCandidateAdapter;
import settings.ConfigSettings;
import settings.ProviderInfo;

/**
 * @deprecated This interface is deprecated.
 */
@Deprecated
public interface LegacyCallbacks {

    void onAttach(@NonNull Context context,
                           @NonNull AddCandidateAdapter appData,
                           @NonNull ProviderInfo settings);

    void onConfigure(@NonNull Context context,
                                  @NonNull ConfigSettings builder);

}
