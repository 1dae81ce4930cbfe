package com.fenlaria.wish.event;

/**
 * Posted when the user logs out, so the main screen closes. Holds a single public on/off flag;
 * the field can be written directly as well as read through the getter.
 */
public class LogoutEvent {
    public boolean enabled;
    public LogoutEvent(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Returns the public field; a direct write to enabled is seen here.
     */
    public boolean getEnabled() {
        return enabled;
    }
}
