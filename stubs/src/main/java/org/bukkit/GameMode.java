// Stand-in for the Bukkit server API, written from this project's callers; not the real server.
package org.bukkit;

public enum GameMode {
    /**
     * Bukkit also has ADVENTURE.
     */
    SURVIVAL, CREATIVE
}
