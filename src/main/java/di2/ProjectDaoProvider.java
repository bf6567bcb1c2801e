package di2;

import app.billing.db.ProjectDao;

import com.obrano.wand.supplier.engagements.telvaro.db.RoomDatabase;

public final class ProjectDaoProvider implements me.d_2 {
    /**
     * Gets the DAO for the given database from DatabaseModule.instance, through me.c.c.
     */
    public static ProjectDao provide(RoomDatabase db) {
        return me.c.c(DatabaseModule.instance.provideProjectDao(db));
    }
}
