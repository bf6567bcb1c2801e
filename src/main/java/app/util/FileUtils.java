/*
 * Attachment file helpers: they read a name from a download URL or content URI, copy picked
 * content into the cache folder, check extensions and sizes, and hand a file to another app
 * through FileProvider. When no installed app can open the file, a toast with a localized message
 * is shown. The cache-clearing task runs its completion callback on the main thread after its
 * background step returns.
 */
package app.util;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.os.AsyncTask;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.labels.LocalizedStrings;

import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.obrano.wand.common.utils.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.Objects;

@Instrumented
public class FileUtils {

    /**
     * Empties dir but leaves dir itself in place.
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

        /**
         * Runs on the main thread once the background step returns. With a null callback the task
         * ends quietly.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (completionCallback != null)
              completionCallback.onComplete();
        }
    }

    /**
     * Reads the attName query parameter. When it is absent, requireNonNull throws and the catch
     * turns that into a null result.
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

    /**
     * The display name the content provider gives for uri, or the uri's last path segment when it
     * gives none.
     */
    public static String getFileName(Uri uri, Context context) {
        String name = null;
        if ("content".equals(uri.getScheme())) {
            // try-with-resources closes the cursor and skips a null one. A provider without a
            // display-name column leaves name null, and the last path segment is used.
            try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    if (index > -1) name = cursor.getString(index);
                }
            }
        }
        return name != null ? name : uri.getLastPathSegment();
    }

    /**
     * Copies what uri holds into the app's cache folder under fileName, so it can be uploaded as a
     * file. Returns null when uri or fileName is null or the content cannot be read.
     */
    public static File createFile(Context context, Uri uri, String fileName) {
        if (uri == null || fileName == null) return null;
        // Opening the output stream overwrites any cached file that already has this name.
        File file = new File(context.getCacheDir(), fileName);
        // openInputStream can also throw FileNotFoundException, which is an IOException, so the
        // catch maps it to null.
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) return null;
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file;
    }

    /**
     * The lower-case text after the last dot, or "" for a name without one.
     */
    public static String getFileExtension(String fileName) {
        if (fileName == null) return "";
        int dot = fileName.lastIndexOf('.');
        // Only the text after the last dot counts: "archive.tar.GZ" gives "gz", and "name." gives
        // "".
        return dot > -1 ? fileName.substring(dot + 1).toLowerCase(Locale.US) : "";
    }

    /**
     * The file's size in megabytes, or null for a missing file.
     */
    public static Double getFileSize(File file) {
        if (file == null || !file.exists()) return null;
        // Divides by 1,048,576, so 3,145,728 bytes gives 3.0.
        return file.length() / (1024.0 * 1024.0);
    }

    /**
     * Lower-cases only what follows the last dot, so "Report.PDF" becomes "Report.pdf". A path
     * without a dot is returned as is.
     */
    public static String normalizeExtension(String path) {
        int i = path.lastIndexOf('.');
        if (i > -1) {
            String front = path.substring(0, i);
            String end = path.substring(i + 1).toLowerCase(Locale.US);
            return front + "." + end;
        }
        return path;
    }

    /**
     * Picks the MIME type from the file's extension; an unknown extension gives null. The file is
     * shared as a content URI through the FileProvider whose authority is the package name plus
     * ".provider", and the receiving app is granted read access.
     */
    public static void openFile(Context context, File toOpen) {
       Intent newIntent = new Intent(Intent.ACTION_VIEW);
       String url = Uri.fromFile(toOpen).toString();
       String mimeType;
       String extension = MimeTypeMap.getFileExtensionFromUrl(url);
       mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        try {
           String providerAuthority = context.getApplicationContext().getPackageName() + ".provider";
           // Throws IllegalArgumentException for a file outside the provider's configured paths.
           // The catch then drops the request and nothing opens.
           Uri apkURI = FileProvider.getUriForFile(context, providerAuthority, toOpen);
           newIntent.setDataAndType(apkURI, mimeType);
           newIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
           // Needed when context is not an Activity, since starting an activity from any other
           // context requires a new task.
           newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
           launchIntent(context, newIntent, toOpen);
        }
        catch (IllegalArgumentException e) { e.printStackTrace(); }
    }

    /**
     * When no installed app handles the intent, shows a long toast naming the file instead of
     * crashing.
     */
    private static void launchIntent(Context context, Intent newIntent, File fileToOpen) {
        try { context.startActivity(newIntent); }
        catch (ActivityNotFoundException e) { Toast.makeText(context, LocalizedStrings.instance.getNoAppAttachmentMessage(context, fileToOpen.getName()), Toast.LENGTH_LONG).show(); }
    }

    // recursively delete the contents of a directory
    private static void deleteChildren(File fileOrDirectory) {
        // Each child is emptied first and then deleted, so nested directories are removed
        // bottom-up. fileOrDirectory itself is never deleted.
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
