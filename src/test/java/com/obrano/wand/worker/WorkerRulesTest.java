/*
 * Checks two worker rules in plain unit tests, with no device:
 * ExpenseDetails.computeTotalPayAmount sums one of two expense lists as exact decimals, and
 * LunchSpanFilter.INSTANCE.invoke returns true for a time span to be dropped as an empty entry.
 */
package com.obrano.wand.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obrano.wand.worker.expense.save.dto.AddMealsExpense;
import com.obrano.wand.worker.expense.save.dto.BaseAddExpense;
import com.obrano.wand.worker.expense.save.dto.ExpenseDetails;
import com.obrano.wand.worker.time.LunchSpanFilter;
import com.obrano.wand.worker.time.dto.TimeSpan;
import java.math.BigDecimal;
import org.junit.Test;

/** Worker rules: the expense report total and which time spans count as empty lunch entries. */
public class WorkerRulesTest {

    /**
     * Sets only the pay amount, kept as a string, so tests can pass unparsable text or null.
     */
    private static BaseAddExpense meal(String amount) {
        AddMealsExpense expense = new AddMealsExpense();
        expense.payAmt = amount;
        return expense;
    }

    @Test
    public void totalAddsExactAmountsOfTheChosenListAndCountsUnreadableOnesAsZero() {
        ExpenseDetails details = new ExpenseDetails();
        details.expense.add(meal("12.5"));
        details.expense.add(meal("0.75"));
        details.expense.add(meal("abc"));
        details.expense.add(meal(null));
        details.draftExpenses.add(meal("4.10"));

        // With false, only details.expense counts: 12.5 + 0.75 = 13.25, and "abc" and null add
        // nothing; BigDecimal.equals also compares scale, so the sum must keep scale 2.
        assertEquals(new BigDecimal("13.25"), details.computeTotalPayAmount(false));
        // With true, only draftExpenses counts, and its trailing zero must survive, since "4.1"
        // would not equal "4.10".
        assertEquals(new BigDecimal("4.10"), details.computeTotalPayAmount(true));
        details.draftExpenses = null;
        // A null draft list gives BigDecimal.ZERO, scale 0, rather than failing.
        assertEquals(BigDecimal.ZERO, details.computeTotalPayAmount(true));
    }

    @Test
    public void untakenLunchAndZeroHourSpansAreFilteredButWorkedSpansStay() {
        TimeSpan lunch = new TimeSpan();
        lunch.track = "LUNCH";
        lunch.startHour = 12;
        lunch.endHour = 13;
        // A LUNCH span that is not marked taken is dropped even though it spans 12 to 13.
        assertTrue(LunchSpanFilter.INSTANCE.invoke(lunch));
        lunch.isLunchTaken = true;
        assertFalse(LunchSpanFilter.INSTANCE.invoke(lunch));

        TimeSpan work = new TimeSpan();
        work.track = "Regular";
        work.startHour = 8;
        work.endHour = 17;
        assertFalse(LunchSpanFilter.INSTANCE.invoke(work));
        work.startHour = 0;
        work.endHour = 0;
        // A span of another track stays while it has hours; 0 to 0 counts as empty.
        assertTrue(LunchSpanFilter.INSTANCE.invoke(work));
    }
}
