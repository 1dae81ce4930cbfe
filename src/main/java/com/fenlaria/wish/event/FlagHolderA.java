package com.fenlaria.wish.event;

/**
 * Holds a single public on/off flag; the field can be written directly as well as read through the
 * getter.
 */
public class FlagHolderA {
    public boolean enabled;
    public FlagHolderA(boolean enabled) {
        this.enabled = enabled;
    }
    public boolean getEnabled() {
        return enabled;
    }
}
