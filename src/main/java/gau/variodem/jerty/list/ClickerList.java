package gau.variodem.jerty.list;

import gau.variodem.jerty.model.Objectp;

/**
 * Both callbacks receive the item and its adapter position.
 */
public interface ClickerList {
    /** A card was tapped. */
    void onItemClick(Objectp p, int pos);

    /** The like icon was tapped. */
    void onLikeClick(Objectp p, int pos);
}
