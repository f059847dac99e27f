// Stand-in for the Bukkit server API, written from this project's callers; not the real server.
package org.bukkit.event;

public abstract class Event {
    public abstract HandlerList getHandlers();

    /** The simple class name. */
    public String getEventName() {
        return getClass().getSimpleName();
    }
}
