package com.fenlaria.wish.event;

/**
 * Holds a single public on/off flag, with no getter, so readers use the field directly.
 */
public class FlagHolderC {
    public boolean enabled;
    public FlagHolderC(boolean enabled) {
        this.enabled = enabled;
    }
}
