package com.fenlaria.wish.event;

/**
 * Posted when a stake on a prediction was accepted, so my predictions list refreshes. Holds a
 * single public on/off flag, with no getter, so readers use the field directly.
 */
public class GuessPlacedEvent {
    public boolean enabled;
    /**
     * Stays writable after posting, since the field is public.
     */
    public GuessPlacedEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
