/*
 * Every method ignores its arguments and returns 0, so calls such as the ones in DateUtils2 write
 * nothing to any log.
 */
package app.util;

public class Logger {

    public static int verbose(String tag, String message) { return 0;  }

    public static int verbose(String tag, String message, Throwable throwable) { return  0;  }

    public static int debug(String tag, String message) { return  0;  }

    public static int debug(String tag, String message, Throwable throwable) { return 0; }

    public static int info(String tag, String message) { return 0; }

    public static int info(String tag, String message, Throwable throwable)  { return 0;  }

    public static int warn(String tag, String message) { return 0; }

    public static int warn(String tag, String message, Throwable throwable) { return 0; }

    public static int error(String tag, String message, Throwable throwable) { return 0; }

    public static int error(String tag, Throwable throwable) { return 0; }
}
