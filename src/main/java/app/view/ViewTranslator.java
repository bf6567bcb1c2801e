/*
 * Sets a view's horizontal or vertical translation and its X position, sending each call either
 * through the ViewTransformAnimation wrapper when its LEGACY_SDK flag is set or straight to the
 * View setters. Callers get one entry point regardless of which path applies.
 */
package app.view;

import android.view.View;

import app.animation.ViewTransformAnimation;

public final class ViewTranslator {

    // ----------------------------------------------------------------------
    //                         PUBLIC INTERFACE
    // ----------------------------------------------------------------------

    public static void setTranslationX(View view, float translationX) {
        // The flag is checked on each call, so every setter here follows the same branch.
        if (ViewTransformAnimation.LEGACY_SDK) {
            ViewTransformAnimation.of(view).setTranslationX(translationX);
        } else {
            DirectViewSetter.setTranslationX(view, translationX);
        }
    }

    public static void setTranslationY(View view, float translationY) {
        if (ViewTransformAnimation.LEGACY_SDK) {
            ViewTransformAnimation.of(view).setTranslationY(translationY);
        } else {
            DirectViewSetter.setTranslationY(view, translationY);
        }
    }

    public static void setX(View view, float x) {
        if (ViewTransformAnimation.LEGACY_SDK) {
            // On this path the value goes to the wrapper returned by ViewTransformAnimation.of for
            // this view, not to the View itself.
            ViewTransformAnimation.of(view).setX(x);
        } else {
            DirectViewSetter.setX(view, x);
        }
    }

    // ----------------------------------------------------------------------
    //                    DIRECT IMPLEMENTATION
    // ----------------------------------------------------------------------

    /**
     * Calls the {@code View} setters directly.
     */
    private static final class DirectViewSetter {

        static void setTranslationX(View view, float translationX) {
            view.setTranslationX(translationX);
        }

        static void setTranslationY(View view, float translationY) {
            view.setTranslationY(translationY);
        }

        /**
         * View.setX stores x minus the view's left edge as translationX; for example, left 100 and
         * x 150 give translationX 50.
         */
        static void setX(View view, float x) {
            view.setX(x);
        }
    }
}
