/*
 * Runs on AsyncTask: doInBackground opens the connection, maps the response to a status and copies
 * the body into file in 8 KB chunks. onPostExecute then hands the status with fileName,
 * errorMessage and mimeType to the listener.
 */
package com.obrano.wand.common.net;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads url into file off the main thread, then reports to the listener on the main thread.
 * Status 0: downloaded; 1: failed (errorMessage says why); 2: the server has no such file (404);
 * 3: the device storage is full. mimeType is the server's content type, null when it gave none.
 */
public class DownloadTask extends AsyncTask<Void, Void, Integer> {

    public interface Listener {
        void onDownloadResult(int status, String fileName, String errorMessage, String mimeType);
    }

    private final String url;
    private final File file;
    private final Listener listener;
    private final String fileName;
    /**
     * Stays empty on success and in the 404 case.
     */
    private String errorMessage = "";
    private String mimeType;

    public DownloadTask(String url, File file, Listener listener, String fileName) {
        this.url = url;
        this.file = file;
        this.listener = listener;
        this.fileName = fileName;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Asking for the code sends the request; a 404 returns before any file is written.
            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_NOT_FOUND) {
                return 2;
            }
            // Any other code of 400 or more fails with the server's reason phrase.
            if (code >= 400) {
                errorMessage = connection.getResponseMessage();
                return 1;
            }
            mimeType = connection.getContentType();
            // Opening the stream creates or truncates file; try-with-resources closes both streams
            // on every exit.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    // Cancelling mid-copy stops with status 1 and leaves a partial file; AsyncTask
                    // then calls onCancelled, not onPostExecute.
                    if (isCancelled()) {
                        return 1;
                    }
                    out.write(buffer, 0, read);
                }
            }
            return 0;
        } catch (IOException e) {
            errorMessage = e.toString();
            // Status 3 rests on the exception text naming ENOSPC.
            return errorMessage.contains("ENOSPC") ? 3 : 1;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(Integer status) {
        listener.onDownloadResult(status, fileName, errorMessage, mimeType);
    }
}
