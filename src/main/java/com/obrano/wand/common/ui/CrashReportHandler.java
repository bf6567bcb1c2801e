package com.obrano.wand.common.ui;

import androidx.annotation.NonNull;

public class CrashReportHandler implements Thread.UncaughtExceptionHandler {
    private final Thread.UncaughtExceptionHandler defaultHandler;

    public CrashReportHandler(Thread.UncaughtExceptionHandler defaultHandler) {
        this.defaultHandler = defaultHandler;
    }

    private void forwardToApp(Throwable throwable) {
        if (WandApplication.getInstance() != null) {
            WandApplication.getInstance().reportCrash(throwable);
        }
    }

    /**
     * Catches only Exception, so an Error thrown while reporting escapes. When no application
     * instance exists, the crash is printed and passed to the default handler.
     */
    @Override
    public void uncaughtException(@NonNull Thread thread, @NonNull Throwable throwable) {
        try {
            throwable.printStackTrace();
            forwardToApp(throwable);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (WandApplication.getInstance() == null && defaultHandler != null) {
                defaultHandler.uncaughtException(thread, throwable);
            }
        }
    }
}
