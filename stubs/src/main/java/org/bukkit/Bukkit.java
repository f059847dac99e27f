// Stand-in for the Bukkit server API, written from this project's callers; not the real server.
package org.bukkit;

import java.util.Collection;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;

/** Static access to the current server. */
public final class Bukkit {
    private static volatile Server server;

    private Bukkit() {
    }

    public static Server getServer() {
        return server;
    }

    /** Replaces any earlier server. */
    public static void setServer(Server newServer) {
        // Bukkit itself throws when a server is already set.
        server = newServer;
    }

    public static BukkitScheduler getScheduler() {
        return server.getScheduler();
    }

    /** A snapshot copy, safe to iterate while players are kicked. */
    public static Collection<? extends Player> getOnlinePlayers() {
        return server.getOnlinePlayers();
    }

    /** The online player with this id, or null. */
    public static Player getPlayer(UUID id) {
        return server.getPlayer(id);
    }
}
