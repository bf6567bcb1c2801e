/*
 * Handles pinch-zoom and one-finger panning on an image view through one shared Matrix. Every
 * touch event goes to the ScaleGestureDetector first, and its listener keeps the running scale
 * between 1 and MAX_SCALE. It posts each change to imageMatrix around the fingers' focus point.
 * While zoomed, one-finger moves post translations to the same matrix. applyMatrix switches the
 * view to MATRIX scale type on the first zoom step and builds on the layout's fitted matrix. It
 * also remembers the earlier scale type, which onScale restores when the zoom falls back to 1.
 */
package com.obrano.wand.common.ui.customview;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view the user zooms with two fingers (1x to 4x) and, once zoomed, pans with one. isHandlingTouch()
 * tells whether the view is handling the touch itself: while a pinch runs or the picture is zoomed.
 */
public class TouchImageView extends AppCompatImageView {

    private static final float MAX_SCALE = 4f;

    private final Matrix imageMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    /**
     * Zoom relative to the fitted picture; 1 means not zoomed, and onScale keeps it within 1 to
     * MAX_SCALE.
     */
    private float scale = 1f;
    private boolean scaling;
    /**
     * Last pointer position, used as the origin of the next pan step.
     */
    private float lastX;
    private float lastY;
    /**
     * Scale type the layout used before zooming; set by applyMatrix and null until the first zoom.
     */
    private ScaleType fitType;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                scaling = true;
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the running zoom, so factor is only the part actually allowed. Example:
                // scale 3 and a gesture factor of 1.5 give 4.5, clamped to 4, so the matrix scales
                // by 4/3.
                float target = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                float factor = target / scale;
                scale = target;
                imageMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                // At 1x the accumulated matrix is dropped and the fitted scale type comes back, so
                // the next zoom seeds imageMatrix again from the layout in applyMatrix.
                if (scale == 1f) {
                    imageMatrix.reset();
                    if (fitType != null) {
                        setScaleType(fitType);
                    }
                    return true;
                }
                applyMatrix();
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                scaling = false;
            }
        });
    }

    /** True while this view takes the touch: a pinch is running or the picture is zoomed in. */
    public boolean isHandlingTouch() {
        return scaling || scale > 1f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // While two fingers are down or the picture is zoomed, the event is consumed here and
        // never reaches the base view's handling.
        if (event.getPointerCount() > 1 || isHandlingTouch()) {
            switch (event.getActionMasked()) {
                // A down event has one pointer, so it only gets here while already zoomed; it
                // records where the pan starts.
                case MotionEvent.ACTION_DOWN:
                    lastX = event.getX();
                    lastY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // During a pinch the detector moves the picture, so only the reference point
                    // is updated; this keeps the first pan move after the pinch from jumping.
                    if (!scaling && scale > 1f) {
                        imageMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                        applyMatrix();
                    }
                    lastX = event.getX();
                    lastY = event.getY();
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // When a finger lifts, the pan continues from a finger that stays down. If
                    // pointer 0 lifts, pointer 1 is used; otherwise pointer 0.
                    lastX = event.getX(event.getActionIndex() == 0 ? 1 : 0);
                    lastY = event.getY(event.getActionIndex() == 0 ? 1 : 0);
                    break;
                default:
                    break;
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    private void applyMatrix() {
        if (getScaleType() != ScaleType.MATRIX) {
            // Zooming starts from the picture as the layout fitted it.
            fitType = getScaleType();
            // preConcat puts the layout's fitting underneath the zoom already posted in onScale,
            // so the picture is fitted first and then zoomed around the focus point.
            imageMatrix.preConcat(getImageMatrix());
        }
        setScaleType(ScaleType.MATRIX);
        setImageMatrix(imageMatrix);
    }
}
