/*
 * Dagger factory for AttachmentDao. Each get call takes the database from the injected provider
 * and delegates to the static provide, so the DAO comes from whatever database that provider
 * returns at that moment. This class caches no DAO of its own.
 */
package di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import app.billing.db.AttachmentDao;

import com.obrano.wand.supplier.engagements.telvaro.db.RoomDatabase;

public final class AttachmentDaoProvider implements Factory<AttachmentDao> {
    private final Provider<RoomDatabase> db;

    public AttachmentDaoProvider(Provider<RoomDatabase> db) {
        this.db = db;
    }

    @Override
    public AttachmentDao get() {
        return provide(db.get());
    }

    /**
     * Gets the DAO for the given database from DatabaseModule.INSTANCE, through Preconditions.checkNotNullFromProvides.
     */
    public static AttachmentDao provide(RoomDatabase db) {
        return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideAttachmentDao(db));
    }
}
