/*
 * Runs the photo request named by the launching Intent's PhotoRequest extra. Value 10 takes one
 * camera shot and crops it, 11 picks one image and crops it, 12 picks several and returns them,
 * and 13 takes several shots through CaptureReceiptsFragment. Camera modes need the CAMERA
 * permission first, and picked images are copied into the app cache so every result is a local
 * path plus URI in a GalleryPhotoInfo. The camera output file and URI and the photo waiting for
 * cropping survive recreation through saved state. The result goes back to the caller under
 * SelectedPhotos (a list) or CroppedBitmap (a path) just before finishing.
 */
package com.obrano.wand.gallery.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.util.PermissionUtils;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.LogInstrumentation;
import com.obrano.wand.R;
import com.obrano.wand.common.ui.BaseActivity;
import com.obrano.wand.common.ui.UiUtils;
import com.obrano.wand.common.ui.FragmentNavigator;
import com.obrano.wand.gallery.dto.GalleryPhotoInfo;

import com.obrano.wand.gallery.ui.FileHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * This is a routing activity that handles photo picking and camera capture.
 */
@Instrumented
public class GalleryActivity extends BaseActivity implements
    ImageCropFragment.CropListener, CaptureReceiptsFragment.ReceiptActionListener
{
    private static final String TAG = "GalleryActivity";

    private ActivityResultLauncher<PickVisualMediaRequest> singlePickerLauncher;
    private ActivityResultLauncher<PickVisualMediaRequest> multiPickerLauncher;

    private String pageTitle;

    /**
     * Where the camera app writes the current shot. It is set before each launch and read back in
     * onActivityResult.
     */
    private File cameraOutputFile;
    private Uri cameraOutputUri;
    /**
     * A photo waiting for the crop screen; while it is non-null, onStart and onResume show
     * ImageCropFragment for it.
     */
    private GalleryPhotoInfo pendingPhoto;

    /**
     * Copies the picker's content URI into a new file under cache/picker_images in 8 KB chunks and
     * describes that copy. Returns null when the stream cannot be opened or anything throws, and
     * callers then drop that image. createTempFile adds its own random part after the timestamp
     * prefix, so names stay unique.
     */
    private GalleryPhotoInfo copyPickedImageToCache(Uri sourceUri)
    {
        try
        {
            File cacheDir = new File(getCacheDir(), "picker_images");
            if(!cacheDir.exists())
            {
                cacheDir.mkdirs();
            }

            File destFile = File.createTempFile("picked_" + System.currentTimeMillis() + "_", ".jpg", cacheDir);

            // try-with-resources closes both streams, including on the early null return.
            try (InputStream in = getContentResolver().openInputStream(sourceUri);
                 FileOutputStream out = new FileOutputStream(destFile))
            {
                if(in == null)
                {
                    return null;
                }

                byte[] buffer = new byte[8192];
                int length;
                while ((length = in.read(buffer)) != -1)
                {
                    out.write(buffer, 0, length);
                }
            }

            GalleryPhotoInfo photoInfo = new GalleryPhotoInfo();
            photoInfo.mPhotoUri = Uri.fromFile(destFile).toString();
            photoInfo.photoPath = destFile.getAbsolutePath();
            // The rotation is read from the copied file's EXIF data.
            photoInfo.rotationDegree = FileHelper.ImageHelper.getExifRotation(destFile.getAbsolutePath());
            return photoInfo;
        }
        catch (Exception e)
        {
            LogInstrumentation.e(TAG, "Failed to copy picker URI to cache", e);
            return null;
        }
    }

    /**
     * Starts the action chosen by PhotoRequest. Camera modes reach this only after the permission
     * is confirmed, and picker modes reach it directly from onCreate. Without the extra it does
     * nothing, and other values start nothing either.
     */
    private void handleIntentRequest()
    {
        Intent intent = getIntent();
        if(intent == null || !intent.hasExtra("PhotoRequest"))
        {
            return;
        }

        if(intent.hasExtra("pageTitle"))
        {
            pageTitle = intent.getStringExtra("pageTitle");
        }

        int request = intent.getIntExtra("PhotoRequest", 0);
        switch (request)
        {
            // Single camera capture, followed by cropping
            case 10:
                // Request code 111 marks a single shot, whose result becomes pendingPhoto and is
                // then cropped.
                launchCamera(111);
                break;

            // Single image from the photo picker
            case 11:
                singlePickerLauncher.launch(new PickVisualMediaRequest.Builder()
                    .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
                break;

            // Several images from the photo picker
            case 12:
                multiPickerLauncher.launch(new PickVisualMediaRequest.Builder()
                    .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
                break;

            // Multi-photo camera capture
            case 13:
                // Request code 113 marks a shot for the multi-photo screen.
                launchCamera(113);
                break;
        }
    }

    /**
     * The picker gives null when the user backs out; then, or when the copy fails, the activity
     * finishes without setting a result. Otherwise the copy opens the crop screen at once and is
     * also kept in pendingPhoto.
     */
    private void onSinglePicked(Uri uri)
    {
        if(uri != null)
        {
            pendingPhoto = copyPickedImageToCache(uri);
            if(pendingPhoto != null)
            {
                FragmentNavigator.resetAndReplace(getSupportFragmentManager(), android.R.id.content,
                    ImageCropFragment.newInstance(pendingPhoto.photoPath, Uri.parse(pendingPhoto.mPhotoUri),
                        pendingPhoto.rotationDegree, (byte) 12, false));
            }
            else
            {
                finish();
            }
        }
        else
        {
            finish();
        }
    }

    /**
     * A null or empty list finishes without a result. Images that fail to copy are skipped, so the
     * returned list can be shorter than the pick, or even empty, and still come with RESULT_OK.
     */
    private void onMultiplePicked(List<Uri> uris)
    {
        if(uris != null && !uris.isEmpty())
        {
            ArrayList<GalleryPhotoInfo> pickedPhotos = new ArrayList<>();
            for (Uri uri : uris)
            {
                GalleryPhotoInfo info = copyPickedImageToCache(uri);
                if(info != null)
                {
                    pickedPhotos.add(info);
                }
            }

            Intent resultIntent = new Intent();
            resultIntent.putParcelableArrayListExtra("SelectedPhotos", pickedPhotos);
            setResult(RESULT_OK, resultIntent);
        }
        finish();
    }

    /**
     * Has the DialogInterface.OnClickListener shape so it can be passed as a method reference;
     * closing the dialog also ends the activity.
     */
    private void dismissPermissionDialog(DialogInterface dialog, int button)
    {
        dialog.dismiss();
        finish();
    }

    /**
     * The first multi-mode shot creates CaptureReceiptsFragment with that photo, and later shots
     * are added to it. The cast assumes that any fragment already in the content container is that
     * fragment.
     */
    private void showCaptureResult(GalleryPhotoInfo photoInfo, int requestCode)
    {
        CaptureReceiptsFragment capture = (CaptureReceiptsFragment) getSupportFragmentManager()
            .findFragmentById(android.R.id.content);
        if(capture == null)
        {
            FragmentNavigator.resetAndReplace(getSupportFragmentManager(), android.R.id.content,
                CaptureReceiptsFragment.newInstance(photoInfo));
        }
        else
        {
            // 114 is a retake, which replaces the last photo
            capture.addPhoto(photoInfo, requestCode == 114);
        }
    }

    /**
     * Without the CAMERA permission the activity closes with no transition animation. Otherwise it
     * clears pendingPhoto so an old crop does not reappear on resume, creates a new output file
     * and URI, and grants the camera app write access to it. requestCode comes back in
     * onActivityResult to tell a single shot (111), an added shot (113) and a retake (114) apart.
     */
    private void launchCamera(int requestCode)
    {
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
            != PackageManager.PERMISSION_GRANTED)
        {
            finish();
            overridePendingTransition(0, 0);
            return;
        }

        pendingPhoto = null;
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraOutputFile = FileHelper.ImageHelper.createImageFile(this);
        cameraOutputUri = FileHelper.ImageHelper.getUriForFile(cameraOutputFile, this);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraOutputUri);
        cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(cameraIntent, requestCode);
    }

    /**
     * Missing permissions are requested with requestCode and answered in
     * onRequestPermissionsResult; if all are held, the request runs at once.
     */
    private void requestPermissionsOrRun(Integer requestCode, String... permissions)
    {
        if(!PermissionUtils.hasPermissions(this, permissions))
        {
            ActivityCompat.requestPermissions(this, permissions, requestCode);
        }
        else
        {
            handleIntentRequest();
        }
    }

    @Override
    public void retakePhoto(boolean replace)
    {
        // Example: replace=true launches 114, which overwrites the last photo; false launches 113,
        // which adds one.
        launchCamera(replace ? 114 : 113);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if(resultCode == RESULT_OK)
        {
            // No fragment is shown here. onResume runs after this callback and opens the crop
            // screen for the new pendingPhoto.
            if(requestCode == 111)
            {
                if(cameraOutputFile != null && cameraOutputUri != null)
                {
                    pendingPhoto = new GalleryPhotoInfo();
                    pendingPhoto.mPhotoUri = cameraOutputUri.toString();
                    pendingPhoto.photoPath = cameraOutputFile.getAbsolutePath();
                    pendingPhoto.rotationDegree = FileHelper.ImageHelper.getExifRotation(cameraOutputFile.getAbsolutePath());
                    FileHelper.UriFileResolver.scanFile(cameraOutputFile.getAbsolutePath(), this);
                }
            }
            else if(requestCode == 113
                || requestCode == 114)
            {
                // If either output value is missing, the shot is dropped without showing anything.
                if(cameraOutputFile != null && cameraOutputUri != null)
                {
                    GalleryPhotoInfo photoInfo = new GalleryPhotoInfo();
                    photoInfo.mPhotoUri = cameraOutputUri.toString();
                    photoInfo.photoPath = cameraOutputFile.getAbsolutePath();
                    photoInfo.rotationDegree = FileHelper.ImageHelper.getExifRotation(cameraOutputFile.getAbsolutePath());
                    FileHelper.UriFileResolver.scanFile(cameraOutputFile.getAbsolutePath(), this);
                    showCaptureResult(photoInfo, requestCode);
                }
            }
        }
        else
        {
            // A cancelled extra shot (113) keeps the existing photo screen and ends the activity
            // only when no screen exists yet, which is the case when the first shot is cancelled.
            // Any other cancel, including a retake (114) or a single shot (111), finishes.
            if(requestCode == 113)
            {
                CaptureReceiptsFragment capture = (CaptureReceiptsFragment) getSupportFragmentManager()
                        .findFragmentById(android.R.id.content);
                if(capture == null)
                {
                    finish();
                }
            }
            else
            {
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The launchers are registered on every create, before the activity is started as the
        // Activity Result API requires, so picker results can still arrive after recreation.
        singlePickerLauncher = registerForActivityResult(
            new ActivityResultContracts.PickVisualMedia(), this::onSinglePicked);

        multiPickerLauncher = registerForActivityResult(
            new ActivityResultContracts.PickMultipleVisualMedia(), this::onMultiplePicked);

        // A recreated activity restores the camera output and the pending photo and returns
        // without starting a new request, so the camera or picker is not launched a second time.
        if(savedInstanceState != null)
        {
            String savedPath = savedInstanceState.getString("cameraOutputFile");
            if(savedPath != null)
            {
                cameraOutputFile = new File(savedPath);
            }
            cameraOutputUri = savedInstanceState.getParcelable("cameraOutputUri");
            pendingPhoto = savedInstanceState.getParcelable("pendingPhoto");
            return;
        }

        Intent intent = getIntent();
        if(intent == null || !intent.hasExtra("PhotoRequest"))
        {
            return;
        }

        int request = intent.getIntExtra("PhotoRequest", 0);
        switch (request)
        {
            // Camera modes go through the permission check with 11, a permission request code
            // unrelated to the PhotoRequest values; the system photo picker needs no permission.
            case 10:
            case 13:
                requestPermissionsOrRun(11, Manifest.permission.CAMERA);
                break;

            case 11:
            case 12:
                handleIntentRequest();
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState)
    {
        super.onSaveInstanceState(outState);
        if(cameraOutputFile != null)
        {
            // The keys must match the ones onCreate reads back.
            outState.putString("cameraOutputFile", cameraOutputFile.getAbsolutePath());
        }
        outState.putParcelable("cameraOutputUri", cameraOutputUri);
        outState.putParcelable("pendingPhoto", pendingPhoto);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        pendingPhoto = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
        @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Checks the permission directly first, then the grant array, before giving up. When the
        // rationale cannot be shown after a denial, meaning the user chose not to be asked again,
        // a dialog explains and closes the activity on OK. An empty grant array, which means the
        // request was interrupted, or a plain denial just finishes.
        if(requestCode == 11)
        {
            boolean cameraGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
            if(cameraGranted)
            {
                handleIntentRequest();
            }
            else if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                handleIntentRequest();
            }
            else
            {
                boolean neverAskAgain = !ActivityCompat.shouldShowRequestPermissionRationale(
                    this, Manifest.permission.CAMERA);
                if(grantResults.length != 0 && neverAskAgain)
                {
                    UiUtils.showTitleAndButtonDialog(this,
                        getString(R.string.camera_and_external_storage_permission),
                        getString(R.string.camera_and_external_storage_denial_msg),
                        getString(R.string.ok), this::dismissPermissionDialog);
                }
                else
                {
                    finish();
                }
            }
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Reopens the crop screen for pendingPhoto unless it is already showing, for example after
        // a single shot (111) returns or after recreation has restored pendingPhoto.
        if(pendingPhoto != null)
        {
            Fragment current = getSupportFragmentManager().findFragmentById(android.R.id.content);
            if(!(current instanceof ImageCropFragment))
            {
                FragmentNavigator.resetAndReplace(getSupportFragmentManager(), android.R.id.content,
                    ImageCropFragment.newInstance(pendingPhoto.photoPath, Uri.parse(pendingPhoto.mPhotoUri),
                        pendingPhoto.rotationDegree, (byte) 12, true));
            }
        }
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // Like onResume, this keeps a crop screen that is already shown.
        if(pendingPhoto != null
            && !(getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof ImageCropFragment))
        {
            FragmentNavigator.resetAndReplace(getSupportFragmentManager(), android.R.id.content,
                ImageCropFragment.newInstance(pendingPhoto.photoPath, Uri.parse(pendingPhoto.mPhotoUri),
                    pendingPhoto.rotationDegree, (byte) 12, true));
        }
    }

    @Override
    public void onPhotosSelected(ArrayList<GalleryPhotoInfo> photosList)
    {
        Intent intent = new Intent();
        // Uses SelectedPhotos, the same key the multi-picker result uses, so the caller reads both
        // the same way.
        intent.putParcelableArrayListExtra("SelectedPhotos", photosList);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onImageCropped(String croppedImagePath)
    {
        Intent intent = new Intent();
        // The extra named CroppedBitmap carries a file path string, not a bitmap.
        intent.putExtra("CroppedBitmap", croppedImagePath);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onRetake()
    {
        // Drops the photo being cropped before a new single shot (111), whose result sets
        // pendingPhoto again.
        pendingPhoto = null;
        launchCamera(111);
    }
}
