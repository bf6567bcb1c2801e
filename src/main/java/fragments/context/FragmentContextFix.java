package fragments.context;

import android.content.Context;

import dagger.hilt.android.EntryPointAccessors;

import java.util.Set;

import dagger.hilt.internal.Preconditions;

public final class FragmentContextFix {

  public interface DisableFlagBinding {
    Set<Boolean> getFlagValues();
  }

  /**
   * Returns the bound flag value, or true when no flag is bound. Fails if the flag is bound more
   * than once.
   */
  public static boolean isContextFixEnabled(Context context) {
    Set<Boolean> flagValues =
            EntryPointAccessors.fromApplication(context, DisableFlagBinding.class).getFlagValues();

    // A Set<Boolean> can hold at most two values, so this check leaves only the empty case or one
    // bound value.
    Preconditions.checkState(
            flagValues.size() <= 1,
            "Cannot bind the flag @DisableFragmentGetContextFix more than once.");
    if (flagValues.isEmpty()) {
      // If the flag wasn't bound then the feature is on.
      return true;
    }
    // The set has exactly one element here, so its first element is the bound value.
    return flagValues.iterator().next();
  }
}
