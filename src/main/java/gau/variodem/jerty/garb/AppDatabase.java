package gau.variodem.jerty.garb;

import androidx.room.Database;
import androidx.room.RoomDatabase;

/**
 * Changing MainEntity's columns needs a higher version and a migration, or Room fails to open the
 * existing file.
 */
@Database(entities = {MainEntity.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    public abstract MDao mdao();
}
