/*
 * Shows a picked or captured photo under a circle or rectangle overlay so the user can drag it,
 * and reports back through a CropListener that is the host activity. newInstance packs the path,
 * URI, rotation, shape and camera flag into arguments that onCreate reads. onCreateView binds the
 * views and wires the buttons and drag listener, and onResume loads a screen-sized bitmap into the
 * image view. Pressing use photo runs cropImage on a background task. The cropping flag blocks a
 * second start until onPostExecute clears it, and onDestroy cancels that task and drops the view
 * references.
 */
package com.obrano.wand.gallery.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.Logger;

import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.obrano.wand.R;
import com.obrano.wand.common.ui.BaseFragment;
import com.obrano.wand.common.ui.customview.TouchImageView;

import com.obrano.wand.gallery.ui.FileHelper;

import app.labels.LocalizedLabels;

@Instrumented
public class ImageCropFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = ImageCropFragment.class.getName();
    /**
     * True from the start of cropImage until onPostExecute runs; onClick and isIdle read it.
     */
    private boolean cropping;
    private boolean fromCamera;
    private AsyncTask cropTask;
    private ImageView shapeView;
    private TouchImageView imageView;
    private CropListener listener;
    private Uri imageUri;
    private String imagePath;
    /**
     * Shape code: 11 selects the circle overlay in setupViews and any other value the rectangle.
     * onCreate replaces this default with the argument.
     */
    private byte shapeType = 12;
    /**
     * Degrees from the arguments, passed to the bitmap loader and used to rotate the normalized
     * crop about its centre.
     */
    private int imageRotation = 0;
    /**
     * Finger position at ACTION_DOWN; each move measures its delta from this point.
     */
    private final PointF touchDownPoint = new PointF();
    /**
     * Reset to the view's X and Y after every ACTION_MOVE, so the next move's delta is added to
     * the latest position.
     */
    private PointF imageOffset = new PointF();

    /**
     * Implemented by the host activity, which onAttach casts to this type.
     */
    public interface CropListener {
        void onImageCropped(String croppedImagePath);

        void onRetake();
    }

    /**
     * The flag is set before the task starts, so onClick cannot start a second crop while this one
     * runs.
     */
    private void cropImage() {
        this.cropping = true;
        this.cropTask = AsyncTaskInstrumentation.execute(new AsyncTask<Void, Void, RectF>() {
            @Override
            public RectF doInBackground(Void... voidArr) {
                try {
                    // Starts from the image view's bounds in its parent; for example, an 800x600
                    // view at (-100, 50) gives (-100, 50, 700, 650) before the edges are adjusted
                    // below.
                    RectF rectF = new RectF(ImageCropFragment.this.imageView.getX(), ImageCropFragment.this.imageView.getY(), ImageCropFragment.this.imageView.getX() + ImageCropFragment.this.imageView.getWidth(), ImageCropFragment.this.imageView.getY() + ImageCropFragment.this.imageView.getHeight());
                    int imageViewWidth = Utility.getImageViewWidth(ImageCropFragment.this.imageView);
                    int imageViewHeight = Utility.getImageViewHeight(ImageCropFragment.this.imageView);
                    // A negative X means part of the image is pushed past the left edge, and the
                    // hidden amount becomes the left edge; X = -100 gives a left of 100.
                    if (ImageCropFragment.this.imageView.getX() < 0.0f) {
                        rectF.left = Math.abs(ImageCropFragment.this.imageView.getX());
                    }
                    if (ImageCropFragment.this.imageView.getY() < 0.0f) {
                        rectF.top = Math.abs(ImageCropFragment.this.imageView.getY());
                    }
                    // When the image sits below the top, an overhang past imageViewHeight pulls
                    // the bottom in, less the current top. For example, Y = 50, height 600 and
                    // imageViewHeight 500 give 150 - 50 = 100, so the bottom goes from 650 to 550.
                    // Otherwise the remaining gap is added to the top. The int-cast guard applies
                    // either change only when it is smaller than the rectangle's height.
                    if (ImageCropFragment.this.imageView.getY() > 0.0f) {
                        float y = ImageCropFragment.this.imageView.getY() + ImageCropFragment.this.imageView.getHeight();
                        if (imageViewHeight < y) {
                            float bottomOverflow = (y - imageViewHeight) - rectF.top;
                            if (((int) bottomOverflow) < rectF.height()) {
                                rectF.bottom -= bottomOverflow;
                            }
                        } else {
                            float topGap = (imageViewHeight - ImageCropFragment.this.imageView.getY()) - ImageCropFragment.this.imageView.getHeight();
                            if (((int) topGap) < rectF.height()) {
                                rectF.top += topGap;
                            }
                        }
                    }
                    // This mirrors the vertical case for the horizontal edge. The guard
                    // compares against rectF.width().
                    if (ImageCropFragment.this.imageView.getX() > 0.0f) {
                        float x = ImageCropFragment.this.imageView.getX() + ImageCropFragment.this.imageView.getWidth();
                        if (imageViewWidth < x) {
                            float rightOverflow = (x - imageViewWidth) - rectF.left;
                            if (((int) rightOverflow) < rectF.width()) {
                                rectF.right -= rightOverflow;
                            }
                        } else {
                            float leftGap = (imageViewWidth - ImageCropFragment.this.imageView.getX()) - ImageCropFragment.this.imageView.getWidth();
                            if (((int) leftGap) < rectF.width()) {
                                rectF.left += leftGap;
                            }
                        }
                    }
                    // Divides each edge by the measured width or height, expressing the crop as
                    // fractions of that size.
                    RectF normalizedCrop = new RectF(rectF.left / Utility.getImageViewWidth(ImageCropFragment.this.imageView), rectF.top / Utility.getImageViewHeight(ImageCropFragment.this.imageView), rectF.right / Utility.getImageViewWidth(ImageCropFragment.this.imageView), rectF.bottom / Utility.getImageViewHeight(ImageCropFragment.this.imageView));
                    Matrix matrix = new Matrix();
                    // Maps the unit square onto the normalized crop, then rotates it by
                    // imageRotation about (0.5, 0.5).
                    matrix.setRectToRect(new RectF(0.0f, 0.0f, 1.0f, 1.0f), normalizedCrop, Matrix.ScaleToFit.FILL);
                    matrix.postRotate(ImageCropFragment.this.imageRotation, 0.5f, 0.5f);
                    RectF unitRect = new RectF(0.0f, 0.0f, 1.0f, 1.0f);
                    // Writes the bounds of the mapped unit square back into normalizedCrop, which
                    // is used only in the log line below.
                    matrix.mapRect(normalizedCrop, unitRect);
                    Logger.info(ImageCropFragment.TAG, "Total Crop :" + normalizedCrop + ", Crop area :" + rectF + ", Src :" + unitRect);
                    // A non-null return is what onPostExecute takes as success.
                    return rectF;
                } catch (Exception e) {
                    Logger.error(ImageCropFragment.TAG, e);
                    return null;
                }
            }

            @Override
            public void onPostExecute(RectF rectF) {
                // Cleared before the checks, so the user can press use photo again after a failed
                // crop.
                ImageCropFragment.this.cropping = false;
                if (ImageCropFragment.this.listener == null || rectF == null) {
                    return;
                }
                // The listener receives imagePath; the rectangle itself is not passed on.
                ImageCropFragment.this.listener.onImageCropped(ImageCropFragment.this.imagePath);
            }
        }, new Void[0]);
    }

    /** Finds the shape overlay and the movable image in the inflated layout. */
    private void bindViews(View view) {
        this.shapeView = view.findViewById(R.id.cp_shape);
        this.imageView = view.findViewById(R.id.cp_img);
    }

    /** Lets go of the image's touch handling before the views are dropped. */
    private void unbindViews() {
        if (this.imageView != null) {
            this.imageView.setOnTouchListener(null);
        }
    }

    /**
     * With no path argument this returns before anything is wired, so both buttons and the drag
     * listener stay unset.
     */
    private void setupViews(View view) {
        if (this.imagePath == null) {
            Logger.debug(TAG, "Image crop :Image path null");
            return;
        }
        this.shapeView = view.findViewById(R.id.cp_shape);
        this.imageView = view.findViewById(R.id.cp_img);
        final TextView textView = view.findViewById(R.id.lbl_heading);
        textView.setText(LocalizedLabels.INSTANCE.getMoveAndScale(getActivity()));
        Button usePhotoButton = view.findViewById(R.id.use_photo);
        usePhotoButton.setText(LocalizedLabels.INSTANCE.getUsePhoto(getActivity()));
        usePhotoButton.setOnClickListener(this);
        Button retakeButton = view.findViewById(R.id.retake);
        retakeButton.setText(LocalizedLabels.INSTANCE.getRetake(getActivity()));
        // Retake gets a listener only for camera shots; for other sources the button is hidden.
        if (this.fromCamera) {
            retakeButton.setOnClickListener(this);
        } else {
            retakeButton.setVisibility(View.GONE);
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Read once here; the drag listener keeps the image's centre inside these bounds.
        final int screenHeight = displayMetrics.heightPixels;
        final int screenWidth = displayMetrics.widthPixels;
        this.shapeView.setImageResource((int) this.shapeType == 11 ? R.drawable.photo_crop_circle : R.drawable.photo_crop_rect);
        this.imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                // While isHandlingTouch() is true the event is not consumed, so TouchImageView handles it
                // instead of this drag logic.
                if (ImageCropFragment.this.imageView.isHandlingTouch()) {
                    return false;
                }
                int action = motionEvent.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    ImageCropFragment.this.touchDownPoint.x = motionEvent.getX();
                    ImageCropFragment.this.touchDownPoint.y = motionEvent.getY();
                } else if (action == MotionEvent.ACTION_UP) {
                    // A release is forwarded as a click on the view.
                    v.performClick();
                } else if (action == MotionEvent.ACTION_MOVE) {
                    // Delta from the down point. Each axis moves only if the view's centre stays
                    // strictly inside the screen. For example, offset X = -300, delta -150 and
                    // half width 400 give -450 + 400 = -50, which fails the > 0 check, so X stays
                    // where it was.
                    PointF pointF = new PointF(motionEvent.getX() - ImageCropFragment.this.touchDownPoint.x, motionEvent.getY() - ImageCropFragment.this.touchDownPoint.y);
                    int width = ImageCropFragment.this.imageView.getWidth() / 2;
                    int height = ImageCropFragment.this.imageView.getHeight() / 2;
                    float movedX = ImageCropFragment.this.imageOffset.x + pointF.x;
                    float halfWidth = width;
                    if (movedX + halfWidth > 0.0f) {
                        float maxX = screenWidth;
                        if (ImageCropFragment.this.imageOffset.x + pointF.x + halfWidth < maxX) {
                            // The int cast drops the fractional part of the new position.
                            ImageCropFragment.this.imageView.setX((int) (ImageCropFragment.this.imageOffset.x + pointF.x));
                        }
                    }
                    float movedY = ImageCropFragment.this.imageOffset.y + pointF.y;
                    float halfHeight = height;
                    if (movedY + halfHeight > 0.0f) {
                        float maxY = screenHeight;
                        if (ImageCropFragment.this.imageOffset.y + pointF.y + halfHeight < maxY) {
                            ImageCropFragment.this.imageView.setY((int) (ImageCropFragment.this.imageOffset.y + pointF.y));
                        }
                    }
                    ImageCropFragment.this.imageOffset = new PointF(ImageCropFragment.this.imageView.getX(), ImageCropFragment.this.imageView.getY());
                }
                // Every event that reaches this point is consumed, whatever its action.
                return true;
            }
        });
    }

    /**
     * uri must not be null because toString is called on it; these keys are the ones onCreate
     * reads.
     */
    public static ImageCropFragment newInstance(String imagePath, Uri uri, int rotation, byte shapeType, boolean fromCamera) {
        ImageCropFragment imageCropFragment = new ImageCropFragment();
        Bundle bundle = new Bundle();
        bundle.putString("crop_image_url", imagePath);
        bundle.putString("crop_image_uri", uri.toString());
        bundle.putByte("crop_shape_type", shapeType);
        bundle.putInt("crop_image_rotation", rotation);
        bundle.putBoolean("is_from_camera", fromCamera);
        imageCropFragment.setArguments(bundle);
        return imageCropFragment;
    }

    /**
     * Loads a bitmap scaled to the screen size with the stored rotation; a null or recycled result
     * leaves the view as it was.
     */
    private void cropBitmapPreview() {
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        FileHelper.loadScaledBitmap(this.imagePath, this.imageUri, this.imageRotation, displayMetrics.widthPixels, displayMetrics.heightPixels, new FileHelper.BitmapCallback() {
            @Override
            public void onBitmapReady(Bitmap bitmap) {
                if (bitmap == null || bitmap.isRecycled()) {
                    return;
                }
                ImageCropFragment.this.imageView.setImageBitmap(bitmap);
                ImageCropFragment.this.imageView.invalidate();
            }
        }, getActivity());
    }

    private void refreshPreview() {
        cropBitmapPreview();
    }

    /**
     * Idle means no crop task is currently running.
     */
    public boolean isIdle() {
        return !this.cropping;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host must implement CropListener; otherwise the cast failure is rethrown with
            // the activity in the message.
            this.listener = (CropListener) activity;
        } catch (ClassCastException unused) {
            throw new ClassCastException(activity.toString() + " must implement crop image fragment Listener");
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Retake is only clickable for camera images, and use photo is ignored while a crop is
        // running.
        if (id == R.id.retake) {
            this.listener.onRetake();
        } else if (id == R.id.use_photo && !this.cropping) {
            cropImage();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        // Unless both the path and shape keys are present, every field keeps its default, so
        // imagePath stays null and setupViews wires nothing.
        if (arguments == null || !arguments.containsKey("crop_image_url") || !arguments.containsKey("crop_shape_type")) {
            return;
        }
        this.imagePath = arguments.getString("crop_image_url");
        // The URI is optional; without the key imageUri stays null.
        if (arguments.containsKey("crop_image_uri")) {
            this.imageUri = Uri.parse(arguments.getString("crop_image_uri"));
        }
        this.shapeType = arguments.getByte("crop_shape_type");
        this.imageRotation = arguments.getInt("crop_image_rotation");
        this.fromCamera = arguments.getBoolean("is_from_camera");
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The base class's view is what gets returned; the inflated crop layout is passed to
        // setContentView after binding and setup.
        View onCreateView = super.onCreateView(layoutInflater, viewGroup, bundle);
        View inflate = layoutInflater.inflate(R.layout.common_image_crop_fragment, viewGroup, false);
        bindViews(inflate);
        setupViews(inflate);
        setContentView(inflate);
        return onCreateView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbindViews();
        AsyncTask asyncTask = this.cropTask;
        if (asyncTask != null) {
            // Cancelling with interruption means onPostExecute does not run for this task.
            asyncTask.cancel(true);
        }
        this.imageView = null;
        this.shapeView = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The bitmap is reloaded on every resume, not only the first.
        refreshPreview();
    }
}
