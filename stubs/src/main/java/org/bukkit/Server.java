// Stand-in for the Bukkit server API, written from this project's callers; not the real server.
package org.bukkit;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

/** One server: a world, the online players in join order, events, tasks and an output stream. */
public class Server {
    private final PrintStream out;
    private final PluginManager pluginManager;
    private final BukkitScheduler scheduler;
    private final World world = new World("world");
    private final Map<UUID, Player> players = new LinkedHashMap<UUID, Player>();
    private long currentTick;

    public Server(PrintStream out) {
        this.out = out;
        this.pluginManager = new PluginManager(this);
        this.scheduler = new BukkitScheduler(this);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public World getWorld() {
        return world;
    }

    /** A snapshot copy of the online players, in join order. */
    public synchronized Collection<? extends Player> getOnlinePlayers() {
        // Bukkit returns a live view instead, so kicking while iterating it can fail.
        return new ArrayList<Player>(players.values());
    }

    /** The online player with this id, or null. */
    public synchronized Player getPlayer(UUID id) {
        return players.get(id);
    }

    /** Adds a player to the online list (no event). */
    public synchronized void addPlayer(Player player) {
        players.put(player.getUniqueId(), player);
    }

    /** Removes this very player object from the online list (no event); false if it was not online. */
    public synchronized boolean removePlayer(Player player) {
        if (players.get(player.getUniqueId()) != player) {
            return false;
        }
        players.remove(player.getUniqueId());
        return true;
    }

    public PrintStream getOutput() {
        return out;
    }

    /** Prints one line to the output and flushes. */
    public void println(String line) {
        synchronized (out) {
            out.println(line);
            out.flush();
        }
    }

    public synchronized long getCurrentTick() {
        return currentTick;
    }

    /** Advances the tick counter by one and runs the tasks now due. */
    public void tick() {
        synchronized (this) {
            currentTick++;
        }
        scheduler.runDueTasks();
    }
}
