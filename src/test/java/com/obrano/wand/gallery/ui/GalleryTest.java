package com.obrano.wand.gallery.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrano.wand.R;
import com.obrano.wand.testing.AppRun;
import com.obrano.wand.testing.ShadowPlayServices;
import com.obrano.wand.worker.common.ui.WorkerUpdateProfileActivity;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import profile.ProfileManager;
import stubs.backend.StandInServer;

/**
 * Job 13: on "Edit profile" worker1 (whose client lets workers change their photo) taps the picture
 * and takes a photo: GalleryActivity starts the camera on a file of its own, then shows the photo in
 * ImageCropFragment; "Use photo" hands the file back to the profile, which shows it, and saving
 * uploads it, so the stand-in's profile then names that photo.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlayServices.class, instrumentedPackages = "com.google.android.gms.common")
public class GalleryTest {

    private static StandInServer server;

    @BeforeClass
    public static void startStandIn() throws Exception {
        server = StandInServer.start(0);
    }

    @AfterClass
    public static void stopStandIn() {
        server.stop();
    }

    @Test
    public void workerTakesCropsAndSavesAProfilePhoto() throws Exception {
        Application app = AppRun.online(server);
        ProfileManager.getInstance().profileInfo = null; // none cached by an earlier test's app in this JVM
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Activity profile = AppRun.open(openMenuRow(AppRun.signIn("worker1", "Wkr#Pass1"), "Edit profile"));
        TextView lastName = profile.findViewById(R.id.last_name);
        assertTrue(AppRun.waitFor(() -> "Park".equals(lastName.getText().toString())));

        profile.findViewById(R.id.update_profile_picture).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // take a photo
        Intent galleryRequest = AppRun.nextStarted(profile);
        assertEquals(GalleryActivity.class.getName(), galleryRequest.getComponent().getClassName());
        ActivityController<GalleryActivity> gallery = Robolectric.buildActivity(GalleryActivity.class, galleryRequest).setup();
        Intent camera = AppRun.nextStarted(gallery.get());
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());

        // the camera app writes its picture through the output the gallery gave it
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File photo = new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment());
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
        gallery.pause().stop();
        shadowOf(gallery.get()).receiveResult(camera, Activity.RESULT_OK, null);
        gallery.restart().resume();
        AppRun.idle();
        ImageCropFragment crop = AppRun.fragment(gallery.get(), ImageCropFragment.class);
        assertNotNull("the photo is shown for cropping", crop);
        crop.requireView().findViewById(R.id.use_photo).performClick();
        assertTrue(AppRun.waitFor(gallery.get()::isFinishing));
        Intent cropped = shadowOf(gallery.get()).getResultIntent();
        assertEquals(photo.getAbsolutePath(), cropped.getStringExtra("CroppedBitmap"));

        shadowOf(profile).receiveResult(galleryRequest, Activity.RESULT_OK, cropped);
        ImageView picture = profile.findViewById(R.id.update_profile_image);
        assertTrue("the new photo shown", AppRun.waitFor(() -> picture.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 40));
        profile.findViewById(R.id.save_btn).performClick();
        assertTrue("saved and left", AppRun.waitFor(profile::isFinishing));

        ProfileManager.getInstance().profileInfo = null;
        AppRun.open(new Intent(app, WorkerUpdateProfileActivity.class));
        assertTrue("the stand-in's profile names the uploaded photo", AppRun.waitFor(() -> ProfileManager.getInstance().profileInfo != null
                && ("profile_photo/" + photo.getName()).equals(ProfileManager.getInstance().profileInfo.getPhotoUrl())));
    }

    /** Opens the home's menu through its header and taps the row with the given title. */
    private static Intent openMenuRow(Activity home, String title) {
        while (shadowOf(home).getNextStartedActivity() != null) {
            AppRun.idle(); // screens the home started itself (a permission request)
        }
        home.findViewById(R.id.ibtn_header_right).performClick();
        RecyclerView rows = home.findViewById(R.id.menu_items);
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            rows.scrollToPosition(i);
            AppRun.idle();
            for (int c = 0; c < rows.getChildCount(); c++) {
                TextView text = rows.getChildAt(c).findViewById(R.id.option_title);
                if (title.contentEquals(text.getText())) {
                    rows.getChildAt(c).performClick();
                    return AppRun.nextStarted(home);
                }
            }
        }
        throw new AssertionError("no menu row " + title);
    }
}
