package com.obrano.wand.gallery.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.engagement2.EngagementManager;

import com.obrano.wand.R;
import com.obrano.wand.testing.AppRun;
import com.obrano.wand.testing.ShadowPlayServices;
import com.obrano.wand.worker.expense.ui.OtherExpenseFragment;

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

import stubs.backend.StandInServer;

/**
 * Worker1 opens "Add Expense", taps "Scan receipt" and takes a photo: GalleryActivity (request 13)
 * starts the camera on its own file and shows the photo in CaptureReceiptsFragment; "Use photo"
 * hands it back to OtherExpenseFragment, which lists it as attached receipt 1.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlayServices.class, instrumentedPackages = "com.google.android.gms.common")
public class ReceiptCaptureTest {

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
    public void workerScansAReceiptIntoAnExpense() throws Exception {
        Application app = AppRun.online(server);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Android creates the manifest's PicassoProvider at app start; Robolectric does not
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class, "com.obrano.wand.com.squareup.picasso");
        Activity home = AppRun.signIn("worker1", "Wkr#Pass1");
        // the expense screen needs the engagements the home loads
        assertTrue(AppRun.waitFor(() -> EngagementManager.sharedInstance().getEngagementsById() != null
                && !EngagementManager.sharedInstance().getEngagementsById().isEmpty()));
        FragmentActivity expense = (FragmentActivity) AppRun.open(openMenuRow(home, "Add Expense"));
        assertTrue(AppRun.waitFor(() -> AppRun.fragment(expense, OtherExpenseFragment.class) != null));
        View form = AppRun.fragment(expense, OtherExpenseFragment.class).requireView();

        form.findViewById(R.id.receipt_img_btn).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // take a picture
        Intent galleryRequest = AppRun.nextStarted(expense);
        assertEquals(13, galleryRequest.getIntExtra("PhotoRequest", 0));
        ActivityController<GalleryActivity> gallery = Robolectric.buildActivity(GalleryActivity.class, galleryRequest).setup();
        Intent camera = AppRun.nextStarted(gallery.get());
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());

        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File photo = new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment());
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
        gallery.pause().stop();
        shadowOf(gallery.get()).receiveResult(camera, Activity.RESULT_OK, null);
        gallery.restart().resume();
        AppRun.idle();
        CaptureReceiptsFragment receipts = AppRun.fragment(gallery.get(), CaptureReceiptsFragment.class);
        assertNotNull("the receipt photo is shown", receipts);
        android.widget.ImageView preview = receipts.requireView().findViewById(R.id.capture_receipt_imgview);
        assertEquals(View.VISIBLE, preview.getVisibility());
        receipts.requireView().findViewById(R.id.use_photo_btn).performClick();
        assertTrue(AppRun.waitFor(gallery.get()::isFinishing));
        Intent picked = shadowOf(gallery.get()).getResultIntent();
        java.util.ArrayList<com.obrano.wand.gallery.dto.GalleryPhotoInfo> selected = picked.getParcelableArrayListExtra("SelectedPhotos");
        assertEquals(photo.getAbsolutePath(), selected.get(0).photoPath);

        shadowOf(expense).receiveResult(galleryRequest, Activity.RESULT_OK, picked);
        LinearLayout attached = form.findViewById(R.id.attached_receipts);
        assertTrue("the form lists the receipt", AppRun.waitFor(() -> attached.getChildCount() == 1));
        TextView label = attached.getChildAt(0).findViewById(R.id.attched_receipt_txt_btn);
        assertTrue(label.getText().toString().endsWith("1"));
    }

    /** Opens the home's menu through its header and taps the row with the given title. */
    private static Intent openMenuRow(Activity home, String title) {
        while (shadowOf(home).getNextStartedActivity() != null) {
            AppRun.idle();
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
