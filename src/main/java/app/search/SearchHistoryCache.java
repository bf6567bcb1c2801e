/*
 * Keeps a per-manager history of viewed search details as JSON under the app's files directory,
 * newest first, with addToHistory dropping the last entry once 20 are stored. saveSearch starts a
 * SaveSearchTask whose worker thread calls addToHistory, which reads the file through
 * LoadHistoryTask.doInBackground, prepends the detail in persistItems and rewrites the file.
 * loadHistory runs LoadHistoryTask asynchronously and hands the parsed items, or null when the
 * file is missing or unreadable, to the callback in onPostExecute. The singleton fixes its file
 * path from the manager id current at creation, so a later manager id is only picked up after
 * clearInstance drops the instance.
 */
package app.search;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.common.base.Charsets;
import com.google.common.io.Files;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.obrano.wand.manager.search.dto.SearchResponse;
import com.obrano.wand.manager.search.dto.TempViewedSearchStorageItems;

import app.account.UserSession;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;

@Instrumented
public class SearchHistoryCache {
    private static SearchHistoryCache instance;
    private String filePath;

    private final Gson gson;

    public static void clearInstance() {
        instance = null;
    }

    public static synchronized SearchHistoryCache getInstance(Context context) {
        if (instance == null) {
            instance = new SearchHistoryCache(context);
        }
        return instance;
    }

    /**
     * The path is built twice: the first name is created as a directory if absent, and the file
     * sits inside it, so manager id 42 gives files/42_search_results.json/42_search_results.json.
     */
    private SearchHistoryCache(Context context) {
        File cacheDir = context.getFilesDir();
        long agentID = UserSession.getInstance().getManagerId();

        filePath = cacheDir.getAbsolutePath()
                + File.separator
                + agentID + "_search_results.json";
        File cacheFile = new File(filePath);

        if (!cacheFile.exists()) {
            cacheFile.mkdir();
        }
        filePath = cacheFile.getAbsolutePath()
                + File.separator
                + agentID + "_search_results.json";
        gson = new Gson();
    }

    /**
     * This runs on a worker thread. The file is read, and the callback and the file write happen,
     * on this same thread, one save at a time.
     */
    private synchronized void addToHistory(SearchResponse.SearchDetail detail) {
        HistoryCallback callback = new HistoryCallback() {
            @Override
            public void onItemsLoaded(TempViewedSearchStorageItems items) {
                if (items == null) {
                    items = new TempViewedSearchStorageItems();
                    persistItems(items, detail);
                }
                // A detail already present is not stored again; otherwise, at 20 or more entries
                // the last one is removed before the new one goes to the front.
                if (!items.contains(detail)) {
                    if (items.size() >= 20) {
                        items.removeLast();
                    }
                    persistItems(items, detail);
                }
            }
        };
        // doInBackground is called directly, so the read runs synchronously under this method's
        // lock and onPostExecute is never reached.
        callback.onItemsLoaded(new LoadHistoryTask(callback).doInBackground());
    }

    private void persistItems(TempViewedSearchStorageItems items, SearchResponse.SearchDetail detail) {
        items.add(0, detail);

        String toStore = gson instanceof Gson ? GsonInstrumentation.toJson(gson, items) : gson.toJson(items);
        File file = new File(filePath);
        // The write replaces the whole file with the full list in UTF-8; an IOException is only
        // printed, so that save is lost.
        try {
            Files.asCharSink(file, Charsets.UTF_8).write(toStore);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public interface HistoryCallback {
        void onItemsLoaded(TempViewedSearchStorageItems searchStorageItems);
    }

    @Instrumented
    private class SaveSearchTask extends AsyncTask<Void, Void, Void> {
        private final SearchResponse.SearchDetail detail;

        SaveSearchTask(SearchResponse.SearchDetail detail) {
            this.detail = detail;
        }

        @Override
        protected Void doInBackground(Void... params) {
            addToHistory(detail);
            return null;
        }
    }

    @Instrumented
    private class LoadHistoryTask extends AsyncTask<String, Void, TempViewedSearchStorageItems> {
        private final HistoryCallback callback;

        LoadHistoryTask(HistoryCallback callback) {
            this.callback = callback;
        }

        @Override
        protected TempViewedSearchStorageItems doInBackground(String... params) {
            TempViewedSearchStorageItems result = null;
            File cacheFile = new File(filePath);
            // Any failure, such as a missing file on first use or malformed JSON, is logged and
            // leaves result null.
            try (Reader reader = new FileReader(cacheFile)) {
                result = gson instanceof Gson
                        ? GsonInstrumentation.fromJson(gson, reader, TempViewedSearchStorageItems.class)
                        : gson.fromJson(reader, TempViewedSearchStorageItems.class);
            } catch (Exception err) {
                Log.e("---------ERROR---------->", err.getMessage(), err);
            }
            return result;
        }

        @Override
        protected void onPostExecute(TempViewedSearchStorageItems items) {
            callback.onItemsLoaded(items);
        }
    }

    public void loadHistory(HistoryCallback callback) {
        AsyncTaskInstrumentation.execute(new LoadHistoryTask(callback), new String[0]);
    }

    public void saveSearch(SearchResponse.SearchDetail detail) {
        AsyncTaskInstrumentation.execute(new SaveSearchTask(detail), new Void[0]);
    }
}
