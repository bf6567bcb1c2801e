package app.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import app.resources.StringResourceIds;

import java.util.ArrayList;

/**
 * Hands phone numbers, links and e-mails to the apps that handle them. A null context does nothing;
 * when no app can handle the intent a toast says so.
 */
public final class CallUtils {

    private CallUtils() {
    }

    private static void start(Context context, Intent intent) {
        if (context == null) {
            return;
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, context.getString(StringResourceIds.no_application_found), Toast.LENGTH_LONG).show();
        }
    }

    /** Opens the dialer with the number filled in; the user places the call. */
    public static void dial(Context context, String phone) {
        if (phone == null || phone.trim().isEmpty()) {
            return;
        }
        start(context, new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone.trim(), null)));
    }

    /** Opens the dialer, where the user calls support. */
    public static void dialSupport(Context context) {
        start(context, new Intent(Intent.ACTION_DIAL));
    }

    public static void call(Context context, String phone) {
        dial(context, phone);
    }

    /** Dials the first number given. */
    public static void call(Context context, String[] phones) {
        if (phones == null) {
            return;
        }
        for (String phone : phones) {
            if (phone != null && !phone.trim().isEmpty()) {
                dial(context, phone);
                return;
            }
        }
    }

    public static void openUrl(String url, Context context) {
        if (url == null || url.isEmpty()) {
            return;
        }
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void openLinks(Context context, String[] urls) {
        if (urls == null) {
            return;
        }
        for (String url : urls) {
            openUrl(url, context);
        }
    }

    /** Opens a new e-mail to the addresses in the user's e-mail app. */
    public static void composeEmail(Context context, String[] to) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, to);
        start(context, intent);
    }

    /** Sends an e-mail through a chooser; attachments, when given, go along as streams. */
    public static void sendEmail(Context context, String[] to, String subject, String body, ArrayList<Uri> attachments) {
        if (context == null) {
            return;
        }
        boolean attached = attachments != null && !attachments.isEmpty();
        Intent intent = new Intent(attached ? Intent.ACTION_SEND_MULTIPLE : Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, to);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        if (attached) {
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, attachments);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        start(context, Intent.createChooser(intent, context.getString(StringResourceIds.send_email)));
    }

    /** Starts the app again from its launcher activity, on a fresh task. */
    public static void restartApp(Activity activity) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
        activity.finish();
    }
}
