package com.fenlaria.wish.event;

/**
 * Posted when the user joined a draw, so the draw detail and my draws list reload. Holds a single
 * public on/off flag, with no getter, so readers use the field directly.
 */
public class ParticipatedEvent {
    public boolean enabled;
    /**
     * The field is public, so receivers can change it.
     */
    public ParticipatedEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
