package app.candidate.requests;

import android.content.Context;

import com.google.common.base.Charsets;
import com.google.common.io.Files;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.IOException;

/**
 * Reads responses kept as JSON files under the app's files directory, one folder per scope
 * (a reqId, a supplier and request id, or "" for the session's own).
 */
public class CacheHelper {
    private final File directory;

    public CacheHelper(Context context, String scope) {
        this.directory = new File(context.getFilesDir(), "candidateCache" + File.separator + scope);
    }

    /** The response stored under key, or null when none is stored or it cannot be read. */
    public <T> T getCached(String key, Class<T> type) {
        File file = new File(directory, key);
        if (!file.exists() || file.length() == 0) {
            return null;
        }
        try {
            return new Gson().fromJson(Files.asCharSource(file, Charsets.UTF_8).read(), type);
        } catch (IOException | JsonParseException ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
