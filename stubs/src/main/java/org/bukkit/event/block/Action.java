// Stand-in for the Bukkit server API, written from this project's callers; not the real server.
package org.bukkit.event.block;

public enum Action {
    /**
     * Bukkit adds the left-click and PHYSICAL actions.
     */
    RIGHT_CLICK_AIR, RIGHT_CLICK_BLOCK
}
