/*
 * Checks, under Robolectric with a plain Application, that the id constants held in
 * StringResourceIds, ArrayResources, BuildFlagResources and DrawableIds reach the right entries of
 * the built app's resource table, and that one RecyclerView library id reaches it too. Each test
 * reads through the same Resources object and compares entry names, formatted text, array items,
 * boolean values, drawable contents and a dimension. The tests only read resources, so their order
 * does not matter.
 */
package app.resources;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The numeric resource ids the code holds find the resources of those names in the built app. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourceIdsTest {

    /**
     * JUnit builds a new instance for each test, so each test reads the Resources of the
     * application Robolectric set up for that test.
     */
    private final Resources res = RuntimeEnvironment.getApplication().getResources();

    @Test
    public void stringIdFormatsTheCallersArgument() {
        assertEquals("no_application_found_msg", res.getResourceEntryName(StringResourceIds.no_application_found_msg));
        // The string takes one format argument: "a.pdf" must yield exactly this sentence, so a
        // changed placeholder or wording fails here.
        assertEquals("No application found to open a.pdf",
                res.getString(StringResourceIds.no_application_found_msg, "a.pdf"));
    }

    @Test
    public void arrayIdsKeepTheirOwnItems() {
        // assertArrayEquals also checks order, so reordering the sort options fails this.
        assertArrayEquals(new String[]{"Days Open", "Request Number", "Client Name", "Position Name"},
                res.getStringArray(ArrayResources.requests_sort_options));
        // Checking only the first item is enough to tell the Friday and Monday arrays apart.
        assertEquals("Every first Friday", res.getStringArray(ArrayResources.repeat_by_nth_fri)[0]);
        assertEquals("Every first Monday", res.getStringArray(ArrayResources.repeat_by_nth_mon)[0]);
    }

    @Test
    public void buildFlagsSayThisIsNotProduction() {
        // Both flags must read false in the test build; flipping either in the resources fails
        // here.
        assertFalse(res.getBoolean(BuildFlagResources.production));
        assertFalse(res.getBoolean(BuildFlagResources.wandeu));
        // a library flag pinned in the same table
        assertEquals("abc_action_bar_embed_tabs", res.getResourceEntryName(BuildFlagResources.abc_action_bar_embed_tabs));
    }

    @Test
    public void drawableIdsLoadAndSelectorsTellStatesApart() {
        Drawable error = res.getDrawable(DrawableIds.icn_error_red, null);
        // A positive intrinsic width shows the id loads a drawable that has its own size.
        assertTrue(error.getIntrinsicWidth() > 0);
        Drawable selector = res.getDrawable(DrawableIds.common_white_widget_press_selector, null);
        assertTrue(selector instanceof StateListDrawable);
        StateListDrawable states = (StateListDrawable) selector;
        // findStateDrawableIndex gives the index of the first state set that matches, so pressed
        // plus enabled and enabled alone must land on different entries.
        int pressed = states.findStateDrawableIndex(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled});
        int normal = states.findStateDrawableIndex(new int[]{android.R.attr.state_enabled});
        assertNotEquals(pressed, normal);
    }

    @Test
    public void treeRecyclerViewIdsReachTheLibraryResources() {
        // The id comes from the RecyclerView library's R class, so this passes only if that
        // library's resources are merged into the app's table.
        assertEquals("fastscroll_default_thickness",
                res.getResourceEntryName(androidx.recyclerview.R.dimen.fastscroll_default_thickness));
        assertTrue(res.getDimensionPixelSize(androidx.recyclerview.R.dimen.fastscroll_default_thickness) > 0);
    }
}
