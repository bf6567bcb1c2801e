package di2;

import app.billing.db.AttachmentDao;

import com.obrano.wand.supplier.engagements.telvaro.db.RoomDatabase;

public final class AttachmentDaoProvider implements me.d_2 {
    /**
     * Gets the DAO for the given database from DatabaseModule.instance, through me.c.c.
     */
    public static AttachmentDao provide(RoomDatabase db) {
        return me.c.c(DatabaseModule.instance.provideAttachmentDao(db));
    }
}
