/*
 * Clears the system clipboard when the caller reports an empty chat input, and registers or
 * removes clipboard change listeners. Each call looks up the clipboard service from the given
 * context.
 */
package app.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;

public class ClipboardUtils {


    public static void clearClipboard(Context context, boolean isChatInputEmpty) {
        // When the input is not empty, the clipboard is left untouched.
        if(isChatInputEmpty) {
            String deviceMake = Build.MANUFACTURER;
            ClipboardManager clipboard = ClipboardUtils.getClipboardManager(context);

            // The manufacturer match ignores case.
            if(deviceMake.equalsIgnoreCase("Samsung")) {
                // on Samsung devices, overwrite the clipboard with growing whitespace before clearing it
                String content = " ";
                // Writes 19 clips holding 2 to 20 spaces in turn before the final empty clip.
                for(int i = 0; i < 19; i++) {
                    content += " ";
                    clipboard.setPrimaryClip(ClipData.newPlainText("", content));
                }
            }
            // The empty clip is written on every device, after the Samsung loop where it runs.
            clipboard.setPrimaryClip(ClipData.newPlainText("", ""));
        }
    }

    private static ClipboardManager getClipboardManager(Context context) {
        return (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public static void addClipListener(Context context, ClipboardManager.OnPrimaryClipChangedListener listener) {
        // The same listener instance must later be passed to removeClipListener to unregister it.
        getClipboardManager(context).addPrimaryClipChangedListener(listener);
    }

    public static void removeClipListener(Context context, ClipboardManager.OnPrimaryClipChangedListener listener) {
        getClipboardManager(context).removePrimaryClipChangedListener(listener);
    }
}
