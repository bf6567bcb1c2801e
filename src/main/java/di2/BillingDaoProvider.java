package di2;

import app.billing.db.BillingDao;

import com.obrano.wand.supplier.engagements.telvaro.db.RoomDatabase;

public final class BillingDaoProvider implements me.d_2 {
    /**
     * Gets the DAO for the given database from DatabaseModule.instance, through me.c.c.
     */
    public static BillingDao provide(RoomDatabase db) {
        return me.c.c(DatabaseModule.instance.provideBillingDao(db));
    }
}
