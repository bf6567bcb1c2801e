/*
 * Drives time entry end to end under Robolectric against one StandInServer shared by the whole
 * class. Each test signs a worker in, makes an engagement current, opens the Add Time listing and
 * edits days or the week through the app's own views. It then reads the stored week back over HTTP
 * as JSON to check what was saved or submitted. The helpers find views by climbing from a shown
 * text to a known row class and press dialog buttons found with AppRun.dialogOver. Every wait goes
 * through await. When a save finishes a detail screen, deliver must run before the listing's row
 * is checked, because the row only changes once the result is handed back.
 */
package com.obrano.wand.worker.time.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obrano.wand.R;
import com.obrano.wand.common.io.PreferenceStore;
import com.obrano.wand.manager.actionitems.time.ui.TimeListingFragment;
import com.obrano.wand.manager.actionitems.time.ui.views.TimeListingCardViewCell;
import com.obrano.wand.testing.AppRun;
import com.obrano.wand.testing.ShadowPlayServices;
import com.obrano.wand.worker.home.ui.views.HomeLinkCell;
import com.obrano.wand.worker.time.ui.views.TimeLaborLunchRow;
import com.obrano.wand.worker.time.ui.views.TimeMultiRateCustomKeyValRow;
import com.obrano.wand.worker.time.ui.views.TimeUSWorkerRow;

import app.labels.LocalizedLabels;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.backend.StandInServer;

