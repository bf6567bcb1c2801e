package di2;

import android.content.Context;

import com.obrano.wand.supplier.engagements.telvaro.db.RoomDatabase;

public final class DatabaseProvider implements me.d_2 {
    /**
     * Gets the database for this context from DatabaseModule.instance, through me.c.c.
     */
    public static RoomDatabase provide(Context context) {
        return me.c.c(DatabaseModule.instance.provideDatabase(context));
    }
}
