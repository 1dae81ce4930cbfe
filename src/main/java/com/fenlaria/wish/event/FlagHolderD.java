package com.fenlaria.wish.event;

/**
 * Holds a single public on/off flag, with no getter, so readers use the field directly.
 */
public class FlagHolderD {
    public boolean enabled;
    public FlagHolderD(boolean enabled) {
        this.enabled = enabled;
    }
}
