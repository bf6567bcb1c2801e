/*
 * IOException that carries an HTTP status code. Every constructor chains into the four-argument
 * one, which stores the code.
 */
package app.codec;

import androidx.annotation.Nullable;

import java.io.IOException;

public final class HttpException2 extends IOException {
    private final int statusCode;

    public HttpException2(int statusCode) {
        this("Http request failed with status code: " + statusCode, statusCode);
    }

    public HttpException2(String message) {
        // -1 marks a failure with no known status code.
        this(message, -1);
    }

    public HttpException2(String message, int statusCode) {
        this(message, statusCode, (Throwable) null);
    }

    public HttpException2(String message, int statusCode, @Nullable Throwable cause) {
        super(message, cause);
        this.statusCode = statusCode;
    }
}
