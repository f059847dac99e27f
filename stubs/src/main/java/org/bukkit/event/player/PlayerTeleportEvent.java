// Stand-in for the Bukkit server API, written from this project's callers; not the real server.
package org.bukkit.event.player;

/** Holds only the teleport causes; never fired. */
public class PlayerTeleportEvent {
    /**
     * Only PLUGIN here; Bukkit has more causes.
     */
    public enum TeleportCause {
        PLUGIN
    }
}
