package gau.variodem.jerty.model;

/**
 * The root of rombersins.json: {"pong": {"objectp": [ ... ]}}.
 */
public class PongCl {
    /**
     * Null when the JSON has no pong key; loadItems then throws NullPointerException.
     */
    private Pong pong = null;

    public Pong getPong() {
        return pong;
    }
}