/**
 * Time entry, from worker1's sign-in and the home's Add Time row, on each kind of week
 * the stand-in holds: hourly (HOURLY8), daily (DAILY2), multi-rate (MULTI_RATES2), piece-rate
 * (PER_UNIT, and PER_UNIT_ALLOC with a custom field), and a two-week daily period (DAILY1) whose day is
 * copied from the workday before it. The hourly day takes a shift; a long multi-rate day, its meal break.
 * Each case saves two items through the app's own screens, meets the mistake its code checks for,
 * submits the week and reads the week back from the stand-in; a submitted week reaches the
 * managers as a pending time card, marked for the engagement's manager. worker2 saves an hourly week as not worked, and copies a
 * PERIOD1 week's allocations from the stored period before it (and is told there is nothing to copy
 * for the week whose period before holds nothing).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlayServices.class, instrumentedPackages = "com.google.android.gms.common",
        qualifiers = "h2000dp")
public class TimeEntryTest {

    /**
     * One server instance serves every test in the class; week and pendingCard read what it keeps.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startStandIn() throws Exception {
        // Started before any test, so each sign-in can be pointed at it through AppRun.online.
        server = StandInServer.start(0);
    }

    @AfterClass
    public static void stopStandIn() {
        server.stop();
    }

    @Test
    public void hourlyDaysAreSavedAndTheWeekSubmitted() throws Exception {
        // Passing null skips choose, so worker1's current engagement stays in place; its week is
        // read back later as engagement 4001.
        Activity home = home(null);
        Activity listing = addTime(home);
        View week = listing.findViewById(android.R.id.content);
        // The engagement's outstanding weeks are offered first; OK lists them, the latest first.
        assertTrue(dialogText(), await(() -> dialogText().contains(StandInServer.moved("Dec 13, 2026"))));
        tapDialog(android.R.id.button2);
        assertTrue(texts(week), await(() -> AppRun.findText(week, StandInServer.moved("December 08")) != null));

        // Wednesday: not the first day, so the save asks whether to copy it to all days.
        Intent toDetail = openDay(listing, week, StandInServer.moved("December 09"));
        // The intent is kept so that deliver can later return the detail's result against the same
        // request.
        Activity detail = AppRun.open(toDetail);
        View day = detail.findViewById(android.R.id.content);
        // The hours field is only typed into once it is shown.
        assertTrue(await(() -> shown(day.findViewById(R.id.total_hours_et))));
        ((EditText) day.findViewById(R.id.total_hours_et)).setText("6");
        // Idling after setText lets the screen take in the typed 6 before the shift is added.
        AppRun.idle();
        // The engagement pays shift differentials: 2 hours of its evening shift, each picked from a list.
        day.findViewById(R.id.btn_add_shift).performClick();
        // pick clicks the list item whose text equals the shift's name exactly.
        pick("Evening shift");
        ((View) exact(day, "Evening shift").getParent()).findViewById(R.id.txt_total_value).performClick();
        // The hour label at index 4 is the one picked; the stored shift reads back as 2.0 hours
        // below.
        pick(LocalizedLabels.INSTANCE.getHourLabels(detail)[4]);
        assertNull(AppRun.overlapping(day));
        // The mistake: leaving with the hours unsaved asks first, and No stays on the day.
        day.findViewById(R.id.ibtn_header_left).performClick();
        AppRun.idle();
        tapDialog(android.R.id.button2); // No
        // isFinishing is still false, which shows that the No answer kept the detail open with its
        // unsaved entries.
        assertFalse(detail.isFinishing());
        save(day);
        // The dialog text contains the bracketed button label because texts wraps every shown
        // TextView in brackets.
        assertTrue(dialogText(), await(() -> dialogText().contains("[Don't apply]")));
        tapDialog(android.R.id.button2); // Don't apply
        // The saved message is matched through its localized label, read with the home activity as
        // context.
        assertTrue(dialogText(), await(() -> dialogText().contains(LocalizedLabels.INSTANCE.getTimecardSaved(home))));
        tapDialog(android.R.id.button1);
        // Dismissing the saved dialog is what finishes the detail.
        assertTrue(detail.isFinishing());
        // The listing gets the detail's result only through deliver, so the row's 6.00 is checked
        // after it.
        deliver(listing, toDetail, detail);
        assertTrue(texts(week), await(() -> texts(row(week, StandInServer.moved("December 09"))).contains("6.00")));

        // Monday, the first day, goes back to the week as it is.
        toDetail = openDay(listing, week, StandInServer.moved("December 07"));
        Activity monday = AppRun.open(toDetail);
        View first = monday.findViewById(android.R.id.content);
        assertTrue(await(() -> shown(first.findViewById(R.id.total_hours_et))));
        ((EditText) first.findViewById(R.id.total_hours_et)).setText("8");
        AppRun.idle();
        // No copy question comes up for the first day, so the save alone finishes the screen and
        // isFinishing is simply awaited.
        save(first);
        assertTrue(await(monday::isFinishing));
        deliver(listing, toDetail, monday);
        assertTrue(texts(week), await(() -> texts(row(week, StandInServer.moved("December 07"))).contains("8.00")));

        // submit also confirms its own dialog; the stored week should then carry status Pending.
        submit(week);
        assertTrue(dialogText(), await(() -> dialogText().contains(LocalizedLabels.INSTANCE.getTimecardSubmittedMessage(home))));
        // Reads engagement 4001's week back from the server by its first date.
        JsonObject kept = week("4001", StandInServer.moved("12/07/2026"));
        assertEquals("Pending", kept.get("status").getAsString());
        // The 8 and 6 typed hours come back as worked_hours 8.0 and 6.0 on their dates.
        assertEquals(8.0, hours(kept, StandInServer.moved("12/07/2026")), 0.0);
        assertEquals(6.0, hours(kept, StandInServer.moved("12/09/2026")), 0.0);
        // The shift list serialises as one entry: the evening shift with the 2 hours picked above.
        assertEquals("[{\"name\":\"Evening shift\",\"hours\":2.0}]", dayOf(kept, StandInServer.moved("12/09/2026")).get("shifts").toString());

        // Signed out, manager1, the engagement's manager and its approver, finds the submitted week
        // among her pending time cards as her own: its three days (7.5 h kept before, 8 h
        // and 6 h entered) at the engagement's 25.00 an hour.
        tapMenuRow(home, LocalizedLabels.INSTANCE.logoutLabel(home));
        // This sign-in follows the sign-out row tapped through tapMenuRow; the action items open
        // next.
        Activity manager = AppRun.signInAfterSignOut("manager1", "Mgr#Pass1");
        manager.findViewById(R.id.menu_action_items).performClick();
        FragmentActivity items = (FragmentActivity) AppRun.open(AppRun.nextStarted(manager));
        ((TabLayout) items.findViewById(R.id.tabs)).getTabAt(1).select();
        // 537.50 comes from 21.50 hours at 25.00 an hour: 7.5 kept before, plus the 8 and 6
        // entered here.
        assertTrue(await(() -> AppRun.fragment(items, TimeListingFragment.class) != null
                && AppRun.findText(AppRun.fragment(items, TimeListingFragment.class).requireView(), "USD 537.50") != null));
        View cell = AppRun.findText(AppRun.fragment(items, TimeListingFragment.class).requireView(), "USD 537.50");
        // Climbs from the amount text to its card cell, so that the delegate label is looked up
        // inside this card only.
        while (!(cell instanceof TimeListingCardViewCell)) {
            cell = (View) cell.getParent();
        }
        // A shown delegate label would mark the card as another manager's, so here it must stay
        // hidden.
        assertFalse("her own card marked as another manager's", cell.findViewById(R.id.delegate_value_text_view).isShown());
        // Reads the same card from what the server keeps, to check the names and totals behind the
        // list.
        JsonObject card = pendingCard("4001");
        assertEquals("Wendy Park", card.get("fname").getAsString() + " " + card.get("lname").getAsString());
        assertEquals("Maria Lopez", card.get("manager_fname").getAsString() + " " + card.get("manager_lname").getAsString());
        // total_hours arrives as the string 21.50, and days counts the three tracked days.
        assertEquals("21.50", card.get("total_hours").getAsString());
        assertEquals(3, card.getAsJsonArray("days").size());
    }

    @Test
    public void dailyWeekIsSavedThenSubmitted() throws Exception {
        // The daily engagement, stored as 4004, is made current before Add Time opens, so the
        // listing shows its week.
        Activity home = home("Inventory Counter - Contoso Logistics");
        Activity listing = addTime(home);
        View week = listing.findViewById(android.R.id.content);
        assertTrue(texts(week), await(() -> AppRun.findText(week, StandInServer.moved("December 13")) != null));

        // The mistake: a note, but no day marked worked, then Save.
        AppRun.firstEditText(week.findViewById(R.id.signature_text_view)).setText("Inventory count");
        AppRun.idle();
        save(week);
        // Save is refused with this message while no day is marked worked; OK dismisses the
        // message.
        assertTrue(dialogText(), await(() -> dialogText().contains("Enter time for at least one day")));
        tapDialog(android.R.id.button1);
        // Each date's row is climbed to its TimeUSWorkerRow, and toggle_1 is pressed through tap,
        // which sends a real down and up.
        for (String date : new String[] {StandInServer.moved("December 07"), StandInServer.moved("December 08")}) {
            View row = AppRun.findText(week, date);
            while (!(row instanceof TimeUSWorkerRow)) {
                row = (View) row.getParent();
            }
            tap(row.findViewById(R.id.toggle_1));
        }
        // After the two toggles the week shows 2.00.
        assertTrue(texts(week), AppRun.findText(week, "2.00") != null);
        save(week);
        assertTrue(dialogText(), await(() -> dialogText().contains("Your time card has been saved.")));
        tapDialog(android.R.id.button1);
        // This save finishes the listing itself, so Add Time is opened again for the submit.
        assertTrue(listing.isFinishing());
        JsonObject kept = week("4004", StandInServer.moved("12/07/2026"));
        // Saving alone leaves the status Saved; Pending only follows a submit.
        assertEquals("Saved", kept.get("status").getAsString());
        // Only the two tapped dates are tracked, and the next date stays untracked.
        assertTrue(worked(kept, StandInServer.moved("12/07/2026")) && worked(kept, StandInServer.moved("12/08/2026")) && !worked(kept, StandInServer.moved("12/09/2026")));

        Activity again = addTime(home);
        View saved = again.findViewById(android.R.id.content);
        assertTrue(texts(saved), await(() -> AppRun.findText(saved, StandInServer.moved("December 13")) != null
                && shown(saved.findViewById(R.id.btn_timecard_submit))));
        // The submit button is only pressed once the reopened listing shows it.
        submit(saved);
        assertTrue(dialogText(), await(() -> dialogText().contains(LocalizedLabels.INSTANCE.getTimecardSubmittedMessage(home))));
        assertEquals("Pending", week("4004", StandInServer.moved("12/07/2026")).get("status").getAsString());
    }

    @Test
    public void multiRateHoursAreAllocatedToRatesAndSubmitted() throws Exception {
        // The multi-rate engagement is stored as 4005.
        Activity home = home("Dock Scheduler - Northwind Foods");
        Activity listing = addTime(home);
        View week = listing.findViewById(android.R.id.content);
        assertTrue(texts(week), await(() -> AppRun.findText(week, StandInServer.moved("December 07")) != null));
        Intent toDetail = openDay(listing, week, StandInServer.moved("December 07"));
        Activity detail = AppRun.open(toDetail);
        View day = detail.findViewById(android.R.id.content);
        assertTrue(texts(day), await(() -> AppRun.findText(day, "Labor") != null));

        // The mistake: a change (lunch not taken) without any work time; Save asks for the times.
        View lunch = AppRun.findText(day, "Lunch");
        tap(span(lunch).findViewById(R.id.toggle_lunch));
        save(day);
        // The refusal appears as the text of the save button's vibrating_text child, not as a
        // dialog, and the detail stays open.
        assertEquals(LocalizedLabels.instance.getEnterRequiredFields(detail),
                ((TextView) day.findViewById(R.id.btn_timecard_save).findViewById(R.id.vibrating_text)).getText().toString());
        assertFalse(detail.isFinishing());

        // span climbs from the Labor label to its TimeLaborLunchRow, so the start and end fields
        // of that row are the ones set.
        View labor = span(AppRun.findText(day, "Labor"));
        // pickTime takes a 24-hour value: 8 and 16 give 08:00 am to 04:00 pm, which is 8 hours.
        pickTime(labor.findViewById(R.id.etxt_start_time), 8);
        pickTime(labor.findViewById(R.id.etxt_end_time), 16);
        // The rate entry opens inside the same activity's content, which is read again below as
        // rates.
        day.findViewById(R.id.add_custom_fields_btn).performClick();
        AppRun.idle();
        View rates = detail.findViewById(android.R.id.content);
        // The 6 + 2 rate hours match the 8 worked hours, and the allocation section then shows
        // 8.00.
        enterRate(rates, "Day Shift", "6");
        enterRate(rates, "Night Shift", "2");
        exact(rates, LocalizedLabels.INSTANCE.getSaveLabel(home)).performClick();
        AppRun.idle();
        // The 8.00 is looked for inside cost_allocation_section only, so the day's own total
        // cannot satisfy it.
        assertNotNull(texts(day), AppRun.findText(day.findViewById(R.id.cost_allocation_section), "8.00"));
        save(day);
        assertTrue(dialogText(), await(() -> dialogText().contains(LocalizedLabels.INSTANCE.getTimecardSaved(home))));
        tapDialog(android.R.id.button1);
        deliver(listing, toDetail, detail);
        assertTrue(texts(week), await(() -> texts(row(week, StandInServer.moved("December 07"))).contains("8.00")));
        // Reopened, the day shows what the stand-in keeps of it: its times and its hours allocated.
        Activity again = AppRun.open(openDay(listing, week, StandInServer.moved("December 07")));
        View saved = again.findViewById(android.R.id.content);
        // texts renders a span row as [name][start][end], so the stored 8 am to 4 pm appear in
        // this order.
        assertTrue(texts(saved), await(() -> texts(saved).contains("[Labor][08:00 am][04:00 pm]")
                && AppRun.findText(saved.findViewById(R.id.cost_allocation_section), "8.00") != null));
        // Nothing changed on the reopened day, so close leaves it without a result to deliver.
        close(again);

        // Tuesday takes the engagement's default schedule by its button: labor 7 am to 3 pm, lunch.
        toDetail = openDay(listing, week, StandInServer.moved("December 08"));
        // Tuesday's intent is kept for deliver, as with the other days.
        Activity tuesday = AppRun.open(toDetail);
        View next = tuesday.findViewById(android.R.id.content);
        String useDefault = LocalizedLabels.INSTANCE.getUseMyDefaultScheduleLabel(home);
        assertTrue(texts(next), await(() -> exact(next, useDefault) != null));
        // The default-schedule button is found by its exact localized label.
        exact(next, useDefault).performClick();
        AppRun.idle();
        // 7 am to 3 pm is 8 hours, and the day's week row shows 8.00 after deliver.
        assertTrue(texts(next), await(() -> texts(next).contains("[Labor][07:00 am][03:00 pm]")));
        save(next);
        assertTrue(dialogText(), await(() -> dialogText().contains(LocalizedLabels.INSTANCE.getTimecardSaved(home))));
        tapDialog(android.R.id.button1);
        deliver(listing, toDetail, tuesday);
        assertTrue(texts(week), await(() -> texts(row(week, StandInServer.moved("December 08"))).contains("8.00")));
        // The stored spans keep 12-hour parts, so 7 AM and 3 PM appear as sHr 7 with AM and eHr 3
        // with PM.
        String spans = dayOf(week("4005", StandInServer.moved("12/07/2026")), StandInServer.moved("12/08/2026")).get("spans").toString();
        assertTrue(spans, spans.contains("\"sHr\":7,\"sMn\":0,\"sAmPm\":\"AM\"") && spans.contains("\"eHr\":3,\"eMn\":0,\"eAmPm\":\"PM\""));

        // Wednesday, 7 am to 6 pm: above the card's 10 hours, the stand-in asks how the meal break went.
        toDetail = openDay(listing, week, StandInServer.moved("December 09"));
        Activity wednesday = AppRun.open(toDetail);
        View third = wednesday.findViewById(android.R.id.content);
        assertTrue(texts(third), await(() -> AppRun.findText(third, "Labor") != null));
        // 7 and 18 give 7 am to 6 pm, 11 hours, above the 10 hours that bring up the meal break
        // question.
        pickTime(span(AppRun.findText(third, "Labor")).findViewById(R.id.etxt_start_time), 7);
        pickTime(span(AppRun.findText(third, "Labor")).findViewById(R.id.etxt_end_time), 18);
        save(third);
        assertTrue(dialogText(), await(() -> dialogText().contains("more than 10 hours")));
        // The meal break form is a dialog over the day; its decor view holds the radio buttons and
        // the save button.
        View meal = AppRun.dialogOver(wednesday).getWindow().getDecorView();
        assertNull(AppRun.overlapping(meal));
        // Choosing involuntary is stored on the day as mealBreakMissed "involuntary".
        meal.findViewById(R.id.rb_first_meal_invol).performClick();
        meal.findViewById(R.id.save_btn).performClick();
        AppRun.idle();
        assertTrue(dialogText(), await(() -> dialogText().contains(LocalizedLabels.INSTANCE.getTimecardSaved(home))));
        tapDialog(android.R.id.button1);
        deliver(listing, toDetail, wednesday);
        // Read after deliver, from engagement 4005's stored week.
        assertEquals("involuntary", dayOf(week("4005", StandInServer.moved("12/07/2026")), StandInServer.moved("12/09/2026")).get("mealBreakMissed").getAsString());

        submit(week);
        assertTrue(dialogText(), await(() -> dialogText().contains(LocalizedLabels.INSTANCE.getTimecardSubmittedMessage(home))));
        JsonObject kept = week("4005", StandInServer.moved("12/07/2026"));
        assertEquals("Pending", kept.get("status").getAsString());
        // Monday's rates keep each typed rate, with mrHr 6.0 and 2.0.
        String rate = dayOf(kept, StandInServer.moved("12/07/2026")).get("rates").toString();
        assertTrue(rate, rate.contains("\"type\":\"Day Shift\",\"mrHr\":6.0") && rate.contains("\"type\":\"Night Shift\",\"mrHr\":2.0"));
    }

    @Test
    public void pieceRateUnitsAreSavedAndTheWeekSubmitted() throws Exception {
        // The piece-rate engagement is stored as 4006.
        Activity home = home("Parcel Sorter - Contoso Logistics");
        Activity listing = addTime(home);
        View week = listing.findViewById(android.R.id.content);
        assertTrue(texts(week), await(() -> AppRun.findText(week, StandInServer.moved("December 07")) != null));
        Intent toDetail = openDay(listing, week, StandInServer.moved("December 07"));
        Activity detail = AppRun.open(toDetail);
        View day = detail.findViewById(android.R.id.content);
        assertTrue(texts(day), await(() -> shown(day.findViewById(R.id.btn_add_labour_lunch))));
        // 150 is refused by the units field, which keeps 0 to under 100, so the new Parcels row
        // stays empty.
        addUnits(detail, day, "Parcels", "150", "");
        addUnits(detail, day, "Pallets", "12", "12");
        // Parcels is listed already, so addUnits types 40 into its row rather than adding a row;
        // 12 + 40 gives the day's 52.00.
        addUnits(detail, day, "Parcels", "40", "40");
        assertNotNull(texts(day), AppRun.findText(day, "52.00"));
        save(day);
        assertTrue(dialogText(), await(() -> dialogText().contains(LocalizedLabels.INSTANCE.getTimecardSaved(home))));
        tapDialog(android.R.id.button1);
        deliver(listing, toDetail, detail);
        assertTrue(texts(week), await(() -> AppRun.findText(week, "52.00") != null));
        Activity again = AppRun.open(openDay(listing, week, StandInServer.moved("December 07")));
        View saved = again.findViewById(android.R.id.content);
        // The reopened day lists each piece type followed by its units, in row order.
        assertTrue(texts(saved), await(() -> texts(saved).contains("[Parcels][40.00][Pallets][12.00]")));
        close(again);

        submit(week);
        assertTrue(dialogText(), await(() -> dialogText().contains(LocalizedLabels.INSTANCE.getTimecardSaved(home))));
        JsonObject kept = week("4006", StandInServer.moved("12/07/2026"));
        assertEquals("Pending", kept.get("status").getAsString());
        // The stored day keeps the 52 units as unitsWorked 52.0.
        assertEquals(52.0, dayOf(kept, StandInServer.moved("12/07/2026")).get("unitsWorked").getAsDouble(), 0.0);
    }

    @Test
    public void pieceRateUnitsTypedBeforeTheDecimalsStayUnder100() throws Exception {
        Activity home = home("Parcel Sorter - Contoso Logistics");
        Activity listing = addTime(home);
        View week = listing.findViewById(android.R.id.content);
        assertTrue(texts(week), await(() -> AppRun.findText(week, StandInServer.moved("December 07")) != null));
        Activity detail = AppRun.open(openDay(listing, week, StandInServer.moved("December 07")));
        View day = detail.findViewById(android.R.id.content);
        assertTrue(texts(day), await(() -> shown(day.findViewById(R.id.btn_add_labour_lunch))));
        // 12.5 lies within 0 to under 100, so it is kept as typed.
        addUnits(detail, day, "Parcels", "12.5", "12.5");
        View row = exact(day, "Parcels");
        // Climbs until the ancestor that holds units_edit_text, which is the Parcels row.
        while (row.findViewById(R.id.units_edit_text) == null) {
            row = (View) row.getParent();
        }
        EditText units = row.findViewById(R.id.units_edit_text);
        // a 3 typed in front of the decimal point would make 123.5
        units.getText().insert(2, "3");
        AppRun.idle();
        // The rejected insert leaves the text exactly 12.5.
        assertEquals("units 0 to under 100", "12.5", units.getText().toString());
    }

    @Test
    public void pieceRateUnitsAreAssignedToACustomFieldValue() throws Exception {
        // The piece-rate engagement with a custom field is stored as 4009.
        Activity home = home("Crate Packer - Contoso Logistics");
        Activity listing = addTime(home);
        View week = listing.findViewById(android.R.id.content);
        assertTrue(texts(week), await(() -> AppRun.findText(week, StandInServer.moved("December 07")) != null));
        Intent toDetail = openDay(listing, week, StandInServer.moved("December 07"));
        Activity detail = AppRun.open(toDetail);
        View day = detail.findViewById(android.R.id.content);
        assertTrue(texts(day), await(() -> shown(day.findViewById(R.id.btn_add_labour_lunch))));
        // Crates, assigned to the engagement's packing line picked from its values.
        day.findViewById(R.id.btn_add_labour_lunch).performClick();
        AppRun.idle();
        // Crates is chosen from the add menu shown inside the day.
        exact(day, "Crates").performClick();
        AppRun.idle();
        exact(day, LocalizedLabels.INSTANCE.getAssignProjectCode(detail)).performClick();
        AppRun.idle();
        assertNull(AppRun.overlapping(day));
        // The select label followed by the field's name opens that field's value list, which
        // includes Line B.
        exact(day, LocalizedLabels.INSTANCE.getClientSelectLabel(detail) + " Packing line").performClick();
        assertTrue(texts(day), await(() -> AppRun.findText(day, "Line B") != null));
        // a search emptied with its clear button and typed again can be cleared again
        day.findViewById(R.id.ibtn_custom_field_header_search).performClick();
        EditText search = day.findViewById(R.id.etxt_search_input);
        View clear = day.findViewById(R.id.ibtn_search_right);
        search.setText("Line");
        clear.performClick();
        search.setText("Line B");
        assertTrue("the clear button shown for the new text", clear.isShown());
        clear.performClick();
        // The search's left button is tapped before picking, and Line B is then looked up again in
        // the list.
        day.findViewById(R.id.ibtn_search_left).performClick();
        AppRun.idle();
        View line = AppRun.findText(day, "Line B");
        // Climbs to the list's item view, so performItemClick gets that item's adapter position.
        while (!(line.getParent() instanceof AdapterView)) {
            line = (View) line.getParent();
        }
        ((AdapterView<?>) line.getParent()).performItemClick(line, ((AdapterView<?>) line.getParent()).getPositionForView(line), 0);
        // Line B then shows as the chosen value.
        assertTrue(texts(day), await(() -> exact(day, "Line B") != null));
        exact(day, LocalizedLabels.INSTANCE.getDoneLabel(detail)).performClick();
        AppRun.idle();
        // The 30 units are entered on the Crates row after the value is assigned.
        addUnits(detail, day, "Crates", "30", "30");
        save(day);
        assertTrue(dialogText(), await(() -> dialogText().contains(LocalizedLabels.INSTANCE.getTimecardSaved(home))));
        // The stored rates pair the piece type with the field's key and its chosen value.
        String kept = dayOf(week("4009", StandInServer.moved("12/07/2026")), StandInServer.moved("12/07/2026")).get("rates").toString();
        assertTrue(kept, kept.contains("\"pieceType\":\"Crates\"") && kept.contains("\"key\":\"Packing line\",\"value\":\"Line B\""));
    }

    @Test
    public void daily1DayIsCopiedFromThePreviousWorkdayAndSubmitted() throws Exception {
        // The two-week daily engagement is stored as 4007.
        Activity home = home("Yard Checker - Contoso Logistics");
        Activity listing = addTime(home);
        View period = listing.findViewById(android.R.id.content);
        // A date from the period's second week is awaited, so both weeks are laid out.
        assertTrue(texts(period), await(() -> AppRun.findText(period, StandInServer.moved("December 20")) != null));

        // Tuesday takes what Monday, the stored workday before it, holds.
        Intent toDetail = openDay(listing, period, StandInServer.moved("December 08"));
        Activity detail = AppRun.open(toDetail);
        View day = detail.findViewById(android.R.id.content);
        assertTrue(texts(day), await(() -> exact(day, LocalizedLabels.instance.getCopyFromPreviousWorkdayLabel(detail)) != null));
        exact(day, LocalizedLabels.instance.getCopyFromPreviousWorkdayLabel(detail)).performClick();
        AppRun.idle();
        // The clear-this-day button appearing shows that the copy filled the day.
        assertTrue(texts(day) + dialogText(), await(() -> exact(day, LocalizedLabels.instance.getClearThisDay(detail)) != null));
        save(day);
        // This save finishes the detail without a question, so isFinishing is awaited.
        assertTrue(await(detail::isFinishing));
        deliver(listing, toDetail, detail);
        // A copied day on a daily card shows 1 Day on its period row.
        assertTrue(texts(period), await(() -> texts(row(period, StandInServer.moved("December 08"))).contains("1 Day")));

        submit(period);
        assertTrue(dialogText(), await(() -> dialogText().contains(LocalizedLabels.INSTANCE.getTimecardSubmittedMessage(home))));
        JsonObject kept = week("4007", StandInServer.moved("12/07/2026"));
        assertEquals("Pending", kept.get("status").getAsString());
        assertTrue(worked(kept, StandInServer.moved("12/07/2026")) && worked(kept, StandInServer.moved("12/08/2026")));
        // Monday as stored plus the copied Tuesday give total_hours 2.00 on the pending card.
        assertEquals("2.00", pendingCard("4007").get("total_hours").getAsString());
    }

    @Test
    public void period1AllocationsAreCopiedFromThePreviousPeriodAndSaved() throws Exception {
        // worker2 is used, and the period engagement is made current next.
        Activity home = worker2Home();
        choose(home, "Site Surveyor - Contoso Logistics");
        Activity listing = addTime(home);
        View weeks = listing.findViewById(android.R.id.content);
        assertTrue(texts(weeks), await(() -> AppRun.findText(weeks, StandInServer.moved("December 07")) != null));
        // page confines the copy button's lookup to the pager page that holds this week.
        View period = page(weeks, StandInServer.moved("December 07"));
        String copy = LocalizedLabels.instance.getCopyFromPreviousWorkPeriodLabel(home);
        assertTrue(texts(period), await(() -> exact(period, copy) != null));

        // The stored period before (60% CC-100 Survey, 40% CC-300 Mapping) replaces the blank allocation.
        exact(period, copy).performClick();
        AppRun.idle();
        // dynamic_list_custom_field holds the allocation rows that the copy fills.
        View allocations = period.findViewById(R.id.dynamic_list_custom_field);
        assertTrue(texts(period), await(() -> texts(allocations).contains("60.00") && texts(allocations).contains("CC-100 Survey")
                && texts(allocations).contains("40.00") && texts(allocations).contains("CC-300 Mapping")));

        // The mistake: no day marked worked, then Save.
        save(weeks);
        // As with the daily week, Save is refused while no day is marked worked.
        assertTrue(dialogText(), await(() -> dialogText().contains("Enter time for at least one day")));
        tapDialog(android.R.id.button1);
        View monday = AppRun.findText(period, StandInServer.moved("December 07"));
        while (!(monday instanceof TimeUSWorkerRow)) {
            monday = (View) monday.getParent();
        }
        // Monday is marked worked through a real touch on its toggle.
        tap(monday.findViewById(R.id.toggle_1));
        save(weeks);
        assertTrue(dialogText(), await(() -> dialogText().contains("Your time card has been saved.")));
        tapDialog(android.R.id.button1);
        JsonObject kept = week("4008", StandInServer.moved("12/07/2026"));
        assertTrue(worked(kept, StandInServer.moved("12/07/2026")));
        // The allocation keeps percent 60.0 with the cost center item of id 801, and 40.0 for the
        // second entry.
        String allocation = kept.get("allocation").toString();
        assertTrue(allocation, allocation.contains("\"percent\":60.0,\"items\":[{\"id\":\"801\",\"type\":\"SELECT\",\"key\":\"Cost center\",\"value\":\"CC-100 Survey\"}]")
                && allocation.contains("\"percent\":40.0"));
    }

    @Test
    public void period1CopyWithNoPreviousPeriodIsRefused() {
        Activity home = worker2Home();
        choose(home, "Site Surveyor - Contoso Logistics");
        Activity listing = addTime(home);
        View weeks = listing.findViewById(android.R.id.content);
        assertTrue(texts(weeks), await(() -> AppRun.findText(weeks, StandInServer.moved("December 07")) != null));
        // The period before: nothing was kept for the week of November 16, so there is nothing to copy.
        page(weeks, StandInServer.moved("December 07")).findViewById(R.id.ibtn_time_arrow_left).performClick();
        // The left arrow steps the pager back one period.
        AppRun.idle();
        String copy = LocalizedLabels.instance.getCopyFromPreviousWorkPeriodLabel(home);
        // The earlier page is awaited by its own date before its copy button is looked up there.
        assertTrue(texts(weeks), await(() -> AppRun.findText(weeks, StandInServer.moved("November 23")) != null
                && exact(page(weeks, StandInServer.moved("November 23")), copy) != null));
        exact(page(weeks, StandInServer.moved("November 23")), copy).performClick();
        AppRun.idle();
        assertTrue(dialogText(), await(() -> dialogText().contains("There is nothing to copy from the previous work period.")));
        tapDialog(android.R.id.button1);
        // After the message, the listing stays open.
        assertFalse(listing.isFinishing());
    }

    @Test
    public void previousWeekIsCopiedIntoTheHourlyWeek() throws Exception {
        Activity home = worker2Home();
        Activity listing = addTime(home);
        View week = listing.findViewById(android.R.id.content);
        assertTrue(dialogText(), await(() -> dialogText().contains(StandInServer.moved("Dec 13, 2026"))));
        tapDialog(android.R.id.button2);
        assertTrue(texts(week), await(() -> AppRun.findText(week, StandInServer.moved("December 08")) != null));

        // The stand-in's week before (Monday 8 h, Wednesday 6 h) lands on this week's same days;
        // the week comes from CERIDIAN, so Save posts it through the Ceridian save.
        week.findViewById(R.id.btn_time_week_copy).performClick();
        // Idling lets the copied week come in before the rows are checked.
        AppRun.idle();
        // The copied hours land on the same weekdays: 8.00 on Monday and 6.00 on Wednesday.
        assertTrue(texts(week), await(() -> texts(row(week, StandInServer.moved("December 07"))).contains("8.00")
                && texts(row(week, StandInServer.moved("December 09"))).contains("6.00")));
        save(week);
        assertTrue(dialogText(), await(() -> dialogText().contains(LocalizedLabels.INSTANCE.getTimecardSaved(home))));
        tapDialog(android.R.id.button1);
        // worker2's hourly week is stored as engagement 4002.
        JsonObject kept = week("4002", StandInServer.moved("12/07/2026"));
        assertEquals(8.0, hours(kept, StandInServer.moved("12/07/2026")), 0.0);
        assertEquals(6.0, hours(kept, StandInServer.moved("12/09/2026")), 0.0);
    }

    @Test
    public void hourlyWeekIsSavedAsNotWorked() throws Exception {
        Activity home = worker2Home();
        Activity listing = addTime(home);
        View week = listing.findViewById(android.R.id.content);
        assertTrue(dialogText(), await(() -> dialogText().contains(StandInServer.moved("Dec 13, 2026"))));
        tapDialog(android.R.id.button2);
        assertTrue(texts(week), await(() -> AppRun.findText(week, StandInServer.moved("December 08")) != null));

        // Did not work this week, then Save: the app asks first, and Yes keeps it on the week.
        ToggleButton didNotWork = week.findViewById(R.id.toggle_did_not_work);
        // The toggle starts shown and off.
        assertTrue(shown(didNotWork) && !didNotWork.isChecked());
        // performClick is enough here; the toggle needs no touch sequence.
        didNotWork.performClick();
        AppRun.idle();
        save(week);
        String yes = LocalizedLabels.INSTANCE.getYes(home);
        // The question's Yes button is awaited by its bracketed label, as texts renders it.
        assertTrue(dialogText(), await(() -> dialogText().contains("[" + yes + "]")));
        // Yes is clicked by its label inside the dialog's decor view, not by a button id.
        exact(AppRun.dialogOver(listing).getWindow().getDecorView(), yes).performClick();
        AppRun.idle();
        assertTrue(dialogText(), await(() -> dialogText().contains(LocalizedLabels.INSTANCE.getTimecardSaved(home))));
        tapDialog(android.R.id.button1);
        assertTrue(listing.isFinishing());
        // The stored week carries isDidNotWork true.
        assertTrue(week("4002", StandInServer.moved("12/07/2026")).get("isDidNotWork").getAsBoolean());

        // Opened again, the week shows it: the toggle on and locked.
        Activity again = addTime(home);
        View saved = again.findViewById(android.R.id.content);
        assertTrue(dialogText(), await(() -> dialogText().contains(StandInServer.moved("Dec 13, 2026"))));
        tapDialog(android.R.id.button2);
        assertTrue(texts(saved), await(() -> AppRun.findText(saved, "Forklift Operator") != null));
        ToggleButton shownAgain = saved.findViewById(R.id.toggle_did_not_work);
        // Saved as not worked, the week comes back with the toggle checked, and the next line
        // checks it is disabled.
        assertTrue(await(() -> shownAgain.isChecked()));
        assertFalse(shownAgain.isEnabled());
    }

    /** Waits as AppRun.waitFor does, longer: the stand-in answers on other threads, slowly on a busy machine. */
    private static boolean await(java.util.function.BooleanSupplier condition) {
        // Runs up to four rounds of AppRun.waitFor and returns true at the first round that
        // succeeds, or false after the fourth fails.
        for (int i = 0; i < 4; i++) {
            if (AppRun.waitFor(condition)) {
                return true;
            }
        }
        return false;
    }

    /** Signs worker1 in and, when named, makes that engagement current from the home's list. */
    private static Activity home(String engagement) {
        // online runs before signIn, so the sign-in goes to this class's server.
        AppRun.online(server);
        Activity home = AppRun.signIn("worker1", "Wkr#Pass1");
        View root = home.findViewById(android.R.id.content);
        // The home counts as loaded once Warehouse Associate is shown; on failure, the message
        // lists the screen's texts and any dialog's texts.
        boolean shown = await(() -> AppRun.findText(root, "Warehouse Associate") != null);
        assertTrue(texts(root) + dialogText(), shown);
        if (engagement != null) {
            choose(home, engagement);
        }
        return home;
    }

    /** Makes the engagement current from the home's list. */
    private static void choose(Activity home, String engagement) {
        View root = home.findViewById(android.R.id.content);
        ExpandableListView list = root.findViewById(R.id.expandable_list_view);
        // Clicking the first group row opens the list of engagements.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertTrue(await(() -> AppRun.findText(root, engagement) != null));
        View child = AppRun.findText(root, engagement);
        // Climbs to the list's direct child, so its index among the children can be used.
        while (child.getParent() != list) {
            child = (View) child.getParent();
        }
        // The flat position is the first visible position plus the child's index; for example, the
        // third child with first visible position 0 is position 2.
        list.performItemClick(child, list.getFirstVisiblePosition() + list.indexOfChild(child), 0);
        // The chosen engagement then shows in the list's first child, which confirms the switch.
        assertTrue(await(() -> AppRun.findText(list.getChildAt(0), engagement) != null));
    }

    /** Signs worker2 in; a first sign-in on this device offers fingerprint sign-in once the home has loaded, then its prompt: No, Cancel. */
    private static Activity worker2Home() {
        AppRun.online(server);
        // The flag is read before signIn so the test knows whether the fingerprint offer may
        // appear this time.
        boolean offered = PreferenceStore.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).isBioMetricOnBoardingShown();
        Activity home = AppRun.signIn("worker2", "Wkr#Pass2");
        assertTrue(await(() -> AppRun.findText(home.findViewById(android.R.id.content), "Forklift Operator") != null));
        // "ingerprint" matches both Fingerprint and fingerprint. A single waitFor keeps the delay
        // short when no offer comes, and button2 declines the offer, then the prompt if one
        // follows.
        if (!offered && AppRun.waitFor(() -> dialogText().contains("ingerprint"))) {
            tapDialog(android.R.id.button2);
            if (AppRun.waitFor(() -> dialogText().contains("ingerprint"))) {
                tapDialog(android.R.id.button2);
            }
        }
        return home;
    }

    private static Activity addTime(Activity home) {
        // A missing Add Time text would make findText return null and fail at getParent.
        View cell = AppRun.findText(home.findViewById(android.R.id.content), "Add Time");
        while (!(cell instanceof HomeLinkCell)) {
            cell = (View) cell.getParent();
        }
        cell.performClick();
        // The listing is the next activity the home started, opened through AppRun.open.
        return AppRun.open(AppRun.nextStarted(home));
    }

    private static Intent openDay(Activity listing, View week, String date) {
        // Clicking the row starts the detail. The intent is returned unopened, so callers can open
        // it and later pass it to deliver.
        row(week, date).performClick();
        return AppRun.nextStarted(listing);
    }

    private static View row(View week, String date) {
        View row = AppRun.findText(week, date);
        // Climbs to the direct child of the week's DynamicLinearLayout, the whole day row, so
        // texts of it include the row's hours.
        while (!(row.getParent() instanceof com.obrano.wand.worker.time.ui.views.DynamicLinearLayout)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** The week page (of the listing's pager) that shows the text. */
    private static View page(View weeks, String text) {
        View in = AppRun.findText(weeks, text);
        // Stops at the ViewPager's direct child, the page holding the text.
        while (!(in.getParent() instanceof ViewPager)) {
            in = (View) in.getParent();
        }
        return in;
    }

    private static View span(View in) {
        // The first TimeLaborLunchRow above the view is the span row that holds its time fields.
        while (!(in instanceof TimeLaborLunchRow)) {
            in = (View) in.getParent();
        }
        return in;
    }

    private static void save(View screen) {
        // Fails with the screen's texts when the save button is not shown. The click goes to the
        // button's text_holder child.
        assertTrue(texts(screen), shown(screen.findViewById(R.id.btn_timecard_save)));
        screen.findViewById(R.id.btn_timecard_save).findViewById(R.id.text_holder).performClick();
        AppRun.idle();
    }

    private static void submit(View week) {
        assertTrue(texts(week), await(() -> shown(week.findViewById(R.id.btn_timecard_submit))));
        // As with save, the click goes to the submit button's text_holder child.
        week.findViewById(R.id.btn_timecard_submit).findViewById(R.id.text_holder).performClick();
        AppRun.idle();
        // The confirmation dialog's positive_button is pressed straight away, after one idle.
        AppRun.dialogOver(org.robolectric.RuntimeEnvironment.getApplication()).findViewById(R.id.positive_button).performClick();
        AppRun.idle();
    }

    /** The detail's result, as the framework hands it to the week it was opened from. */
    private static void deliver(Activity listing, Intent toDetail, Activity detail) {
        // RESULT_OK is asserted first, so a detail closed any other way fails here.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // The result is matched to the intent that started the detail, and carries the detail's
        // result intent.
        shadowOf(listing).receiveResult(toDetail, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        AppRun.idle();
    }

    /** Leaves a day that was only looked at: it closes without asking. */
    private static void close(Activity day) {
        day.findViewById(R.id.ibtn_header_left).performClick();
        AppRun.idle();
        assertTrue(day.isFinishing());
    }

    private static void pickTime(View field, int hour) {
        field.performClick();
        AppRun.idle();
        // The picker opened by the field's click is the dialog currently over the app.
        TimePickerDialog picker = (TimePickerDialog) AppRun.dialogOver(org.robolectric.RuntimeEnvironment.getApplication());
        // Only the hour is set, in 24-hour form; the minute is always 0.
        picker.updateTime(hour, 0);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idle();
    }

    private static void enterRate(View rates, String rate, String hours) {
        View row = exact(rates, rate);
        // Climbs to the TimeMultiRateCustomKeyValRow that holds the rate's value field.
        while (!(row instanceof TimeMultiRateCustomKeyValRow)) {
            row = (View) row.getParent();
        }
        ((EditText) row.findViewById(R.id.etxt_value)).setText(hours);
    }

    /** Adds units of a piece type (or, when it is listed already, enters them on its row). */
    private static void addUnits(Activity detail, View day, String type, String typed, String kept) {
        // exact returns null when the type has no shown row, so the add menu is opened and the
        // type chosen from the activity's content.
        if (exact(day, type) == null) {
            day.findViewById(R.id.btn_add_labour_lunch).performClick();
            AppRun.idle();
            exact(detail.findViewById(android.R.id.content), type).performClick();
            AppRun.idle();
        }
        View row = exact(day, type);
        while (row.findViewById(R.id.units_edit_text) == null) {
            row = (View) row.getParent();
        }
        EditText units = row.findViewById(R.id.units_edit_text);
        units.setText(typed);
        AppRun.idle();
        // kept is what the field must hold after typing; for example, 150 typed into a new row
        // leaves it empty.
        assertEquals("units 0 to under 100", kept, units.getText().toString());
    }

    /** A tap as the finger makes it (pressed while the click runs). */
    private static void tap(View v) {
        // Both events share downTime t, and the up comes 50 ms after the down at the view's
        // centre, so the view sees one press and release.
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        float y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppRun.idle();
    }

    /** Taps the item of the shown list dialog. */
    private static void pick(String item) {
        AppRun.idle();
        android.widget.ListView list = ((android.app.AlertDialog) AppRun.dialogOver(org.robolectric.RuntimeEnvironment.getApplication())).getListView();
        // Compares each adapter item as a string and clicks every match, using child i as the
        // item's view.
        for (int i = 0; i < list.getCount(); i++) {
            if (item.equals(String.valueOf(list.getItemAtPosition(i)))) {
                list.performItemClick(list.getChildAt(i), i, i);
            }
        }
        AppRun.idle();
    }

    private static void tapDialog(int button) {
        // The button is looked up by id inside the dialog currently over the app.
        AppRun.dialogOver(org.robolectric.RuntimeEnvironment.getApplication()).findViewById(button).performClick();
        AppRun.idle();
    }

    /** The worker menu's row with the given title, tapped as SignInTest does. */
    private static void tapMenuRow(Activity home, String title) {
        // Drains the home's queue of started activities before the menu opens.
        while (shadowOf(home).getNextStartedActivity() != null) {
            AppRun.idle(); // screens the home started itself
        }
        home.findViewById(R.id.ibtn_header_right).performClick();
        RecyclerView rows = home.findViewById(R.id.menu_items);
        // Each position is scrolled to first, so its row is laid out, and then the visible
        // children are searched for the title.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            rows.scrollToPosition(i);
            AppRun.idle();
            for (int c = 0; c < rows.getChildCount(); c++) {
                if (title.contentEquals(((TextView) rows.getChildAt(c).findViewById(R.id.option_title)).getText())) {
                    rows.getChildAt(c).performClick();
                    AppRun.idle();
                    return;
                }
            }
        }
        // Reached only when no row carried the title.
        throw new AssertionError("no menu row " + title);
    }

    /** The manager's pending time card the stand-in holds for an engagement's week (its list answers the signed-in approver alone). */
    private static JsonObject pendingCard(String engagement) throws Exception {
        // Returns the first kept timecard whose eng_id equals the engagement; entries without
        // eng_id are skipped.
        for (com.google.gson.JsonElement c : server.kept("timecards")) {
            if (c.getAsJsonObject().has("eng_id") && engagement.equals(c.getAsJsonObject().get("eng_id").getAsString())) {
                return c.getAsJsonObject();
            }
        }
        throw new AssertionError("no pending card of " + engagement);
    }

    /** The week the stand-in now holds for the engagement, read back as the app reads it. */
    private static JsonObject week(String engagement, String date) throws Exception {
        // Calls the server's worker_time_detail_url with the engagement id and date, parses the
        // body as UTF-8 JSON and returns data.items[0]. Try-with-resources closes the stream.
        try (InputStream in = new URL(server.baseUrl() + "worker_time_detail_url?id=" + engagement + "&date=" + date).openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject()
                    .getAsJsonObject("data").getAsJsonArray("items").get(0).getAsJsonObject();
        }
    }

    private static JsonObject dayOf(JsonObject week, String date) {
        // Days are read from prev_bill_items[0].detail_items and matched by their exact date
        // string.
        for (com.google.gson.JsonElement d : week.getAsJsonArray("prev_bill_items").get(0).getAsJsonObject().getAsJsonArray("detail_items")) {
            if (date.equals(d.getAsJsonObject().get("date").getAsString())) {
                return d.getAsJsonObject();
            }
        }
        // The error carries the whole week's JSON, to show which dates it did hold.
        throw new AssertionError(date + " not in " + week);
    }

    private static double hours(JsonObject week, String date) {
        // worked_hours of the matched day, as a double.
        return dayOf(week, date).get("worked_hours").getAsDouble();
    }

    private static boolean worked(JsonObject week, String date) {
        for (com.google.gson.JsonElement d : week.getAsJsonArray("prev_bill_items").get(0).getAsJsonObject().getAsJsonArray("detail_items")) {
            if (date.equals(d.getAsJsonObject().get("date").getAsString())) {
                return d.getAsJsonObject().get("isDayTracked").getAsBoolean();
            }
        }
        // Unlike dayOf, a date that is missing counts as not worked instead of failing.
        return false;
    }

    private static boolean shown(View v) {
        // Null-safe, so a view absent from the layout counts as not shown.
        return v != null && v.isShown();
    }

    private static TextView exact(View v, String text) {
        // Searches depth-first and returns the first shown TextView whose whole text equals the
        // given text, or null.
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

    private static String dialogText() {
        Dialog d = AppRun.dialogOver(org.robolectric.RuntimeEnvironment.getApplication());
        // Returns an empty string when no dialog is showing, so contains checks simply fail and
        // await keeps polling.
        return d == null || !d.isShowing() ? "" : texts(d.getWindow().getDecorView());
    }

    private static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView && v.isShown()) {
            // Each shown TextView adds [its text] in depth-first order; for example, a span row
            // gives [Labor][08:00 am][04:00 pm].
            sb.append('[').append(((TextView) v).getText()).append(']');
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }
}
