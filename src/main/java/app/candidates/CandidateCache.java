/*
 * Stores a ViewedCandidateList as one UTF-8 JSON file named "candidates" in a "newTalents" folder
 * under the app's files directory. A single shared instance fixes that folder when it is created.
 * Loading and saving each rebuild the same file path and convert with Gson.
 */
package app.candidates;

import android.content.Context;

import com.google.common.base.Charsets;
import com.google.common.io.Files;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.obrano.wand.manager.belvalia.candidates.dto.ViewedCandidateList;

import java.io.File;
import java.io.IOException;

@Instrumented
public class CandidateCache {
    private final String cacheDirectory;
    private static CandidateCache instance;

    private CandidateCache(Context context) {
        String dirPath = context.getFilesDir().getAbsolutePath() + File.separator + "newTalents";
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        this.cacheDirectory = dir.getAbsolutePath();
    }

    /**
     * Lazily builds the shared instance. The context is read only on the first call, and later
     * contexts are ignored.
     */
    public static synchronized CandidateCache getInstance(Context context) {
        if (instance == null) {
            instance = new CandidateCache(context);
        }
        return instance;
    }

    public ViewedCandidateList loadCandidates() {
        ViewedCandidateList candidateList = new ViewedCandidateList();
        String filePath = cacheDirectory + File.separator + "candidates";
        File file = new File(filePath);

        try {
            // A missing or zero-length file, or an I/O or JSON error, leaves the freshly built
            // default list as the result.
            if (file.exists() && file.length() > 0) {
                byte[] bytes = Files.toByteArray(file);
                String contents = new String(bytes, "UTF-8");
                candidateList = GsonInstrumentation.fromJson(new Gson(), contents, ViewedCandidateList.class);
            }
        } catch (IOException | JsonParseException ex) {
            ex.printStackTrace();
        }

        return candidateList;
    }

    public void saveCandidates(ViewedCandidateList candidateList) {
        String filePath = cacheDirectory + File.separator + "candidates";
        String contents = GsonInstrumentation.toJson(new Gson(), candidateList);

        try {
            // Replaces the whole file. A write failure is only printed, so callers get no signal.
            Files.asCharSink(new File(filePath), Charsets.UTF_8).write(contents);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }
}
