/*
 * Makes a view look rotated, scaled, translated or faded by attaching a zero-length, fill-after
 * Animation to it, whose applyTransformation rebuilds the matrix and alpha from fields on every
 * draw. of() caches one instance per view in a weak map, and replaces it when the view's current
 * animation is some other object. Each transform setter first snapshots the current on-screen
 * bounds with updateBounds, then changes the field, then calls invalidateBounds. invalidateBounds
 * makes the parent repaint the union of the old and new bounds. computeMatrix is shared by bounds
 * computation and drawing, so both always see the same transform.
 */
package app.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public final class ViewTransformAnimation extends Animation {
	// True on platform versions below API 11
	public static final boolean LEGACY_SDK = Integer.valueOf(Build.VERSION.SDK) < 11;

	/**
	 * The value refers to its view only through a WeakReference, so an entry does not keep its key
	 * reachable and is dropped once the view is collected.
	 */
	private static final WeakHashMap<View, ViewTransformAnimation> animators = new WeakHashMap<View, ViewTransformAnimation>();

	public static ViewTransformAnimation of(final View view) {
		ViewTransformAnimation animation = animators.get(view);
		// A fresh instance starts from identity values, so earlier rotation, scale or translation
		// is lost when the view's animation was replaced or cleared.
		if (animation == null || animation != view.getAnimation()) {
			animation = new ViewTransformAnimation(view);
			animators.put(view, animation);
		}
		return animation;
	}

	private final WeakReference<View> viewRef;
	private final Camera camera = new Camera();

	private final RectF bounds = new RectF();
	private final RectF tmpBounds = new RectF();

	private final Matrix matrix = new Matrix();

	private float alpha = 1;
	private float rotationX;
	private float rotationY;
	private float rotationZ;

	private float scaleX = 1;
	private float scaleY = 1;

	private float translationX;
	private float translationY;

	private float pivotX;
	private float pivotY;
	private boolean pivotSet;

	private ViewTransformAnimation(final View view) {
		// Zero duration plus fill-after makes the transformation take effect at once and persist,
		// so the view keeps drawing with whatever the fields currently hold.
		setDuration(0);
		setFillAfter(true);
		view.setAnimation(this);
		viewRef = new WeakReference<View>(view);
	}

	/**
	 * Maps the view's local rectangle through the transform, then shifts it into parent
	 * coordinates. For example, a 100x50 view at left 10, top 20 with scale 2 about the default
	 * centre maps to (-50,-25,150,75), then to (-40,-5,160,95).
	 */
	private void computeBounds(final RectF bounds, final View view) {
		bounds.set(0, 0, view.getWidth(), view.getHeight());

		final Matrix matrix = this.matrix;
		matrix.reset();
		computeMatrix(matrix, view);
		matrix.mapRect(bounds);

		bounds.offset(view.getLeft(), view.getTop());

		// Keeps left <= right and top <= bottom so the later union and invalidate work on an
		// ordered rectangle.
		if (bounds.right < bounds.left) {
			final float tmp = bounds.right;
			bounds.right = bounds.left;
			bounds.left = tmp;
		}

		if (bounds.bottom < bounds.top) {
			final float tmp = bounds.top;
			bounds.top = bounds.bottom;
			bounds.bottom = tmp;
		}
	}

	/**
	 * Without rotation the incoming matrix is only post-multiplied, so it must start as identity;
	 * computeBounds resets it first.
	 */
	private void computeMatrix(final Matrix matrix, final View view) {
		final float w = view.getWidth();
		final float h = view.getHeight();

		final boolean pivotSet = this.pivotSet;
		// Once either pivot setter has run, both coordinates come from the fields. Setting only
		// pivotX to 10 on a 100x50 view gives pivot (10, 0), not (10, 25).
		final float pivotX = pivotSet ? this.pivotX : w / 2;
		final float pivotY = pivotSet ? this.pivotY : h / 2;

		final float rotateX = this.rotationX;
		final float rotateY = this.rotationY;
		final float rotateZ = this.rotationZ;

		if (rotateX != 0 || rotateY != 0 || rotateZ != 0) {
			final Camera camera = this.camera;
			camera.save();
			camera.rotateX(rotateX);
			camera.rotateY(rotateY);
			camera.rotateZ(-rotateZ);
			camera.getMatrix(matrix);
			camera.restore();
			// Moving the pivot to the origin before the camera rotation and back after it makes
			// the rotation turn about the pivot.
			matrix.preTranslate(-pivotX, -pivotY);
			matrix.postTranslate(pivotX, pivotY);
		}

		final float scaleX = this.scaleX;
		final float scaleY = this.scaleY;

		// With w = 100, pivotX = 50 and scaleX = 2, the shift is -(0.5)*(200-100) = -50, which
		// puts the pivot back at x = 50.
		if (scaleX != 1 || scaleY != 1) {
			matrix.postScale(scaleX, scaleY);
			// Shift back so the pivot point stays in place while scaling
			matrix.postTranslate(-(pivotX / w) * ((scaleX * w) - w), -(pivotY / h) * ((scaleY * h) - h));
		}

		// Translation is applied last, so it moves the view by unscaled pixels.
		matrix.postTranslate(translationX, translationY);
	}

	/**
	 * Relies on bounds still holding the pre-change rectangle from updateBounds. floor and ceil
	 * round outward so partly covered pixels are repainted too.
	 */
	private void invalidateBounds() {
		final View view = viewRef.get();
		if (view != null) {
			final View parent = (View) view.getParent();
			if (parent != null) {
				final RectF bounds = this.tmpBounds;
				computeBounds(bounds, view);
				bounds.union(this.bounds);
				parent.invalidate((int) Math.floor(bounds.left), (int) Math.floor(bounds.top), (int) Math.ceil(bounds.right), (int) Math.ceil(bounds.bottom));
			}
		}
	}

	/**
	 * If the view has been collected, bounds keeps its previous value.
	 */
	private void updateBounds() {
		final View view = viewRef.get();
		if (view != null) {
			computeBounds(bounds, view);
		}
	}

	@Override
	protected void applyTransformation(final float interpolatedTime, final Transformation transformation) {
		final View view = viewRef.get();

		if (view != null) {
			transformation.setAlpha(alpha);
			computeMatrix(transformation.getMatrix(), view);
		}
	}

	public float getAlpha() {
		return alpha;
	}

	public float getPivotX() {
		return pivotX;
	}

	public float getPivotY() {
		return pivotY;
	}

	public float getRotationZ() {
		return rotationZ;
	}
	public float getRotationX() {
		return rotationX;
	}

	public float getRotationY() {
		return rotationY;
	}

	public float getScaleX() {
		return scaleX;
	}

	public float getScaleY() {
		return scaleY;
	}

	/**
	 * Scroll is not stored here; this reads the view directly and returns 0 once the view is gone.
	 */
	public int getScrollX() {
		final View view = viewRef.get();
		return view == null ? 0 : view.getScrollX();
	}

	public int getScrollY() {
		final View view = viewRef.get();
		return view == null ? 0 : view.getScrollY();
	}

	public float getTranslationX() {
		return translationX;
	}

	public float getTranslationY() {
		return translationY;
	}

	/**
	 * Layout left plus translation only; scale and rotation do not affect this value.
	 */
	public float getX() {
		final View view = viewRef.get();
		return view == null ? 0 : view.getLeft() + translationX;
	}

	public float getY() {
		final View view = viewRef.get();
		return view == null ? 0 : view.getTop() + translationY;
	}

	/**
	 * Alpha does not move the view's footprint, so invalidating the view alone is enough and no
	 * bounds are tracked.
	 */
	public void setAlpha(final float alpha) {
		if (this.alpha != alpha) {
			this.alpha = alpha;
			final View view = viewRef.get();
			if (view != null) {
				view.invalidate();
			}
		}
	}

	/**
	 * The first call always runs, even with an equal value, because it switches the pivot from the
	 * centre default to the stored fields.
	 */
	public void setPivotX(final float pivotX) {
		if (!pivotSet || this.pivotX != pivotX) {
			updateBounds();
			pivotSet = true;
			this.pivotX = pivotX;
			invalidateBounds();
		}
	}

	public void setPivotY(final float pivotY) {
		if (!pivotSet || this.pivotY != pivotY) {
			updateBounds();
			pivotSet = true;
			this.pivotY = pivotY;
			invalidateBounds();
		}
	}

	public void setRotationZ(final float rotation) {
		if (this.rotationZ != rotation) {
			updateBounds();
			rotationZ = rotation;
			invalidateBounds();
		}
	}

	public void setRotationX(final float rotation) {
		if (this.rotationX != rotation) {
			updateBounds();
			rotationX = rotation;
			invalidateBounds();
		}
	}

	public void setRotationY(final float rotation) {
		if (this.rotationY != rotation) {
			updateBounds();
			rotationY = rotation;
			invalidateBounds();
		}
	}

	public void setScaleX(final float scaleX) {
		if (this.scaleX != scaleX) {
			updateBounds();
			this.scaleX = scaleX;
			invalidateBounds();
		}
	}

	public void setScaleY(final float scaleY) {
		if (this.scaleY != scaleY) {
			updateBounds();
			this.scaleY = scaleY;
			invalidateBounds();
		}
	}

	public void setScrollX(final int value) {
		final View view = viewRef.get();
		if (view != null) {
			view.scrollTo(value, view.getScrollY());
		}
	}

	public void setScrollY(final int value) {
		final View view = viewRef.get();
		if (view != null) {
			view.scrollTo(view.getScrollX(), value);
		}
	}

	public void setTranslationX(final float translationX) {
		if (this.translationX != translationX) {
			updateBounds();
			this.translationX = translationX;
			invalidateBounds();
		}
	}

	public void setTranslationY(final float translationY) {
		if (this.translationY != translationY) {
			updateBounds();
			this.translationY = translationY;
			invalidateBounds();
		}
	}

	/**
	 * Converts an absolute parent x into a translation: with left 30, setX(50) sets translationX
	 * to 20.
	 */
	public void setX(final float x) {
		final View view = viewRef.get();
		if (view != null) {
			setTranslationX(x - view.getLeft());
		}
	}

	public void setY(final float y) {
		final View view = viewRef.get();
		if (view != null) {
			setTranslationY(y - view.getTop());
		}
	}
}
