package com.fenlaria.wish.event;

/**
 * Posted when opening a prediction's detail earned the reward for reading it, so the list can
 * mark that prediction as watched. Holds a single public on/off flag; the field can be written
 * directly as well as read through the getter.
 */
public class AdvertWatchedEvent {
    public boolean enabled;
    public AdvertWatchedEvent(boolean enabled) {
        this.enabled = enabled;
    }
    /**
     * Reads the public field, so a direct write to enabled shows up here too.
     */
    public boolean getEnabled() {
        return enabled;
    }
}
