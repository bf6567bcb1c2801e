package com.obrano.wand.gallery.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.labels.LocalizedLabels;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.obrano.wand.R;
import com.obrano.wand.common.ui.CommonWebviewFragment;
import com.obrano.wand.gallery.dto.GalleryPhotoInfo;
import com.obrano.wand.supplier.actionitems.expense.ui.ExpenseDetailActivity;
import com.obrano.wand.supplier.common.model.ActionItemsData;
import com.obrano.wand.supplier.common.ui.AttachmentViewerActivity;
import com.obrano.wand.supplier.common.ui.AttachmentViewerFragment;
import com.obrano.wand.supplier.home.views.CardStackView;
import com.obrano.wand.testing.AppRun;
import com.obrano.wand.testing.ShadowPlayServices;
import com.obrano.wand.worker.expense.ui.OtherExpenseFragment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import stubs.backend.StandInServer;

/**
 * On "Edit profile" worker1 (whose client lets workers change their photo) taps the picture
 * and takes a photo: GalleryActivity starts the camera on a file of its own, then shows the photo in
 * ImageCropFragment; "Use photo" hands the file back to the profile, which shows it, and saving
 * uploads it, so the stand-in's profile then names that photo. On "Add Expense", "Scan receipt"
 * takes a photo the same way into CaptureReceiptsFragment (a second one added stays there when the
 * device turns), the form lists the one used as receipt 1, and a tap on it hands the file to a viewer
 * app. The supplier's expense detail lists the stand-in's two receipts: the first downloads in
 * AttachmentViewerActivity and opens in a viewer app, the second, which the stand-in no longer has, is
 * reported not found. About's privacy link opens the stand-in's page in CommonWebviewFragment.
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
        // Left non-zero, the next supplier's home would rebuild its cards from these cached lists.
        ActionItemsData.Companion.getInstance().setTotalCount(0);
    }

    @Test
    public void workerTakesCropsAndSavesAProfilePhoto() throws Exception {
        Application app = AppRun.online(server);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Activity profile = AppRun.open(openMenuRow(AppRun.signIn("worker1", "Wkr#Pass1"), "Edit profile"));
        TextView lastName = profile.findViewById(R.id.last_name);
        assertTrue(AppRun.waitFor(() -> "Park".equals(lastName.getText().toString())));

        profile.findViewById(R.id.update_profile_picture).performClick();
        shadowOf((AlertDialog) AppRun.dialogOver(profile)).clickOnItem(0); // take a photo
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
        // the photo moved on the crop screen stays where it was put while the user is in another app
        View cropImage = crop.requireView().findViewById(R.id.cp_img);
        float placed = cropImage.getY();
        drag(cropImage, 20);
        float moved = cropImage.getY();
        assertTrue("the photo moved", moved != placed);
        gallery.pause().stop();
        gallery.restart().resume();
        AppRun.idle();
        crop = AppRun.fragment(gallery.get(), ImageCropFragment.class);
        assertEquals("the photo where it was moved", moved, crop.requireView().findViewById(R.id.cp_img).getY(), 0f);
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

        JsonObject kept = server.kept("profiles").get(0).getAsJsonObject();
        assertEquals(301, kept.get("user_id").getAsInt());
        assertEquals("the stand-in's profile names the uploaded photo", "profile_photo/" + photo.getName(), kept.get("photo_url").getAsString());
    }

    @Test
    public void workerScansAReceiptIntoAnExpenseAndOpensIt() throws Exception {
        Application app = AppRun.online(server);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Android creates the manifest's PicassoProvider at app start; Robolectric does not
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class, "com.obrano.wand.com.squareup.picasso");
        Activity home = AppRun.signIn("worker1", "Wkr#Pass1");
        // the expense screen is for the engagement the home shows once loaded
        View homeRoot = home.findViewById(android.R.id.content);
        assertTrue(AppRun.waitFor(() -> AppRun.findText(homeRoot, "Warehouse Associate") != null));
        FragmentActivity expense = (FragmentActivity) AppRun.open(openMenuRow(home, "Add Expense"));
        // the Other tab (the screen opens on the tab last chosen)
        assertTrue(AppRun.waitFor(() -> AppRun.findText(expense.findViewById(android.R.id.content),
                LocalizedLabels.INSTANCE.getOtherPn(expense)) != null));
        View tab = AppRun.findText(expense.findViewById(android.R.id.content), LocalizedLabels.INSTANCE.getOtherPn(expense));
        while (!(tab instanceof TabLayout.TabView)) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.fragment(expense, OtherExpenseFragment.class) != null));
        View form = AppRun.fragment(expense, OtherExpenseFragment.class).requireView();

        form.findViewById(R.id.receipt_img_btn).performClick();
        shadowOf((AlertDialog) AppRun.dialogOver(expense)).clickOnItem(0); // take a picture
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
        assertEquals(View.VISIBLE, receipts.requireView().findViewById(R.id.capture_receipt_imgview).getVisibility());
        // a second photo, then the device turned: the rebuilt screen still holds both
        receipts.requireView().findViewById(R.id.add_more_btn).performClick();
        Intent second = AppRun.nextStarted(gallery.get());
        Uri secondOutput = second.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", new File(photo.getParentFile(), secondOutput.getLastPathSegment()));
        gallery.pause().stop();
        shadowOf(gallery.get()).receiveResult(second, Activity.RESULT_OK, null);
        gallery.restart().resume().recreate();
        AppRun.idle();
        receipts = AppRun.fragment(gallery.get(), CaptureReceiptsFragment.class);
        RecyclerView strip = receipts.requireView().findViewById(R.id.photos_recycler_view);
        assertEquals("photos kept", 2, strip.getAdapter() == null ? 1 : strip.getAdapter().getItemCount());
        receipts.requireView().findViewById(R.id.use_photo_btn).performClick();
        assertTrue(AppRun.waitFor(gallery.get()::isFinishing));
        Intent picked = shadowOf(gallery.get()).getResultIntent();
        ArrayList<GalleryPhotoInfo> selected = picked.getParcelableArrayListExtra("SelectedPhotos");
        assertEquals(photo.getAbsolutePath(), selected.get(0).photoPath);

        shadowOf(expense).receiveResult(galleryRequest, Activity.RESULT_OK, picked);
        LinearLayout attached = form.findViewById(R.id.attached_receipts);
        assertTrue("the form lists the receipt", AppRun.waitFor(() -> attached.getChildCount() == 1));
        TextView label = attached.getChildAt(0).findViewById(R.id.attched_receipt_txt_btn);
        assertTrue(label.getText().toString().endsWith("1"));

        // a tap on the attached receipt hands its file to a viewer app
        label.performClick();
        Intent view = AppRun.nextStarted(expense);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(FileProvider.getUriForFile(app, "com.obrano.wand.provider", new File(selected.get(0).photoPath)), view.getData());
    }

    @Test
    public void supplierOpensTheExpensesReceiptsFromItsDetail() throws Exception {
        Application app = AppRun.online(server);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the device's storage, where downloads go
        // an earlier supplier's cards, cached by a test class that did not reset them, are not this run's
        ActionItemsData.Companion.getInstance().setTotalCount(0);
        Activity home = AppRun.signIn("supplier1", "Sup#Pass1");
        View root = home.findViewById(android.R.id.content);
        assertTrue(AppRun.waitFor(() -> AppRun.findText(root, "Lena Moss") != null));
        CardStackView stack = home.findViewById(R.id.card_stack_view);
        // The interviews and requests lie above the expense card: push each back until it is on top.
        for (int i = 0; i < 10 && AppRun.findText(stack.getCurrentTopCard(), "84.20") == null; i++) {
            View top = stack.getCurrentTopCard();
            drag(top, -2000);
            AppRun.waitFor(() -> stack.getCurrentTopCard() != top && stack.getCurrentTopCard().getParent() != null);
        }
        assertNotNull("the expense card on top", AppRun.findText(stack.getCurrentTopCard(), "84.20"));
        drag(stack.getCurrentTopCard(), 0);
        Activity detail = AppRun.open(nextScreen(home));
        assertEquals(ExpenseDetailActivity.class, detail.getClass());
        View detailRoot = detail.findViewById(android.R.id.content);
        // The receipts read below the detail's first screen: the user scrolls down to them.
        RecyclerView rows = detailRoot.findViewById(R.id.list);
        assertTrue("the receipts listed", AppRun.waitFor(() -> AppRun.findText(detailRoot, "Receipt 1") != null
                && AppRun.findText(detailRoot, "Receipt 2") != null || scrolledOn(rows)));

        tapRow(AppRun.findText(detailRoot, "Receipt 1"));
        Intent viewerRequest = nextScreen(detail);
        assertEquals(AttachmentViewerActivity.class.getName(), viewerRequest.getComponent().getClassName());
        FragmentActivity viewer = (FragmentActivity) AppRun.open(viewerRequest);
        assertNotNull(AppRun.fragment(viewer, AttachmentViewerFragment.class));
        // downloaded from the stand-in, the receipt opens in a viewer app and the viewer closes
        assertTrue(AppRun.waitFor(viewer::isFinishing));
        Intent view = AppRun.nextStarted(viewer);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getData().toString(), view.getData().toString().startsWith("content://com.obrano.wand.provider/")
                && view.getData().toString().endsWith("/receipt-7101-1.png"));

        tapRow(AppRun.findText(detailRoot, "Receipt 2"));
        FragmentActivity missing = (FragmentActivity) AppRun.open(nextScreen(detail));
        assertTrue("reported not found", AppRun.waitFor(() -> AppRun.dialogOver(missing) != null
                && AppRun.dialogOver(missing).isShowing() && AppRun.findText(AppRun.dialogOver(missing).getWindow()
                .getDecorView(), app.getString(R.string.msg_attachment_not_found)) != null));
        ((android.app.AlertDialog) AppRun.dialogOver(missing)).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue("its OK closes the viewer", AppRun.waitFor(missing::isFinishing));
    }

    @Test
    public void workerReadsThePrivacyPolicyFromAbout() throws Exception {
        Application app = AppRun.online(server);
        FragmentActivity about = (FragmentActivity) AppRun.open(openMenuRow(AppRun.signIn("worker1", "Wkr#Pass1"), "About"));
        about.findViewById(R.id.txt_about_privacy_url).performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.fragment(about, CommonWebviewFragment.class) != null));
        WebView page = AppRun.fragment(about, CommonWebviewFragment.class).requireView().findViewById(R.id.common_webview);
        String url = shadowOf(page).getLastLoadedUrl();
        assertEquals(server.baseUrl() + "one_trust_privacy_policy_url", url);
        // the stand-in serves that page
        HttpURLConnection get = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, get.getResponseCode());
        assertTrue(new String(get.getInputStream().readAllBytes()).contains("Privacy policy"));
    }

    /**
     * A finger on the card moved by dy px (0: a tap), as the stack's touch listener reads it; once the
     * stack has taken the card off (the swipe is done) it gets no further events.
     */
    private static void drag(View card, float dy) {
        long t = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        AppRun.idle();
        for (int i = 1; i <= 2 && dy != 0 && card.getParent() != null; i++) {
            card.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 100, 100 + dy, 0));
            AppRun.idle();
        }
        if (card.getParent() != null) {
            card.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 100 + dy, 0));
            AppRun.idle();
        }
    }

    /** Taps the nearest tappable view around the text. */
    private static void tapRow(View text) {
        View row = text;
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

    /** The next screen of the app the activity starts, past the system's permission requests. */
    private static Intent nextScreen(Activity from) {
        Intent next = AppRun.nextStarted(from);
        while (next.getComponent() == null) {
            next = AppRun.nextStarted(from);
        }
        return next;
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

    /** The list scrolled on by half its height, as a user reads down it; false, so a wait goes on. */
    private static boolean scrolledOn(RecyclerView list) {
        list.scrollBy(0, list.getHeight() / 2);
        return false;
    }
}
