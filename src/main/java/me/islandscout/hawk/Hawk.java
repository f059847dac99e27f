/*
 * Sets the plugin up once on enable. It writes the bundled config if none exists and loads the
 * settings. It then builds the shared services and only after that constructs the checks, each
 * given this plugin, so every service field is already set when a check is created. All listeners
 * are registered in one pass, and HeadPitchCheck is driven by a per-tick task rather than by
 * events.
 */
package me.islandscout.hawk;

import NORDARIA.ConfigLoader;
import RALSATOR.CreativeBreakCheck;
import RALSATOR.FishingRodCheck;
import RALSATOR.ScaffoldCheck;
import TORVARIX.ChatSpamCheck;
import TORVARIX.HeadPitchCheck;
import VALRONIX.GroundMoveCheck;
import VALRONIX.WaterHoverCheck;
import WELRINIX.BlockReachCheck;

import org.bukkit.Bukkit;
import org.bukkit.event.Listener;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plugin's main class: loads the settings, creates the shared services and joins every check
 * to the server.
 */
public class Hawk extends JavaPlugin {

    public ConfigKeys ConfigKeys;
    public StringPool stringPool;
    public Core core;
    public CheckData checkData;
    public ViolationLogger violationLogger;
    public Notifications notifications;
    public Punisher punisher;

    @Override
    public void onEnable() {
        saveDefaultConfig();
        // Assigned before the loader runs, since the loader is built from this plugin.
        ConfigKeys = new ConfigKeys();
        new ConfigLoader(this).loadConfig();
        stringPool = new StringPool();
        core = new Core(this);
        checkData = new CheckData();
        violationLogger = new ViolationLogger(this);
        notifications = new Notifications();
        punisher = new Punisher(this);

        PluginManager pluginManager = Bukkit.getServer().getPluginManager();
        // core and checkData are registered alongside the checks, so their join and move handlers
        // keep pings, teleport spots and flags current while the checks run.
        Listener[] listeners = {core, checkData, new CreativeBreakCheck(this), new FishingRodCheck(this),
                new ScaffoldCheck(this), new ChatSpamCheck(this), new GroundMoveCheck(this),
                new WaterHoverCheck(this), new BlockReachCheck(this)};
        for (Listener listener : listeners)
            pluginManager.registerEvents(listener, this);
        // No delay and a period of 1, so the pitch check runs on the main thread every tick; the
        // tests see its kicks one tick after the look.
        Bukkit.getScheduler().scheduleSyncRepeatingTask(this, HeadPitchCheck::check, 0L, 1L);
    }
}
