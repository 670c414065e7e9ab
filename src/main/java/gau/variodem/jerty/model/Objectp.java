package gau.variodem.jerty.model;

import java.io.Serializable;

/**
 * One catalog entry of rombersins.json; pinned is not in the file and is set from the database.
 */
public class Objectp implements Serializable {
    /**
     * Gson fills these fields by name, so each must match its key in rombersins.json.
     */
    private String pongTitlep = null;
    private String pongDescp  = null;
    private String pongImagep = null;
    private String pongFilep  = null;
    /**
     * Objectp is Serializable and pinned is not transient, so the flag travels with a serialized
     * item.
     */
    private boolean pinned    = false;

    public String getPongTitlep() {
        return pongTitlep;
    }

    public String getPongDescp() {
        return pongDescp;
    }

    public String getPongImagep() {
        return pongImagep;
    }

    public String getPongFilep() {
        return pongFilep;
    }

    public boolean isPinned() {
        return pinned;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }
}
