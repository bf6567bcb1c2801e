package app.util;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.labels.LocalizedStrings;

import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.obrano.wand.common.utils.TextUtils;

import java.io.File;
import java.util.Locale;
import java.util.Objects;

@Instrumented
public class FileUtils {

    /**
     * Removes everything inside dir but keeps dir itself.
     */
    static void clearDirectory(File dir) {
        deleteChildren(dir);
    }

    public static void clearCacheAsync(Application application, CompletionCallback callback) {
        AsyncTaskInstrumentation.execute(new ClearCacheTask(application, callback), new Void[0]);
    }

    public interface CompletionCallback {
        void onComplete();
    }

    private static class ClearCacheTask extends AsyncTask<Void, Void, Void> {

        private final CompletionCallback completionCallback;
        private final Application application;

        ClearCacheTask(Application application, CompletionCallback completionCallback) {
            this.completionCallback = completionCallback;
            this.application = application;
        }

        @Override
        protected Void doInBackground(Void... pParams) {
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (completionCallback != null)
              completionCallback.onComplete();
        }
    }

    /**
     * Takes the "attName" query parameter and removes its last parenthesised part. Returns null
     * when the parameter is missing or the URL cannot be handled.
     */
    public static String getAttachmentName(String pAttachmentUrl) {
        String attachmentFileName = null;
        try {
            Uri fileUri = Uri.parse(pAttachmentUrl);
            attachmentFileName = fileUri.getQueryParameter("attName");
            attachmentFileName = TextUtils.removeLastOccurrence(Objects.requireNonNull(attachmentFileName), "(", ")");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return attachmentFileName;
    }

    public static String normalizeExtension(String path) {
        int i = path.indexOf("\\.");
        if (i > -1) {
            String front = path.substring(0, i);
            String end = path.substring(i).toLowerCase(Locale.US);
            return front + "." + end;
        }
        return path;
    }

    /**
     * The authority must match a FileProvider declared as "<package>.provider". getUriForFile
     * throws IllegalArgumentException for files outside that provider's configured paths. The MIME
     * type is null for unknown extensions.
     */
    public static void openFile(Context context, File toOpen) {
       Intent newIntent = new Intent(Intent.ACTION_VIEW);
       String url = Uri.fromFile(toOpen).toString();
       String mimeType;
       String extension = MimeTypeMap.getFileExtensionFromUrl(url);
       mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        try {
           String providerAuthority = context.getApplicationContext().getPackageName() + ".provider";
           Uri apkURI = FileProvider.getUriForFile(context, providerAuthority, toOpen);
           newIntent.setDataAndType(apkURI, mimeType);
           newIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
           // Needed so the intent can be started from a non-Activity context.
           newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
           launchIntent(context, newIntent, toOpen);
        }
        catch (IllegalArgumentException e) { e.printStackTrace(); }
    }

    /**
     * Shows a localized toast when no installed app can open the file.
     */
    private static void launchIntent(Context context, Intent newIntent, File fileToOpen) {
        try { context.startActivity(newIntent); }
        catch (ActivityNotFoundException e) { Toast.makeText(context, LocalizedStrings.instance.getNoAppAttachmentMessage(context, fileToOpen.getName()), Toast.LENGTH_LONG).show(); }
    }

    // recursively delete the contents of a directory
    private static void deleteChildren(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            File[] children = fileOrDirectory.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteChildren(child);
                    child.delete();
                }
            }
        }
    }
}
