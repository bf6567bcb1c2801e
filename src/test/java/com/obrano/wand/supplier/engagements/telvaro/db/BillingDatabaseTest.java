/*
 * Exercises the billing Room database on Robolectric. Each test gets a new in-memory database and
 * closes it afterwards, so no rows carry over between tests. Projects, billings linked by
 * engagement id, and expenses linked by billing id are inserted through the DAOs, then read back
 * through the relation queries. The first test also checks a count, a reference update and a
 * lookup by engagement id. The second deletes a project and expects its billing and expense to be
 * gone with it.
 */
package com.obrano.wand.supplier.engagements.telvaro.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import androidx.room.Room;
import app.billing.db.BillingDao;
import app.billing.db.ProjectDao;
import app.data.entity.ProjectEntity;
import app.telvaro.relation.BillingWithExpenses;
import app.telvaro.relation.ProjectWithBillings;
import com.obrano.wand.supplier.engagements.telvaro.db.entities.Billing;
import com.obrano.wand.supplier.engagements.telvaro.db.entities.Expense;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The billing database through the app's own generated RoomDatabase_Impl and DAO classes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BillingDatabaseTest {

    private RoomDatabase db;
    private ProjectDao projects;
    private BillingDao billings;

    @Before
    public void open() {
        // allowMainThreadQueries lets the DAO calls run directly on the test thread.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), RoomDatabase.class)
                .allowMainThreadQueries()
                .build();
        projects = db.getBillingItemDao();
        billings = db.getExpenseDao();
    }

    @After
    public void close() {
        db.close();
    }

    /**
     * Only id, engagement id and type vary; the project name and both flags are fixed so the
     * read-back can compare them.
     */
    private Billing billing(long id, String engagementId, String type) {
        Billing billing = new Billing();
        billing.setBillingId(id);
        billing.setEngagementId(engagementId);
        billing.setType(type);
        billing.setProjectName("Bridge");
        billing.setWorkerNameChecked(true);
        billing.setShowCustomField(true);
        return billing;
    }

    @Test
    public void projectAndBillingsReadBackWithTheirRelations() {
        projects.insertProject(new ProjectEntity("42", "REF-1"));
        billings.insertBilling(billing(1, "42", "position"));
        billings.insertBilling(billing(2, "42", "material"));
        // The expense's last argument, 1, matches billing 1, which is the id the expense relation
        // query looks up below.
        db.getCustomFieldsDao().insertExpenses(new Expense(0, 12.5f, "Travel", "c1", "Taxi", "USD", 1));

        ProjectWithBillings stored = projects.findProjectWithDetails(42).get(0);
        assertEquals("REF-1", stored.getProject().getInternalSupplierReference());
        assertEquals(2, stored.getBillings().size());
        // The test does not rely on the order of the relation list, so it picks the entry with id
        // 1. If the first entry has id 2, the second entry is taken.
        Billing first = stored.getBillings().get(0).getBillingId() == 1 ? stored.getBillings().get(0) : stored.getBillings().get(1);
        assertEquals("Bridge", first.getProjectName());
        assertEquals(Boolean.TRUE, first.isWorkerNameChecked());
        assertTrue(first.getShowCustomField());

        // Of project 42's two billings, only billing 2 has type material, so the count is 1.
        assertEquals(1, billings.countByEngagementAndType("material", "42"));
        List<BillingWithExpenses> withExpenses = billings.findCustomFieldsWithBilling(1);
        assertEquals("Taxi", withExpenses.get(0).getExpenses().get(0).getDescription());

        projects.updateReference(42, "REF-2");
        assertEquals("REF-2", projects.findProjectByEngagementId(42).getInternalSupplierReference());
    }

    @Test
    public void deletingAProjectCascadesToItsBillingsAndExpenses() {
        projects.insertProject(new ProjectEntity("7", null));
        billings.insertBilling(billing(5, "7", "milestone"));
        db.getCustomFieldsDao().insertExpenses(new Expense(0, 3f, "Meals", "c2", "Lunch", "USD", 5));

        projects.deleteProjectByEngagementId(7);

        assertNull(projects.findProjectByEngagementId(7));
        // Billing 5 had engagement "7" and type milestone. An empty result shows it went with the
        // deleted project.
        assertEquals(0, billings.findByEngagementAndType("7", "milestone").size());
        assertTrue(billings.findCustomFieldsWithBilling(5).isEmpty());
    }
}
