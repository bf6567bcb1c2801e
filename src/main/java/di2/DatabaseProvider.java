/*
 * Dagger factory for RoomDatabase. Each get call takes a context from the injected provider and
 * delegates to the static provide, so the database comes from whatever context that provider
 * returns at that moment. This class caches no database of its own.
 */
package di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import android.content.Context;

import com.obrano.wand.supplier.engagements.telvaro.db.RoomDatabase;

public final class DatabaseProvider implements Factory<RoomDatabase> {
    private final Provider<Context> context;

    public DatabaseProvider(Provider<Context> context) {
        this.context = context;
    }

    @Override
    public RoomDatabase get() {
        return provide(context.get());
    }

    /**
     * Gets the database for this context from DatabaseModule.INSTANCE, through Preconditions.checkNotNullFromProvides.
     */
    public static RoomDatabase provide(Context context) {
        return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideDatabase(context));
    }
}
