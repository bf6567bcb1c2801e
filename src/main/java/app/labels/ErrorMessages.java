/*
 * Maps failure objects to a kind code and to a localized message, and stores a device id sent by
 * the server in preferences.
 */
package app.labels;

import android.content.Context;

import app.core.common.ErrorResult;

import com.obrano.wand.common.dto.Error;
import com.obrano.wand.common.io.PreferenceStore;

import java.net.SocketTimeoutException;

public abstract class ErrorMessages {

    public interface Completion { void onComplete(); }

    /**
     * Returns 1 only for an ErrorResult with code 2. Any other object, including null or an
     * ErrorResult with another code, gives 0.
     */
    public int errorKind(Object err) {
        ErrorResult e = err instanceof ErrorResult ? (ErrorResult) err : null;
        return (e != null && e.getCode() == 2) ? 1 : 0;
    }

    public String messageFor(Context c, Object err) {
        ErrorResult e = err instanceof ErrorResult ? (ErrorResult) err : null;
        // The order matters: a timeout is checked before any result code, then code 0, then code
        // 2. Anything else, null included, gets the unknown-error text.
        if (err instanceof SocketTimeoutException)
            return LocalizedStrings.instance.getServerUnavailableMessage(c);

        if (e != null && e.getCode() == 0)
            return LocalizedStrings.instance.getServerNotExistText(c);

        if (e != null && e.getCode() == 2)
            return LocalizedStrings.instance.getNoInternetMessage(c);

        return LocalizedStrings.instance.getAnUnknownErrorMessage(c);
    }

    public interface ResultCallback2<T> {
        void onSuccess(T result);
        void onError(Error error);
    }

    /** Keeps the device id the server gave for the next requests. */
    public static void updateDeviceId(Context context, String tag, String deviceId) {
        // Writes only when the id is non-null and differs from the stored one, so a null id keeps
        // the old value.
        if (deviceId != null && !deviceId.equals(PreferenceStore.getInstance(context).getDeviceId())) {
            PreferenceStore.getInstance(context).setDeviceId(deviceId);
        }
    }
}
