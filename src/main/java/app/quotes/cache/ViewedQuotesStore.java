/*
 * Keeps the set of viewed quote ids as one JSON file inside a quotes folder under the app's
 * private files directory. getInstance lazily builds one shared store. markQuoteViewed hands the
 * id to an AsyncTask, whose background step reloads the whole file, adds the id if it is new and
 * rewrites the file. loadViewedIds can also be called directly, and returns an empty
 * ViewedQuoteIds when the file is missing, empty or fails to read.
 */
package app.quotes.cache;

import android.content.Context;
import android.os.AsyncTask;

import com.google.common.base.Charsets;
import com.google.common.io.Files;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.obrano.wand.manager.belvalia.quotes.dto.ViewedQuoteIds;

import java.io.File;
import java.io.IOException;

@Instrumented
public class ViewedQuotesStore {

    private static ViewedQuotesStore instance;

    private final String filePath;

    private final Gson gson;

    /**
     * Builds the path once and creates the quotes folder if it is absent, so later writes only
     * need to create the file itself.
     */
    private ViewedQuotesStore(Context context) {

        String path = context.getFilesDir().getAbsolutePath()
                + File.separator + "quotes";

        File dir = new File(path);

        if (!dir.exists()) {
            dir.mkdirs();
        }

        filePath = dir.getAbsolutePath() + File.separator + "read_quotes.json";
        gson = new Gson();
    }

    static void recordViewedId(ViewedQuotesStore store, long id) {
        store.saveViewedId(id);
    }

    /**
     * Synchronized so that two first callers cannot build two instances; the context is used only
     * on the first call and is ignored after that.
     */
    public static synchronized ViewedQuotesStore getInstance(Context context) {
        if (instance == null) {
            instance = new ViewedQuotesStore(context);
        }
        return instance;
    }

    /**
     * Each call reads, adds and rewrites, reloading the whole set from disk every time. With
     * stored ids 3 and 7, saving 7 writes nothing, while saving 9 rewrites the file with all
     * three.
     */
    private void saveViewedId(long id) {
        ViewedQuoteIds viewedQuoteIds = loadViewedIds();
        if (!viewedQuoteIds.contains(id)) {
            viewedQuoteIds.add(id);
            // gson is never null, so this branch serializes through GsonInstrumentation.
            String json = gson instanceof Gson ? GsonInstrumentation.toJson(gson, viewedQuoteIds) : gson.toJson(viewedQuoteIds);
            File file = new File(filePath);
            try {
                // Guava's sink replaces the file's contents; on an IOException the trace is
                // printed and the new id is not stored.
                Files.asCharSink(file, Charsets.UTF_8).write(json);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public ViewedQuoteIds loadViewedIds() {
        ViewedQuoteIds viewedQuoteIds = new ViewedQuoteIds();
        File file = new File(filePath);
        // A missing or zero-length file skips parsing and returns the empty set made above.
        if (file.exists() && file.length() > 0) {
            try {
                String json = Files.asCharSource(
                        file, Charsets.UTF_8).read();

                viewedQuoteIds = gson instanceof Gson ? GsonInstrumentation.fromJson(gson, json, ViewedQuoteIds.class) : gson.fromJson(json, ViewedQuoteIds.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return viewedQuoteIds;
    }

    /**
     * Returns at once; the id reaches disk later on a background thread, so a loadViewedIds called
     * right after may not include it yet.
     */
    public void markQuoteViewed(long id) {
        AsyncTaskInstrumentation.execute(new MarkViewedTask(this, id), new Void[0]);
    }

    // Writes the viewed id off the main thread.
    static class MarkViewedTask extends AsyncTask<Void, Void, Void> {

        private final ViewedQuotesStore store;

        private final long id;

        MarkViewedTask(ViewedQuotesStore store, long id) {
            this.store = store;
            this.id = id;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Runs the store's read, add and rewrite step on the AsyncTask's background thread.
            ViewedQuotesStore.recordViewedId(store, id);
            return null;
        }
    }
}
