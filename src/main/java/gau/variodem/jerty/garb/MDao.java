package gau.variodem.jerty.garb;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface MDao {
    @Query("SELECT * FROM MainEntity")
    List<MainEntity> getAll();

    /**
     * SQLite's default collation makes this match case-sensitive; it returns null when no row
     * matches.
     */
    @Query("SELECT * FROM MainEntity WHERE adName = :adName")
    MainEntity findByAdName(String adName);

    @Insert
    void plus(MainEntity entity);

    /**
     * Room deletes by primary key, so the entity needs the id read from the table.
     */
    @Delete
    void minus(MainEntity entity);
}
