package app.supplier.view;

public interface ErrorView {
    void showErrorCode(int errorCode);

    void showError(String title, String message);

    final class ErrorViewDefaults {
        // Bit 2 of the mask means the message was omitted and defaults to an empty string.
        public static void showError$default(ErrorView view, String title, String message, int mask, Object handler) {
            // A non-null handler marks a super call, which this helper cannot serve, so it throws.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showError");
            }
            view.showError(title, (mask & 2) != 0 ? "" : message);
        }
    }
}
