package com.obrano.wand.worker.expense.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.obrano.wand.R;
import com.obrano.wand.common.ui.AttachmentViewerFragment;
import com.obrano.wand.gallery.ui.GalleryActivity;
import com.obrano.wand.testing.AppRun;
import com.obrano.wand.testing.ShadowPlayServices;
import com.obrano.wand.worker.home.ui.views.HomeLinkCell;

import app.labels.LocalizedLabels;
import app.labels.LocalizedStrings;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.Arrays;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.StandInServer;

/**
 * Worker expenses, from the home's Expenses row: the overview lists worker1's pending and
 * rejected expenses. Add new expense (Other tab) asks for a date before a category, then a meal
 * with a receipt from the library and a cost center picked from the engagement's values (first
 * above the engagement's limit for meals, which stops it for review), and a
 * mileage whose amount comes from the mileage rate (first stopped without a purpose), with a job code drilled down two levels; both
 * reach the overview and the stand-in. The rejected expense's two receipts at the stand-in open in
 * the attachment viewer (the second, which the stand-in no longer has, is told missing); it is
 * edited with a receipt and resubmitted, keeping both, and a submitted one opens its roll-up,
 * whose category shows its line. The Travel
 * tab's trip takes its days from the worker calendar and refuses a purpose of fewer than five
 * words; its lodging and train fare are listed on the trip's details (the lodging still there after
 * the device turns) and submitted as one bill.
 * The other kinds: a communications, an entertainment and a tolls expense from the Other tab (each
 * first stopped without a purpose) and an auto one on a trip, each kept with its kind and amount.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlayServices.class, instrumentedPackages = "com.google.android.gms.common",
        qualifiers = "h2000dp") // a tall screen, so the whole list is laid out
public class ExpensesTest {

    private static StandInServer server;

    @Before // each test on the stand-in's own data, so each overview lists its saves on the screen
    public void startStandIn() throws Exception {
        server = StandInServer.start(0);
    }

    @After
    public void stopStandIn() {
        server.stop();
    }

    @Test
    public void addsAMealAndAMileageResubmitsTheRejectedOneAndOpensTheRollUp() throws Exception {
        Activity overview = overview();
        View list = overview.findViewById(android.R.id.content);

        // A meal: the category before a date is refused, then a receipt and a cost center.
        Intent toMeal = addNew(overview);
        FragmentActivity meal = (FragmentActivity) AppRun.open(toMeal);
        View form = chooseOther(meal, "Meals", 9);
        // The meal's own fields are titled alike, without a colon.
        assertEquals("Type Where", ((TextView) form.findViewById(R.id.first_field)).getText() + " "
                + ((TextView) form.findViewById(R.id.second_field)).getText());
        form.findViewById(R.id.first_value).performClick();
        pick("Lunch");
        ((EditText) form.findViewById(R.id.second_value)).setText("Harbor Cafe");
        ((EditText) form.findViewById(R.id.receipt_total)).setText("95.00");
        ((EditText) form.findViewById(R.id.my_pay)).setText("95.00");
        ((EditText) form.findViewById(R.id.purpose)).setText("Lunch with the night shift crew");
        costCode(form, "Cost center", "CC-100 Receiving");
        attachReceipt(meal, form);
        // The mistake: a meal above the engagement's 75.00 limit for meals is stopped for review.
        form.findViewById(R.id.save_btn).performClick();
        assertTrue("the meal's policy stop", AppRun.waitFor(() -> dialogText().contains("Meals") && dialogText().contains("75.00")));
        AppRun.dialogOver(meal).findViewById(R.id.positive_button).performClick();
        AppRun.idle();
        assertTrue(!meal.isFinishing());
        ((EditText) form.findViewById(R.id.receipt_total)).setText("23.40");
        ((EditText) form.findViewById(R.id.my_pay)).setText("21.90");
        AppRun.idle();
        form.findViewById(R.id.save_btn).performClick();
        assertTrue("the meal saved: " + texts(form), AppRun.waitFor(meal::isFinishing));
        shadowOf(overview).receiveResult(toMeal, shadowOf(meal).getResultCode(), shadowOf(meal).getResultIntent());
        assertTrue("the meal in the overview: " + texts(list), AppRun.waitFor(() -> AppRun.findText(list, "$21.90") != null));
        // Its purpose is kept with the form's signature, once.
        JsonArray bills = server.kept("workerExpenses");
        String signed = "Lunch with the night shift crew --- Submitted via mobile";
        assertEquals(signed, bills.get(bills.size() - 1).getAsJsonObject().get("purpose").getAsString());

        // A mileage: 40 miles at the rate in effect, and a job code drilled down to its last level.
        Intent toMileage = addNew(overview);
        FragmentActivity mileage = (FragmentActivity) AppRun.open(toMileage);
        View mileageForm = chooseOther(mileage, "Auto Mileage", 10);
        ((EditText) mileageForm.findViewById(R.id.from)).setText("Tacoma warehouse");
        ((EditText) mileageForm.findViewById(R.id.destination)).setText("Kent yard");
        ((EditText) mileageForm.findViewById(R.id.mileage)).setText("40");
        AppRun.idle();
        assertEquals("$28.00", ((TextView) mileageForm.findViewById(R.id.my_total_pay_value)).getText().toString());
        mileageForm.findViewById(R.id.save_btn).performClick(); // the mistake: no purpose
        assertEquals("Enter a business purpose of at least five words.", ShadowToast.getTextOfLatestToast().toString());
        ((EditText) mileageForm.findViewById(R.id.purpose)).setText("Drive to the Kent yard inventory");
        costCode(mileageForm, "Job code", "Dock", "D-10 Unload");
        mileageForm.findViewById(R.id.save_btn).performClick();
        assertTrue("the mileage saved: " + texts(mileageForm), AppRun.waitFor(mileage::isFinishing));
        shadowOf(overview).receiveResult(toMileage, shadowOf(mileage).getResultCode(), shadowOf(mileage).getResultIntent());
        assertTrue("the mileage in the overview: " + texts(list), AppRun.waitFor(() -> AppRun.findText(list, "$28.00") != null));

        // The rejected expense: its reason, a new amount and a receipt, resubmitted.
        tapRow(list, "#7103");
        Intent toRejected = AppRun.nextStarted(overview);
        FragmentActivity rejected = (FragmentActivity) AppRun.open(toRejected);
        View rejectedForm = rejected.findViewById(android.R.id.content);
        assertTrue("the rejected expense: " + texts(rejectedForm), AppRun.waitFor(() ->
                AppRun.findText(rejectedForm, "The receipt is missing") != null && AppRun.findText(rejectedForm, "Dock Diner") != null));
        // A meal, not a trip: no destination; its fields one under another (they all lay at the top), Resubmit below them.
        assertFalse(rejectedForm.findViewById(R.id.destination_lbl).isShown());
        assertTrue(top(rejectedForm, R.id.date_of_expense_edit_text) < top(rejectedForm, R.id.expense_category_text_view)
                && top(rejectedForm, R.id.expense_category_text_view) < top(rejectedForm, R.id.expense_my_pay_text_view)
                && top(rejectedForm, R.id.expense_my_pay_text_view) < top(rejectedForm, R.id.resubmit_btn));
        // Its two receipts at the stand-in: the first downloads and opens in a viewer app, the viewer
        // closing back to the form; the second, which the stand-in no longer has, is told not found and logged.
        shadowOf(rejected.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the device's storage, where downloads go
        AppRun.findText(rejectedForm, "Receipt 1").performClick();
        Intent receipt = AppRun.nextStarted(rejected);
        while (!Intent.ACTION_VIEW.equals(receipt.getAction())) {
            receipt = AppRun.nextStarted(rejected); // past the system's permission requests
        }
        assertTrue(receipt.getData().toString(), receipt.getData().toString().startsWith("content://com.obrano.wand.provider/")
                && receipt.getData().toString().endsWith("/7103/receipt-7103-1.png"));
        assertTrue("the viewer closed", AppRun.waitFor(() -> AppRun.fragment(rejected, AttachmentViewerFragment.class) == null
                && AppRun.findText(rejectedForm, "Dock Diner") != null));
        AppRun.findText(rejectedForm, "Receipt 2").performClick();
        assertTrue("reported not found", AppRun.waitFor(() -> dialogText().contains(rejected.getString(R.string.msg_attachment_not_found))
                && AppRun.fragment(rejected, AttachmentViewerFragment.class) == null));
        ((AlertDialog) AppRun.dialogOver(rejected)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue("logged at the stand-in", AppRun.waitFor(() -> server.kept("errorLogs").toString().contains("attachments/7103-2")));
        ((EditText) rejectedForm.findViewById(R.id.expense_receipt_total_text_view)).setText("18.00");
        ((EditText) rejectedForm.findViewById(R.id.expense_my_pay_text_view)).setText("18.00");
        attachReceipt(rejected, rejectedForm);
        assertNull("texts drawn over each other", AppRun.overlapping(rejectedForm));
        rejectedForm.findViewById(R.id.resubmit_btn).performClick();
        assertTrue("resubmitted: " + texts(rejectedForm), AppRun.waitFor(rejected::isFinishing));
        shadowOf(overview).receiveResult(toRejected, shadowOf(rejected).getResultCode(), shadowOf(rejected).getResultIntent());
        assertTrue("resubmitted in the overview: " + texts(list), AppRun.waitFor(() -> AppRun.findText(list, "$18.00") != null
                && AppRun.findText(list, "$15.00") == null));

        // The meal's roll-up: its category, then its line.
        tapRow(list, "$21.90");
        Activity rollUp = AppRun.open(AppRun.nextStarted(overview));
        View sheet = rollUp.findViewById(android.R.id.content);
        assertTrue("the roll-up: " + texts(sheet), AppRun.waitFor(() -> AppRun.findText(sheet, "Meals") != null
                && AppRun.findText(sheet, signed) != null));
        tapRow(sheet, "Meals");
        assertTrue("the line: " + texts(sheet), AppRun.waitFor(() -> AppRun.findText(sheet, "Harbor Cafe") != null));
        // Opened, it shows the purpose and, apart under it, the signature.
        tapRow(sheet, "Harbor Cafe");
        assertTrue("the meal opened: " + texts(sheet), AppRun.waitFor(() -> sheet.findViewById(R.id.purpose) != null
                && "Lunch with the night shift crew".equals(((TextView) sheet.findViewById(R.id.purpose)).getText().toString())));
        assertEquals(" --- Submitted via mobile", ((TextView) sheet.findViewById(R.id.wand_signature_txt_view)).getText().toString());

        String kept = get("worker_expense_overview_url");
        // (the meal sent again after its stop carries an expId field, where the stand-in puts its new id)
        assertTrue(kept, java.util.regex.Pattern.compile("\"catName\":\"Meals\",(\"expId\":\"\\d+\",)?\"expDate\":\"" + StandInServer.moved("12/09/2026") + "\"").matcher(kept).find()
                && kept.contains("\"costCodes\":[{\"id\":601,\"value\":\"CC-100 Receiving\"}")
                && kept.contains("\"milage\":\"40\"") && kept.contains("\"payAmt\":\"28.00\"") && kept.contains("\"value\":\"D-10 Unload\"")
                && kept.contains("\"id\":7103,") && kept.contains("\"amount\":\"18.00\"")
                && !kept.contains("\"reason\":\"Rejected\"") && kept.split("\"attSave\":\\[\"picked_").length == 3
                // the resubmitted line keeps the two receipts the server had, the new one after them
                && java.util.regex.Pattern.compile("\"attCount\":3,.*?receipt-7103-1\\.png.*?receipt-7103-2\\.png.*?expense_receipt/picked_").matcher(kept).find());
    }

    @Test
    public void aTravelTripOfTwoExpensesIsSubmitted() throws Exception {
        Activity overview = overview();
        View list = overview.findViewById(android.R.id.content);
        Intent toAdd = addNew(overview);
        ActivityController<ExpenseActivity> screen = Robolectric.buildActivity(ExpenseActivity.class, toAdd).setup();
        View trip = trip(screen.get());

        // The mistake: a purpose of fewer than five words.
        ((EditText) trip.findViewById(R.id.business_purpose)).setText("Yard audit");
        trip.findViewById(R.id.add_expense_btn).findViewById(R.id.text_holder).performClick();
        assertEquals(LocalizedLabels.instance.getBusinessPurposeErrorMessage(screen.get()), ShadowToast.getTextOfLatestToast().toString());
        ((EditText) trip.findViewById(R.id.business_purpose)).setText("Audit the Spokane yard inventory counts");
        trip.findViewById(R.id.add_expense_btn).findViewById(R.id.text_holder).performClick();
        AppRun.idle();

        View form = travelExpense(screen.get(), "Lodging", 14);
        ((EditText) form.findViewById(R.id.first_value)).setText("Riverside Inn");
        ((EditText) form.findViewById(R.id.second_value)).setText("WA");
        ((EditText) form.findViewById(R.id.third_value)).setText("Spokane");
        ((EditText) form.findViewById(R.id.receipt_total)).setText("240.00");
        ((EditText) form.findViewById(R.id.my_pay)).setText("240.00");
        form.findViewById(R.id.save_btn).performClick();
        assertTrue("the trip's lodging", AppRun.waitFor(() -> AppRun.findText(screen.get().findViewById(android.R.id.content), "Lodging") != null));
        // The device turns: the recreated screen still lists the trip's lodging and goes on with it.
        FragmentActivity add = screen.recreate().get();
        View details = add.findViewById(android.R.id.content);
        assertTrue("the lodging after turning: " + texts(details), AppRun.waitFor(() -> AppRun.findText(details, "Lodging") != null));

        ExpandableListView lines = details.findViewById(R.id.expense_details_exp_listview);
        View more = lines.getChildAt(lines.getChildCount() - 1);
        lines.performItemClick(more, lines.getChildCount() - 1, 0);
        AppRun.idle();
        form = travelExpense(add, "Travel Fare", 16);
        form.findViewById(R.id.first_value).performClick();
        pick(LocalizedLabels.INSTANCE.getTrainExpenseTypeLabel(add));
        ((EditText) form.findViewById(R.id.second_value)).setText("Tacoma");
        ((EditText) form.findViewById(R.id.third_value)).setText("Spokane");
        ((EditText) form.findViewById(R.id.receipt_total)).setText("96.50");
        ((EditText) form.findViewById(R.id.my_pay)).setText("96.50");
        form.findViewById(R.id.save_btn).performClick();
        assertTrue("the trip's two expenses: " + texts(details), AppRun.waitFor(() -> AppRun.findText(details, "$96.50") != null
                && AppRun.findText(details, "Lodging") != null));

        details.findViewById(R.id.submit_expense_btn).performClick();
        assertTrue("submitted: " + texts(details), AppRun.waitFor(add::isFinishing));
        shadowOf(overview).receiveResult(toAdd, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        assertTrue("the trip in the overview: " + texts(list), AppRun.waitFor(() -> AppRun.findText(list, "$336.50") != null));
        String kept = get("worker_expense_overview_url");
        assertTrue(kept, kept.contains("\"isTravel\":true") && kept.contains("\"dest\":\"Spokane\"")
                && kept.contains("\"duration\":\"3\"") && kept.contains("\"catName\":\"Lodging\"") && kept.contains("\"catName\":\"Travel Fare\"")
                && kept.contains("\"expDate\":\"" + StandInServer.moved("12/16/2026") + "\""));
    }

    @Test
    public void anExpenseAddedToASavedBillJoinsItsLines() throws Exception {
        Activity overview = overview();
        View list = overview.findViewById(android.R.id.content);
        // The stored submitted bill #7101: its purpose and total on the roll-up, its two meals in one category, and both lines.
        tapRow(list, "#7101");
        View submitted = AppRun.open(AppRun.nextStarted(overview)).findViewById(android.R.id.content);
        assertTrue("the submitted bill's roll-up: " + texts(submitted), AppRun.waitFor(() ->
                AppRun.findText(submitted, "Inventory week meals") != null && AppRun.findText(submitted, "$84.20") != null
                && texts(submitted).contains("[Meals][(2)]") && texts(submitted).split("\\[Meals\\]").length == 2));
        tapRow(submitted, "Meals");
        assertTrue("its lunch and dinner: " + texts(submitted), AppRun.waitFor(() -> AppRun.findText(submitted, "Harbor Cafe") != null
                && AppRun.findText(submitted, "Dockside Grill") != null));
        tapRow(list, "#7102");
        FragmentActivity bill = (FragmentActivity) AppRun.open(AppRun.nextStarted(overview));
        View sheet = bill.findViewById(android.R.id.content);
        assertTrue("the saved bill's roll-up", AppRun.waitFor(() -> AppRun.findText(sheet, "Parking") != null));
        ExpandableListView groups = sheet.findViewById(R.id.expense_details_exp_listview);
        View footer = groups.findViewById(R.id.add_expense_btn_layout);
        groups.performItemClick(footer, groups.getFirstVisiblePosition() + groups.indexOfChild(footer), 0);
        AppRun.idle();

        View form = travelExpense(bill, "Meals", 8);
        form.findViewById(R.id.first_value).performClick();
        pick("Dinner");
        ((EditText) form.findViewById(R.id.second_value)).setText("Kent Grill");
        ((EditText) form.findViewById(R.id.receipt_total)).setText("30.00");
        ((EditText) form.findViewById(R.id.my_pay)).setText("30.00");
        ((EditText) form.findViewById(R.id.purpose)).setText("Dinner during the late yard count");
        form.findViewById(R.id.save_btn).performClick();
        assertTrue("both lines on the roll-up: " + texts(sheet), AppRun.waitFor(() -> AppRun.findText(sheet, "Meals") != null
                && AppRun.findText(sheet, "Parking") != null && AppRun.findText(sheet, "$42.00") != null));
        String kept = get("worker_expense_summary_url?id=7102");
        assertTrue(kept, kept.contains("\"catName\":\"Parking\"") && kept.contains("\"catName\":\"Meals\"")
                && kept.contains("\"amount\":\"42.00\""));
        // Opened again, the dinner shows its purpose without the signature, and saved again keeps one signature.
        tapRow(sheet, "Meals");
        assertTrue("the dinner: " + texts(sheet), AppRun.waitFor(() -> AppRun.findText(sheet, "Kent Grill") != null));
        tapRow(sheet, "Kent Grill");
        assertTrue("the dinner opened: " + texts(sheet), AppRun.waitFor(() -> sheet.findViewById(R.id.purpose) != null
                && "Dinner during the late yard count".equals(((TextView) sheet.findViewById(R.id.purpose)).getText().toString())));
        sheet.findViewById(R.id.edit_button).performClick();
        ((EditText) sheet.findViewById(R.id.receipt_total)).setText("31.00");
        ((EditText) sheet.findViewById(R.id.my_pay)).setText("31.00");
        sheet.findViewById(R.id.save_btn).performClick();
        assertTrue("saved again: " + texts(sheet), AppRun.waitFor(() -> AppRun.findText(sheet, "Parking") != null && AppRun.findText(sheet, "$43.00") != null));
        kept = server.kept("workerExpenses").toString();
        assertTrue(kept, kept.contains("\"purpose\":\"Dinner during the late yard count --- Submitted via mobile\"") && !kept.contains("mobile ---"));
    }

    @Test
    public void anExpenseOfEachOtherKindIsSaved() throws Exception {
        Activity overview = overview();
        View list = overview.findViewById(android.R.id.content);
        // Each kind's amount, then its values in its fields' order (a field that opens a list picks the value).
        String[][] kinds = {{"Communications", "31.10", LocalizedLabels.instance.cellLabel(overview), LocalizedLabels.instance.getMonthlyLabel(overview)},
                {"Entertainment", "42.20", "Site crew", "Lunch", "Kent Grill", "Safety award"}, {"Tolls", "7.30", "Bridge toll to Kent"},
                {"Auto", "55.40", LocalizedLabels.INSTANCE.getRentalLabel(overview), "Blue sedan"}};
        int[] fields = {R.id.first_value, R.id.second_value, R.id.third_value, R.id.fourth_value};
        for (String[] kind : kinds) {
            Intent toAdd = addNew(overview);
            FragmentActivity add = (FragmentActivity) AppRun.open(toAdd);
            boolean travel = kind[0].equals("Auto");
            if (travel) { // a travel kind, on a trip
                View trip = trip(add);
                ((EditText) trip.findViewById(R.id.business_purpose)).setText("Drive the rental to the Spokane yard");
                trip.findViewById(R.id.add_expense_btn).findViewById(R.id.text_holder).performClick();
                AppRun.idle();
            }
            View form = travel ? travelExpense(add, kind[0], 15) : chooseOther(add, kind[0], 11);
            for (int i = 2; i < kind.length; i++) {
                EditText field = form.findViewById(kind.length == 3 ? R.id.description : fields[i - 2]);
                if (field.hasOnClickListeners()) {
                    field.performClick();
                    pick(kind[i]);
                } else {
                    field.setText(kind[i]);
                }
            }
            ((EditText) form.findViewById(R.id.receipt_total)).setText(kind[1]);
            ((EditText) form.findViewById(R.id.my_pay)).setText(kind[1]);
            assertNull("texts drawn over each other", AppRun.overlapping(form));
            if (!travel) { // the mistake: no purpose
                form.findViewById(R.id.save_btn).performClick();
                assertEquals(LocalizedLabels.INSTANCE.getBusinessPurposeErrorMessage(add), ShadowToast.getTextOfLatestToast().toString());
                ((EditText) form.findViewById(R.id.purpose)).setText("Needed for the Kent yard count");
            }
            form.findViewById(R.id.save_btn).performClick();
            if (travel) {
                assertTrue("the trip's " + kind[0] + ": " + texts(form), AppRun.waitFor(() -> AppRun.findText(form, "$" + kind[1]) != null));
                form.findViewById(R.id.submit_expense_btn).performClick();
            }
            assertTrue(kind[0] + " saved: " + texts(form), AppRun.waitFor(add::isFinishing));
            shadowOf(overview).receiveResult(toAdd, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
            assertTrue(kind[0] + " in the overview: " + texts(list), AppRun.waitFor(() -> AppRun.findText(list, "$" + kind[1]) != null));
            JsonArray bills = server.kept("workerExpenses");
            JsonObject line = bills.get(bills.size() - 1).getAsJsonObject().getAsJsonArray("lines").get(0).getAsJsonObject();
            assertEquals(kind[0] + " " + kind[1], line.get("catName").getAsString() + " " + line.get("payAmt").getAsString());
            assertTrue(line.toString(), line.toString().contains("\"" + kind[kind.length - 1] + "\""));
        }
    }

    /** worker1's expense overview, from the home's Expenses row. */
    private static Activity overview() {
        AppRun.online(server);
        Activity home = AppRun.signIn("worker1", "Wkr#Pass1");
        View root = home.findViewById(android.R.id.content);
        assertTrue(AppRun.waitFor(() -> AppRun.findText(root, "Warehouse Associate") != null));
        View row = AppRun.findText(root, "Expenses");
        while (!(row instanceof HomeLinkCell)) {
            row = (View) row.getParent();
        }
        row.performClick();
        Activity overview = AppRun.open(AppRun.nextStarted(home));
        View list = overview.findViewById(android.R.id.content);
        assertTrue("the stand-in's expenses: " + texts(list), AppRun.waitFor(() ->
                AppRun.findText(list, "#7101") != null && AppRun.findText(list, "#7103") != null));
        return overview;
    }

    /** The Travel tab's trip to Spokane, its days from the first to the last tapped on the calendar. */
    private static View trip(FragmentActivity add) {
        assertTrue("the add screen's pages", AppRun.waitFor(() -> AppRun.fragment(add, TravelTripDetailsFragment.class) != null));
        tab(add, LocalizedLabels.INSTANCE.getTravelLabel(add));
        View trip = AppRun.fragment(add, TravelTripDetailsFragment.class).getView();
        trip.findViewById(R.id.calendar_btn).performClick();
        Intent toCalendar = AppRun.nextStarted(add);
        Activity calendar = AppRun.open(toCalendar);
        View days = calendar.findViewById(android.R.id.content);
        AppRun.calendarDay(days, YearMonth.now(), december(14)).performClick();
        AppRun.calendarDay(days, YearMonth.from(december(14)), december(16)).performClick();
        exact(days, LocalizedLabels.instance.getDoneLabel(calendar)).performClick();
        assertTrue(calendar.isFinishing());
        shadowOf(add).receiveResult(toCalendar, shadowOf(calendar).getResultCode(), shadowOf(calendar).getResultIntent());
        AppRun.idle();
        assertEquals(StandInServer.moved("Dec 14-Dec 16, 2026").toUpperCase(Locale.US), ((TextView) trip.findViewById(R.id.duration_text_view)).getText().toString());
        ((EditText) trip.findViewById(R.id.destination)).setText("Spokane");
        return trip;
    }

    /** An expense's day and category, on the add screen a trip or a saved bill opened. */
    private static View travelExpense(FragmentActivity add, String category, int day) {
        View screen = add.findViewById(android.R.id.content);
        assertTrue("the travel expense screen: " + texts(screen), AppRun.waitFor(() ->
                AppRun.fragment(add, AddExpenseFragment.class) != null && AppRun.fragment(add, AddExpenseFragment.class).isResumed()));
        View page = AppRun.fragment(add, AddExpenseFragment.class).getView();
        page.findViewById(R.id.date_of_expense_txtview).performClick();
        AppRun.idle();
        DatePickerDialog date = (DatePickerDialog) AppRun.dialogOver(add);
        date.updateDate(december(day).getYear(), december(day).getMonthValue() - 1, december(day).getDayOfMonth());
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idle();
        page.findViewById(R.id.expense_category_txtview).performClick();
        pick(LocalizedStrings.INSTANCE.getCategoryLabel(add, category));
        assertTrue("the " + category + " form", AppRun.waitFor(() -> screen.findViewById(R.id.save_btn) != null
                && screen.findViewById(R.id.save_btn).isShown()));
        return screen;
    }

    private static void tab(FragmentActivity add, String label) {
        View tab = AppRun.findText(add.findViewById(android.R.id.content), label);
        while (!(tab instanceof TabLayout.TabView)) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
        AppRun.idle();
    }

    private static TextView exact(View v, String text) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().equals(text)) {
            return (TextView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = exact(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A December day of the stand-in's data, as the stand-in serves it. */
    private static LocalDate december(int day) {
        return LocalDate.parse(StandInServer.moved(LocalDate.of(2026, 12, day).toString()));
    }

    private static int top(View root, int id) {
        int[] at = new int[2];
        root.findViewById(id).getLocationOnScreen(at);
        return at[1];
    }

    private static String get(String path) throws Exception {
        try (InputStream in = new URL(server.baseUrl() + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static Intent addNew(Activity overview) {
        overview.findViewById(R.id.add_new_expense_btn).performClick();
        return AppRun.nextStarted(overview);
    }

    /** The add screen's Other tab: the category first (refused without a date), then a December date. */
    private static View chooseOther(FragmentActivity add, String category, int day) {
        assertTrue("the add screen's pages", AppRun.waitFor(() -> AppRun.fragment(add, OtherExpenseFragment.class) != null));
        assertTrue("the third tab reads Other", exact(add.findViewById(android.R.id.content), "Other") != null);
        tab(add, "Other");
        View other = AppRun.fragment(add, OtherExpenseFragment.class).getView();
        other.findViewById(R.id.expense_category_txtview).performClick();
        AppRun.idle();
        pick(category);
        assertEquals(LocalizedLabels.INSTANCE.getRequiredFieldsMessage(add), ShadowToast.getTextOfLatestToast().toString());
        other.findViewById(R.id.date_of_expense_txtview).performClick();
        AppRun.idle();
        DatePickerDialog date = (DatePickerDialog) AppRun.dialogOver(add);
        date.updateDate(december(day).getYear(), december(day).getMonthValue() - 1, december(day).getDayOfMonth());
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        View form = add.findViewById(android.R.id.content);
        assertTrue("the " + category + " form", AppRun.waitFor(() -> form.findViewById(R.id.save_btn) != null
                && form.findViewById(R.id.save_btn).isShown() && AppRun.findText(form, "Cost center") != null));
        return form;
    }

    /** Picks the given entry in the list picker dialog that is showing. */
    private static void pick(String item) {
        AppRun.idle();
        Dialog dialog = AppRun.dialogOver(org.robolectric.RuntimeEnvironment.getApplication());
        NumberPicker picker = dialog.findViewById(R.id.num_picker);
        picker.setValue(Arrays.asList(picker.getDisplayedValues()).indexOf(item));
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idle();
    }

    /** Taps the cost code's value and picks the values in turn (a drill-down's levels). */
    private static void costCode(View form, String label, String... values) {
        View codeRow = AppRun.findText(form, label);
        while (codeRow.findViewById(R.id.cost_code_value) == null) {
            codeRow = (View) codeRow.getParent();
        }
        TextView value = codeRow.findViewById(R.id.cost_code_value);
        value.performClick();
        View pager = ((Activity) form.getContext()).findViewById(android.R.id.content);
        for (String v : values) {
            assertTrue("the values of " + label + ": " + texts(pager), AppRun.waitFor(() -> AppRun.findText(pager, v) != null));
            tapRow(pager, v);
        }
        assertTrue(AppRun.waitFor(() -> values[values.length - 1].contentEquals(value.getText())));
    }

    /** Scan receipt, Choose from library, and the photo picker's answer: a picture file. */
    private static void attachReceipt(FragmentActivity form, View root) throws Exception {
        root.findViewById(R.id.receipt_img_btn).performClick();
        AppRun.idle();
        shadowOf((AlertDialog) AppRun.dialogOver(form)).clickOnItem(1);
        Intent toGallery = AppRun.nextStarted(form);
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, toGallery).setup().get();
        Intent picker = AppRun.nextStarted(gallery);
        File photo = File.createTempFile("receipt", ".png");
        Files.write(photo.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        shadowOf(gallery).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        AppRun.idle();
        assertTrue(gallery.isFinishing());
        shadowOf(form).receiveResult(toGallery, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        AppRun.idle();
    }

    /** Taps the row of the list under root whose texts hold the given text. */
    private static void tapRow(View root, String text) {
        AdapterView<?> listView = find(root, AdapterView.class, text);
        for (int i = 0; i < listView.getChildCount(); i++) {
            View child = listView.getChildAt(i);
            if (texts(child).contains(text)) {
                int position = listView.getFirstVisiblePosition() + i;
                listView.performItemClick(child, position, listView.getItemIdAtPosition(position));
                AppRun.idle();
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(root));
    }

    private static <T extends View> T find(View v, Class<T> type, String text) {
        if (type.isInstance(v) && v.isShown() && texts(v).contains(text)) {
            return type.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String dialogText() {
        Dialog d = AppRun.dialogOver(org.robolectric.RuntimeEnvironment.getApplication());
        return d == null || !d.isShowing() ? "" : texts(d.getWindow().getDecorView());
    }

    private static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView && v.isShown()) {
            sb.append('[').append(((TextView) v).getText()).append(']');
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }
}
