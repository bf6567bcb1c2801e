package app.common;

/**
 * Common display operations shared by the screen interfaces that extend it.
 */
public interface BaseView {
    void showProgress(int i);

    void showMultilineBanner(String str, int i, long j);

    void showError(String str, String str2);

    /** The one-argument form callers use: the description defaults to empty, as in DialogHelper. */
    default void showError(String str) {
        showError(str, "");
    }

    void hideProgress();

    void showBanner(String str, int i, long j);

    final class DialogHelper {
        // Bits of the mask mark omitted arguments: 2 for the color (-1), 4 for the shown time (500 ms).
        public static void showBanner$default(BaseView baseView, String text, int color, long shownTime, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showBanner");
            }
            baseView.showBanner(text, (i & 2) != 0 ? -1 : color, (i & 4) != 0 ? 500L : shownTime);
        }

        /** Shows a message as an error with no description. */
        public static void showDialog(BaseView view, String message) {
            showError$default(view, message, null, 2, null);
        }

        /**
         * Bit 2 of the mask replaces an omitted description with an empty string. A non-null obj
         * throws.
         */
        public static void showError$default(BaseView $this, String title, String description, int i, Object obj) {
            if (obj == null) {
                $this.showError(title, (i & 2) != 0 ? "" : description);
                return;
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showError");
        }

        /**
         * Same defaults as showBanner: color -1 when bit 2 is set and 500 ms when bit 4 is set.
         */
        public static void showMultilineBanner$default(BaseView $this, String text, int color, long shownTime, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showMultilineBanner");
            }
            $this.showMultilineBanner(text, (i & 2) != 0 ? -1 : color, (i & 4) != 0 ? 500L : shownTime);
        }
    }
}
