package com.obrano.wand.supplier.engagements.telvaro.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import app.databinding.CustomFieldAllocationCellBinding;
import app.databinding.SuggestiveSearchCellBinding;
import app.databinding.PositionBillingLineHeaderBinding;

import com.google.android.material.tabs.TabLayout;

import com.obrano.wand.R;
import com.obrano.wand.account.ui.SplashScreenActivity;
import com.obrano.wand.supplier.account.profile.gallery.ui.GalleryActivity;
import com.obrano.wand.supplier.common.model.ActionItemsData;
import com.obrano.wand.supplier.engagements.billinghistory.ui.TelvaRoDetailsFragment;
import com.obrano.wand.supplier.engagements.billinghistory.ui.TelvaRoHistoryFragment;
import com.obrano.wand.supplier.engagements.ui.ProjectEngagementListingFragment;
import com.obrano.wand.supplier.home.views.CardStackView;
import com.obrano.wand.supplier.common.homecontainer.ui.HomeContainerActivity;
import com.obrano.wand.testing.AppRun;
import com.obrano.wand.testing.ShadowPlayServices;

import app.engagements.EngagementStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import stubs.backend.StandInServer;

/**
 * From the project detail's create-billing button supplier1 bills the stand-in's project
 * 4003: a position line (the position picked, its worker found, ten hours, its custom fields: a cost
 * center and a work site drilled down to Dock 1, allocated in full; they can't be saved before),
 * a material line (billed in full) and a milestone line (billed in full); its suggestive equipment
 * field shows its label, field and suggestions one under the other; a picture from the photo
 * library is attached (Add attachment). Submitted, the stand-in keeps the uploaded picture and the
 * billing with its three lines and the picture, and the project's billing history lists it; its row
 * opens the billing's detail (TelvaRoDetailsFragment) with the lines' total. The milestone line is
 * opened from the add row's info sheet (ToolTipDialogFragment).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlayServices.class, instrumentedPackages = "com.google.android.gms.common",
        qualifiers = "h2000dp")
public class CreateBillingTest {

    private static StandInServer server;
    /** The home of the last sign-in. */
    private static Activity home;
    /** The billing form opened last. */
    private static ActivityController<CreateTelvaRoActivity> createScreen;

    @Before
    public void startStandIn() throws Exception {
        server = StandInServer.start(0);
    }

    @After
    public void stopStandIn() {
        server.stop();
        // The home is never destroyed here, so its clearSingletons never runs: the next sign-in
        // would rebuild its cards and lists from this session's.
        ActionItemsData.Companion.clear();
        EngagementStore.Companion.clearInstance();
    }

    @Test
    public void aBillingOfAPositionAMaterialAndAMilestoneLineReachesTheHistory() throws Exception {
        FragmentActivity detail = projectDetail();
        View detailRoot = detail.findViewById(android.R.id.content);
        FragmentActivity create = createBilling(detail);
        View form = create.findViewById(android.R.id.content);
        assertNull("billing form overlaps", AppRun.overlapping(form));

        // The position line: the position from its picker, ten hours.
        AppRun.findText(form, "Position").performClick();
        RecyclerView rows = lineRows(create, PositionBillingLineFragment.class);
        PositionBillingLineHeaderBinding header = DataBindingUtil.getBinding(rows.getChildAt(0));
        header.quantityInput.performClick();
        pick("Automation Engineer");
        // The stand-in's one worker on that position is taken as the line's worker.
        assertTrue(AppRun.waitFor(() -> "Kim Lee".contentEquals(header.categoryInput.getText())));
        header.unitGroup.getChildAt(0).performClick(); // by quantity
        header.priceInput.setText("10");
        assertTrue(AppRun.waitFor(() -> AppRun.findText(rows, "USD1,200.00") != null));
        assertNull("position line overlaps", AppRun.overlapping(rows));

        // Its custom fields: a cost center, a work site drilled down, the allocation in full.
        View fields = AppRun.findText(rows, create.getString(R.string.optional_custom_field_message));
        ((ViewGroup) fields.getParent()).getChildAt(1).performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.findText(form, "Cost center") != null));
        ((View) AppRun.findText(form, "Cost center").getParent()).performClick();
        pick("CC-100 Operations");
        ((View) AppRun.findText(form, "Work site").getParent()).performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.findText(form, "Seattle") != null));
        clickRow(AppRun.findText(form, "Seattle"));
        assertTrue(AppRun.waitFor(() -> AppRun.findText(form, "Dock 1") != null));
        clickRow(AppRun.findText(form, "Dock 1"));
        assertTrue(AppRun.waitFor(() -> AppRun.findText(form, "Work site") != null
                && AppRun.findText(form, "Dock 1") != null));
        RecyclerView cells = create.findViewById(R.id.rvCustomField);
        // The equipment field suggests the stand-in's values of that field holding the text typed.
        SuggestiveSearchCellBinding equipment = DataBindingUtil.getBinding(cells.getChildAt(2));
        equipment.inputField.setText("Crane");
        assertTrue(AppRun.waitFor(() -> AppRun.findText(equipment.suggestionList, "Crane inspection") != null));
        // its label, field and suggestions stand one under the other
        assertTrue(equipment.subtitleText.getText().toString(), AppRun.findText(equipment.subtitleText, "Equipment") != null);
        assertAbove(equipment.subtitleText, equipment.inputField);
        assertAbove(equipment.inputField, equipment.suggestionList);
        assertNotNull(AppRun.findText(equipment.suggestionList, "Crane hire"));
        assertNull(AppRun.findText(equipment.suggestionList, "Forklift hire"));
        equipment.inputField.setText("insp");
        assertTrue(AppRun.waitFor(() -> AppRun.findText(equipment.suggestionList, "Crane hire") == null));
        assertNotNull(AppRun.findText(equipment.suggestionList, "Crane inspection"));
        equipment.inputField.setText("");
        View save = shownButton((View) cells.getParent());
        assertFalse("custom fields saved before they are allocated", save.isEnabled());
        EditText allocation = ((CustomFieldAllocationCellBinding) DataBindingUtil.getBinding(cells.getChildAt(3))).inputField;
        allocation.requestFocus();
        allocation.setText("100");
        assertTrue(AppRun.waitFor(save::isEnabled));
        save.performClick();
        assertTrue(AppRun.waitFor(() -> create.findViewById(R.id.rvCustomField) == null));
        saveLine(create, PositionBillingLineFragment.class);
        assertTrue(AppRun.waitFor(() -> AppRun.findText(form, "Automation Engineer") != null));

        // The material line: its one material, billed in full.
        AppRun.findText(form, "Material").performClick();
        RecyclerView materialRows = lineRows(create, MaterialBillingLineFragment.class);
        assertNotNull(AppRun.findText(materialRows, "Conveyor sensor"));
        radioGroupIn(materialRows.getChildAt(0)).getChildAt(2).performClick();
        assertNull("material line overlaps", AppRun.overlapping(materialRows));
        saveLine(create, MaterialBillingLineFragment.class);
        assertTrue(AppRun.waitFor(() -> AppRun.findText(form, "Conveyor sensor") != null));

        // The milestone line, from the add row's info sheet of the three kinds: the open milestone, billed in full.
        create.findViewById(R.id.billing_add_line_b1).performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.fragment(create, ToolTipDialogFragment.class) != null));
        View sheet = AppRun.fragment(create, ToolTipDialogFragment.class).getView();
        assertTrue(AppRun.waitFor(() -> AppRun.findText(sheet, "Bill Position") != null && AppRun.findText(sheet, "Bill Material") != null));
        assertNull("info sheet overlaps", AppRun.overlapping(sheet));
        // The form built again from its state, saved as the user left the app (the system then ended the
        // process): its sheet offers the same kinds.
        Bundle saved = new Bundle();
        createScreen.pause().stop().saveInstanceState(saved).restart().resume();
        ActivityController<CreateTelvaRoActivity> restoredForm = Robolectric.buildActivity(CreateTelvaRoActivity.class, create.getIntent()).setup(saved);
        assertTrue(AppRun.waitFor(() -> AppRun.fragment(restoredForm.get(), ToolTipDialogFragment.class) != null
                && AppRun.findText(AppRun.fragment(restoredForm.get(), ToolTipDialogFragment.class).getView(), "Bill Position") != null));
        restoredForm.pause().stop().destroy();
        clickRow(AppRun.findText(sheet, "Bill Milestone"));
        RecyclerView milestoneRows = lineRows(create, MilestoneBillingLineFragment.class);
        ((RadioGroup) milestoneRows.findViewById(R.id.radio_group)).getChildAt(1).performClick();
        assertNull("milestone line overlaps", AppRun.overlapping(milestoneRows));
        saveLine(create, MilestoneBillingLineFragment.class);
        assertTrue(AppRun.waitFor(() -> AppRun.findText(form, "Design sign-off") != null));

        // An attachment, a picture from the photo library.
        View attach = AppRun.findText(form, create.getString(R.string.add_attachment));
        assertNotNull("no add-attachment row", attach);
        clickRow(attach);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // choose from photo library
        Intent galleryRequest = nextScreen(create);
        assertEquals(GalleryActivity.class.getName(), galleryRequest.getComponent().getClassName());
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, galleryRequest).setup().get();
        AppRun.idle();
        Intent picker = shadowOf(gallery).getNextStartedActivity();
        File picture = new File(create.getCacheDir(), "dock-photo.png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", picture);
        shadowOf(gallery).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertTrue("picture taken", AppRun.waitFor(gallery::isFinishing));
        Intent picked = shadowOf(gallery).getResultIntent();
        shadowOf(create).receiveResult(galleryRequest, Activity.RESULT_OK, picked);
        String name = Uri.parse(picked.getStringExtra("ImageUri")).getLastPathSegment();
        assertTrue("attachment listed: " + name, AppRun.waitFor(() -> AppRun.findText(form, name) != null));

        // Submitted: the stand-in keeps the billing of 4003 with its three lines.
        RecyclerView formRows = create.findViewById(R.id.rv_create_project_billing);
        ((ViewGroup) formRows.getParent()).getChildAt(0).performClick();
        // (the uploaded picture took the stand-in's id 9000, the billing 9001)
        assertTrue(AppRun.waitFor(() -> read("billing_history_listing_url/4003").contains("\"id\":9001")));
        String history = read("billing_history_listing_url/4003");
        assertTrue(history, history.contains("8701") && history.contains("8601") && history.contains("8801"));
        assertTrue(history, history.contains("CC-100 Operations") && history.contains("Dock 1"));
        assertFalse(read("billing_history_listing_url/4005").contains("9001"));
        assertTrue(history, history.contains("billing_attachment/") && history.contains(name));
        assertEquals(1, server.kept("billingAttachments").size());

        // The project's billing history lists it.
        clickRow(AppRun.findText(detailRoot, "Billing history"));
        assertTrue(AppRun.waitFor(() -> AppRun.fragment(detail, TelvaRoHistoryFragment.class) != null
                && AppRun.findText(detailRoot, "9001") != null));
        assertNotNull(AppRun.findText(detailRoot, "Submitted"));
        assertNull("billing history overlaps", AppRun.overlapping(detailRoot));

        // Its row opens the billing's detail: status, line and its lines' total.
        clickRow(AppRun.findText(detailRoot, "9001"));
        assertTrue(AppRun.waitFor(() -> AppRun.fragment(detail, TelvaRoDetailsFragment.class) != null));
        View billing = AppRun.fragment(detail, TelvaRoDetailsFragment.class).getView();
        assertTrue(AppRun.waitFor(() -> AppRun.findText(billing, "9001") != null));
        assertNotNull(AppRun.findText(billing, "Submitted"));
        // the lines' 1,200 + 10,000 + 20,000
        assertNotNull(AppRun.findText(billing, "$31200.00"));
        assertNull(AppRun.findText(billing, "null"));
        assertNull("billing detail overlaps", AppRun.overlapping(billing));

        // Built again from its saved state (the system ended the process), the project's history lists it too.
        FragmentActivity again = restored(detail).get();
        again.getSupportFragmentManager().popBackStackImmediate();
        assertTrue(AppRun.waitFor(() -> AppRun.findText(again.findViewById(android.R.id.content), "9001") != null));
    }

    /**
     * The position line's custom fields split in two sets by the allocation's Done, allocated 8.02
     * and 91.98: the second share is what the first leaves free, so it is within its limit.
     */
    @Test
    public void aSecondAllocationOfWhatTheFirstLeavesIsWithinItsLimit() {
        FragmentActivity create = createBilling(projectDetail());
        View form = create.findViewById(android.R.id.content);
        AppRun.findText(form, "Position").performClick();
        RecyclerView rows = lineRows(create, PositionBillingLineFragment.class);
        PositionBillingLineHeaderBinding header = DataBindingUtil.getBinding(rows.getChildAt(0));
        header.quantityInput.performClick();
        pick("Automation Engineer");
        assertTrue(AppRun.waitFor(() -> AppRun.findText(rows, create.getString(R.string.optional_custom_field_message)) != null));
        View fields = AppRun.findText(rows, create.getString(R.string.optional_custom_field_message));
        ((ViewGroup) fields.getParent()).getChildAt(1).performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.findText(form, "Cost center") != null));
        RecyclerView cells = create.findViewById(R.id.rvCustomField);
        CustomFieldAllocationCellBinding first = DataBindingUtil.getBinding(cells.getChildAt(3));
        first.inputField.requestFocus();
        first.inputField.setText("8.02");
        first.inputField.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue(AppRun.waitFor(() -> cells.getChildCount() > 7));
        CustomFieldAllocationCellBinding second = DataBindingUtil.getBinding(cells.getChildAt(7));
        second.inputField.requestFocus();
        second.inputField.setText("91.98");
        AppRun.idle();
        assertFalse("the second share over its limit", second.getViewModel().getCell().isError());
        assertFalse(second.errorText.isShown());
    }

    /**
     * A material line saved is kept as a draft; the form left by the header's back, the app starts again at its
     * sign-in. The home's top card is then the project's Submit Draft Project Billing card with the line's total: tapped,
     * it opens the project, whose Draft billings row opens the form with the line. Submitted, the stand-in keeps it and
     * the project's Draft billings row goes, its Billing history stays.
     */
    @Test
    public void aLineSavedAsADraftIsSubmittedFromItsHomeCard() {
        CardStackView stack = draftCardOnHome();
        long t = android.os.SystemClock.uptimeMillis(); // a tap on the card
        stack.getCurrentTopCard().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        stack.getCurrentTopCard().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 100, 0));
        FragmentActivity project = (FragmentActivity) AppRun.open(nextScreen(home));
        View projectRoot = project.findViewById(android.R.id.content);
        assertTrue(AppRun.waitFor(() -> AppRun.findText(projectRoot, "Draft billings") != null));
        clickRow(AppRun.findText(projectRoot, "Draft billings"));
        FragmentActivity draft = (FragmentActivity) AppRun.open(nextScreen(project));
        assertTrue(AppRun.waitFor(() -> AppRun.findText(draft.findViewById(android.R.id.content), "Conveyor sensor") != null));
        ((ViewGroup) draft.findViewById(R.id.rv_create_project_billing).getParent()).getChildAt(0).performClick();
        assertTrue(AppRun.waitFor(() -> read("billing_history_listing_url/4003").contains("8601")));
        assertTrue(AppRun.waitFor(() -> AppRun.findText(projectRoot, "Draft billings") == null));
        assertNotNull(AppRun.findText(projectRoot, "Billing history"));
    }

    /** The draft's home card removed by its Remove button, confirmed: the card goes, and the project offers no Draft billings. */
    @Test
    public void aDraftIsRemovedFromItsHomeCard() {
        CardStackView stack = draftCardOnHome();
        AppRun.findText(stack.getCurrentTopCard(), home.getString(R.string.remove)).performClick();
        AppRun.idle();
        ((android.app.AlertDialog) AppRun.dialogOver(home)).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.findText(home.findViewById(android.R.id.content), "1 of 7") != null
                && AppRun.findText(stack, "USD10000.00") == null));
        View projectRoot = openProject().findViewById(android.R.id.content);
        assertTrue(AppRun.waitFor(() -> AppRun.findText(projectRoot, "Billing history") != null));
        assertNull(AppRun.findText(projectRoot, "Draft billings"));
    }

    /**
     * The draft's home card: its Save opens the project, which offers the Draft billings; its Submit puts the card
     * away for the day (kept in the app, nothing sent): the card goes, and stays away at the next sign-in, while the
     * stand-in has no billing of it and the project still offers the Draft billings.
     */
    @Test
    public void aDraftCardsSaveOpensItsProjectAndItsSubmitPutsTheCardAwayForTheDay() {
        CardStackView stack = draftCardOnHome();
        AppRun.findText(stack.getCurrentTopCard(), home.getString(R.string.save)).performClick();
        View saved = AppRun.open(nextScreen(home)).findViewById(android.R.id.content);
        assertTrue(AppRun.waitFor(() -> AppRun.findText(saved, "Draft billings") != null));
        AppRun.findText(stack.getCurrentTopCard(), home.getString(R.string.submit)).performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.findText(home.findViewById(android.R.id.content), "1 of 7") != null
                && AppRun.findText(stack, "USD10000.00") == null));
        signInAgain();
        View root = home.findViewById(android.R.id.content);
        assertTrue(AppRun.waitFor(() -> AppRun.findText(root, "1 of 7") != null));
        assertNull(AppRun.findText(root, "USD10000.00"));
        assertFalse(read("billing_history_listing_url/4003").contains("8601"));
        View projectRoot = openProject().findViewById(android.R.id.content);
        assertTrue(AppRun.waitFor(() -> AppRun.findText(projectRoot, "Draft billings") != null));
    }

    /** A material line saved as a draft, the form left by the header's back, supplier1 signed in again: the home's card stack with the draft's card on top. */
    private static CardStackView draftCardOnHome() {
        FragmentActivity create = createBilling(projectDetail());
        AppRun.findText(create.findViewById(android.R.id.content), "Material").performClick();
        radioGroupIn(lineRows(create, MaterialBillingLineFragment.class).getChildAt(0)).getChildAt(2).performClick();
        saveLine(create, MaterialBillingLineFragment.class);
        ((ViewGroup) ((ViewGroup) create.findViewById(R.id.header_view)).getChildAt(0)).getChildAt(0).performClick();
        assertEquals(SplashScreenActivity.class.getName(), nextScreen(create).getComponent().getClassName());
        signInAgain();
        CardStackView stack = home.findViewById(R.id.card_stack_view);
        assertTrue(AppRun.waitFor(() -> AppRun.findText(stack, "USD10000.00") != null));
        // the stand-in's seven cards besides it, and the name in the welcome
        assertTrue(AppRun.waitFor(() -> AppRun.findText(home.findViewById(android.R.id.content), "1 of 8") != null
                && AppRun.findText(home.findViewById(android.R.id.content), "Welcome back, Sam") != null));
        assertNotNull(AppRun.findText(stack.getCurrentTopCard(), "Dock Automation"));
        return stack;
    }

    /** The relaunch's new task closes the last home, whose destroy clears what it cached; then supplier1 signs in. */
    private static void signInAgain() {
        ((HomeContainerActivity) home).clearSingletons();
        home = AppRun.signIn("supplier1", "Sup#Pass1");
    }

    /** supplier1 signed in, the project 4003's detail from the engagements' project tab. */
    private static FragmentActivity projectDetail() {
        AppRun.online(server);
        home = AppRun.signIn("supplier1", "Sup#Pass1");
        return openProject();
    }

    /** The project 4003's detail from the home's engagements, project tab. */
    private static FragmentActivity openProject() {
        View root = home.findViewById(android.R.id.content);
        home.findViewById(R.id.navigation_engagements).performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.findText(root, "45 days left") != null));
        ((TabLayout) root.findViewById(R.id.tab_bar)).getTabAt(1).select();
        RecyclerView projects = AppRun.fragment((FragmentActivity) home, ProjectEngagementListingFragment.class)
                .getView().findViewById(R.id.recycler_view);
        assertTrue(AppRun.waitFor(() -> AppRun.findText(projects, "Contoso Logistics") != null));
        projects.getChildAt(0).performClick();
        return (FragmentActivity) AppRun.open(nextScreen(home));
    }

    /** The screen built again from the activity's saved state, as after the system ended the process. */
    private static ActivityController<? extends FragmentActivity> restored(FragmentActivity activity) {
        Bundle saved = new Bundle();
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(activity, saved);
        return Robolectric.buildActivity(activity.getClass(), activity.getIntent()).setup(saved);
    }

    /** The detail's create-billing button: the form, once it shows the project. */
    private static FragmentActivity createBilling(FragmentActivity detail) {
        View detailRoot = detail.findViewById(android.R.id.content);
        assertTrue(AppRun.waitFor(() -> byDescription(detailRoot, detail.getString(R.string.create_billing)) != null));
        byDescription(detailRoot, detail.getString(R.string.create_billing)).performClick();
        createScreen = Robolectric.buildActivity(CreateTelvaRoActivity.class, nextScreen(detail)).setup();
        AppRun.idle();
        FragmentActivity create = createScreen.get();
        assertTrue(AppRun.waitFor(() -> AppRun.findText(create.findViewById(android.R.id.content), "Dock Automation") != null));
        return create;
    }

    /** The first view is shown, with a size, wholly above the second. */
    private static void assertAbove(View upper, View lower) {
        int[] a = new int[2];
        int[] b = new int[2];
        upper.getLocationInWindow(a);
        lower.getLocationInWindow(b);
        assertTrue("shown: " + upper, upper.isShown() && upper.getHeight() > 0 && lower.isShown());
        assertTrue(upper + " at " + a[1] + "+" + upper.getHeight() + " over " + lower + " at " + b[1], a[1] + upper.getHeight() <= b[1]);
    }

    /** The rows of the billing line screen of the given type once it has built them. */
    private static RecyclerView lineRows(FragmentActivity create, Class<? extends Fragment> type) {
        assertTrue(AppRun.waitFor(() -> AppRun.fragment(create, type) != null
                && ((RecyclerView) AppRun.fragment(create, type).getView().findViewById(R.id.recycler_view)).getChildCount() > 0));
        return AppRun.fragment(create, type).getView().findViewById(R.id.recycler_view);
    }

    /** Saves the line with the screen's action button and waits until the screen has closed. */
    private static void saveLine(FragmentActivity create, Class<? extends Fragment> type) {
        AppRun.fragment(create, type).getView().findViewById(R.id.action_button).performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.fragment(create, type) == null));
    }

    /** Picks the option with the given text in the drop-down the last tap opened. */
    private static void pick(String option) {
        AppRun.idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(AppRun.waitFor(() -> AppRun.findText(popup.getContentView(), option) != null));
        clickRow(AppRun.findText(popup.getContentView(), option));
    }

    /** The stand-in's answer to a path, read straight from it. */
    private static String read(String path) {
        try (java.io.InputStream in = new java.net.URL(server.baseUrl() + path).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The next screen of the app the activity starts, past the system's permission requests. */
    private static Intent nextScreen(Activity from) {
        Intent next = AppRun.nextStarted(from);
        while (next.getComponent() == null) {
            next = AppRun.nextStarted(from);
        }
        return next;
    }

    /** Clicks the view or the nearest parent that takes clicks. */
    private static void clickRow(View view) {
        assertNotNull(view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        AppRun.idle();
    }

    private static RadioGroup radioGroupIn(View v) {
        if (v instanceof RadioGroup) {
            return (RadioGroup) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RadioGroup found = radioGroupIn(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first shown button under v, or null. */
    private static View shownButton(View v) {
        if (v instanceof Button && v.isShown()) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View b = shownButton(((ViewGroup) v).getChildAt(i));
            if (b != null) {
                return b;
            }
        }
        return null;
    }

    /** The first shown view under v whose content description is the given text. */
    private static View byDescription(View v, String description) {
        if (v.isShown() && description.contentEquals(String.valueOf(v.getContentDescription()))) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = byDescription(((ViewGroup) v).getChildAt(i), description);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
