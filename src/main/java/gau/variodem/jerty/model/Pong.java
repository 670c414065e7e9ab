package gau.variodem.jerty.model;

import java.util.List;

public class Pong {
    /**
     * Stays null when the JSON has no objectp key; loadItems then posts null.
     */
    private List<Objectp> objectp = null;

    public List<Objectp> getObjectp() {
        return objectp;
    }
}
