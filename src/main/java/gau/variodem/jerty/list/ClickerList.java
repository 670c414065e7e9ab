package gau.variodem.jerty.list;

import gau.variodem.jerty.model.Objectp;

public interface ClickerList {
    /** A card was tapped. */
    void onJsnekg(Objectp p, int pos);

    /** The like icon was tapped. */
    void onSkfgne(Objectp p, int pos);
}
