/*
 * Checks ExpenseManager.computeGroupedTotals, which reports an overall total through a
 * ResultCallback2 and edits the group list the caller passes in. Items are expense DTOs with a
 * category name and a string amount. Each test starts the call, then polls the main looper until
 * the callback records success or error. One test checks the group entries that get added, and the
 * other checks that a null item list gives an error and leaves the list as it was.
 */
package expense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.labels.ErrorMessages;
import com.obrano.wand.common.dto.Error;
import com.obrano.wand.worker.expense.dto.ExpenseGroup;
import com.obrano.wand.worker.expense.save.dto.AddLodgingExpense;
import com.obrano.wand.worker.expense.save.dto.AddMealsExpense;
import com.obrano.wand.worker.expense.save.dto.BaseAddExpense;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The expense roll-up totals: items grouped by category under the status header, with each
 * group's total, count and attachment flag, and the overall total for the header.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExpenseGroupedTotalsTest {

    /**
     * Sets catName and payAmt on the given DTO and returns that same instance, so items can be
     * built inside Arrays.asList. Amounts stay strings, so text such as "$12.50" reaches the
     * manager exactly as written.
     */
    private static BaseAddExpense item(BaseAddExpense expense, String category, String amount) {
        expense.catName = category;
        expense.payAmt = amount;
        return expense;
    }

    /**
     * Sets done in both callbacks, so await stops on either outcome, and only the field for the
     * outcome that arrived is filled.
     */
    private static final class Result implements ErrorMessages.ResultCallback2<BigDecimal> {
        BigDecimal total;
        Error error;
        boolean done;

        @Override
        public void onSuccess(BigDecimal result) {
            total = result;
            done = true;
        }

        @Override
        public void onError(Error error) {
            this.error = error;
            done = true;
        }

        /**
         * Waits up to 10 seconds. Each round runs the queued main-looper tasks with Robolectric's
         * idle, so a callback posted to the main thread can fire, then sleeps 10 ms to let
         * background work move on. If neither callback has fired by then, the test fails.
         */
        void await() throws InterruptedException {
            long end = System.currentTimeMillis() + 10000;
            while (!done && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            if (!done) fail("no result");
        }
    }

    @Test
    public void itemsAreGroupedByCategoryWithTheirTotals() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BaseAddExpense receipt = item(new AddLodgingExpense(), "Lodging", "100");
        // Only the lodging item has an attachment, so the assertions expect hasAttachments to be
        // true for Lodging and false for Meals.
        receipt.attCount = 1;
        List<BaseAddExpense> items = Arrays.asList(
                item(new AddMealsExpense(), "Meals", "$12.50"),
                receipt,
                item(new AddMealsExpense(), "Meals", "7.50"));
        List<ExpenseGroup<String, BaseAddExpense>> groups = new ArrayList<>();
        // A single "Draft" header with a zero total. The assertions expect three entries
        // afterwards: the header at 0, Meals at 1 because it is the first category in the items,
        // and Lodging at 2.
        groups.add(new ExpenseGroup<>("Draft", null, BigDecimal.ZERO, false, 0));
        Result result = new Result();

        new ExpenseManager().computeGroupedTotals(app, groups, items, result);
        result.await();

        // 12.50 + 100 + 7.50 = 120.00, so "$12.50" is expected to count as 12.50. compareTo
        // ignores scale, so a total of 120 also passes.
        assertEquals(0, new BigDecimal("120.00").compareTo(result.total));
        assertEquals(3, groups.size());
        ExpenseGroup<String, BaseAddExpense> meals = groups.get(1);
        assertEquals("Meals", meals.groupitem);
        assertEquals(2, meals.expenseCount);
        // The two Meals items add up: 12.50 + 7.50 = 20.00.
        assertEquals(0, new BigDecimal("20.00").compareTo(meals.totalExpenseAmount));
        assertFalse(meals.hasAttachments);
        assertEquals("Lodging", groups.get(2).groupitem);
        assertTrue(groups.get(2).hasAttachments);
    }

    @Test
    public void missingItemsAreReportedAsAnErrorWithoutTouchingTheGroups() throws Exception {
        List<ExpenseGroup<String, BaseAddExpense>> groups = new ArrayList<>();
        Result result = new Result();

        new ExpenseManager().computeGroupedTotals(RuntimeEnvironment.getApplication(), groups, null, result);
        result.await();

        assertNull(result.total);
        // A null item list is expected to give error code 1, with no total delivered.
        assertEquals(1, result.error.getCode());
        assertTrue(groups.isEmpty());
    }
}
