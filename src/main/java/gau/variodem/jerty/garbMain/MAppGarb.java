package gau.variodem.jerty.garbMain;

import android.app.Application;

import androidx.room.Room;

import gau.variodem.jerty.garb.AppDatabase;

/**
 * The application holds the one pins database; the screens query it on the main thread.
 */
public class MAppGarb extends Application {
    private static MAppGarb instance = null;
    private AppDatabase database     = null;

    @Override
    public void onCreate() {
        super.onCreate();
        // Application.onCreate runs before any activity is created, so getInstance is non-null for
        // every screen.
        instance = this;
        // Without allowMainThreadQueries, Room throws when a MDao call runs on the main thread.
        database = Room.databaseBuilder(this, AppDatabase.class, "garb").allowMainThreadQueries().build();
    }

    public static MAppGarb getInstance() {
        return instance;
    }

    public AppDatabase getDatabase() {
        return database;
    }
}
