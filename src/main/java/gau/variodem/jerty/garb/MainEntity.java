package gau.variodem.jerty.garb;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One pinned add-on, stored by its file name.
 */
@Entity
public class MainEntity {
    /**
     * New entities keep id 0, which Room treats as unset and replaces with a generated id on
     * insert.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String adName;
    private boolean liked;

    /**
     * Room reads rows through this constructor, matching adName and liked by parameter name.
     */
    public MainEntity(String adName, boolean liked) {
        this.adName = adName;
        this.liked = liked;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAdName() {
        return adName;
    }

    public boolean isLiked() {
        return liked;
    }
}
