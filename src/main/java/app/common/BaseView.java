package app.common;

/**
 * Common display operations shared by the screen interfaces that extend it.
 */
public interface BaseView {
    void showProgress(int colorResId);

    void showMultilineBanner(String text, int color, long shownTime);

    void showError(String message, String title);

    /** The one-argument form callers use: the title defaults to empty, as in DialogHelper. */
    default void showError(String message) {
        showError(message, "");
    }

    void hideProgress();

    void showBanner(String text, int color, long shownTime);

    final class DialogHelper {
        // Bits of the mask mark omitted arguments: 2 for the color (-1), 4 for the shown time (500 ms).
        public static void showBanner$default(BaseView baseView, String text, int color, long shownTime, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showBanner");
            }
            baseView.showBanner(text, (mask & 2) != 0 ? -1 : color, (mask & 4) != 0 ? 500L : shownTime);
        }

        /** Shows a message as an error with no title. */
        public static void showDialog(BaseView view, String message) {
            showError$default(view, message, null, 2, null);
        }

        /**
         * Bit 2 of the mask replaces an omitted title with an empty string. A non-null marker
         * throws.
         */
        public static void showError$default(BaseView $this, String message, String title, int mask, Object marker) {
            if (marker == null) {
                $this.showError(message, (mask & 2) != 0 ? "" : title);
                return;
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showError");
        }

        /**
         * Same defaults as showBanner: color -1 when bit 2 is set and 500 ms when bit 4 is set.
         */
        public static void showMultilineBanner$default(BaseView $this, String text, int color, long shownTime, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showMultilineBanner");
            }
            $this.showMultilineBanner(text, (mask & 2) != 0 ? -1 : color, (mask & 4) != 0 ? 500L : shownTime);
        }
    }
}
