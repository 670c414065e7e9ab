package gau.variodem.jerty.garbMain;

import android.app.Application;

import androidx.room.Room;

import gau.variodem.jerty.garb.MGoalGarb;

/**
 * The application holds the one pins database; the screens query it on the main thread.
 */
public class MAppGarb extends Application {
    private static MAppGarb instance = null;
    private MGoalGarb garb           = null;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        garb = Room.databaseBuilder(this, MGoalGarb.class, "garb").allowMainThreadQueries().build();
    }

    public static MAppGarb getInstance() {
        return instance;
    }

    public MGoalGarb getGarb() {
        return garb;
    }
}
