package com.fenlaria.wish.event;

/**
 * Holds a single public on/off flag, with no getter, so readers use the field directly.
 */
public class FlagHolderE {
    public boolean enabled;
    public FlagHolderE(boolean enabled) {
        this.enabled = enabled;
    }
}
