package app.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * Hands a link, an e-mail or a call over to another app, and restarts this one.
 */
public class CallUtils {

    public static void openUrl(String url, Context context) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void openLinks(Context context, String[] links) {
        if (links == null) {
            return;
        }
        for (String link : links) {
            openUrl(link, context);
        }
    }

    /**
     * Opens the mail composer with the recipients, subject and body; attachments, when given, go
     * as a multiple-stream send.
     */
    public static void sendEmail(Context context, String[] to, String subject, String body,
                                 ArrayList<Uri> attachments) {
        if (context == null) {
            return;
        }
        Intent intent;
        if (attachments != null && !attachments.isEmpty()) {
            intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            intent.setType("message/rfc822");
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, attachments);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        }
        intent.putExtra(Intent.EXTRA_EMAIL, to);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        start(context, intent);
    }

    /** Opens the dialer, where the user calls support. */
    public static void dialSupport(Context context) {
        if (context == null) {
            return;
        }
        start(context, new Intent(Intent.ACTION_DIAL));
    }

    /** Starts the app again from its launcher activity, closing every screen of this task. */
    public static void restartApp(Activity activity) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
        activity.finishAffinity();
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.warn("CallUtils", "No app handles " + intent.getAction());
        }
    }
}
