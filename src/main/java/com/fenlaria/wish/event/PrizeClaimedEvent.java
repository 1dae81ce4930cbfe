package com.fenlaria.wish.event;

/**
 * Posted when a won prize was claimed, so the win records list refreshes. Holds a single public
 * on/off flag, with no getter, so readers use the field directly.
 */
public class PrizeClaimedEvent {
    public boolean enabled;
    /**
     * The field is public, so receivers can change it.
     */
    public PrizeClaimedEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
