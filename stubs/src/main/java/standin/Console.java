// Stand-in console for the Bukkit server API, written from this project's callers; not the real server.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/** Loads the plugin named by plugin.yml on the classpath and drives it from typed commands. */
public class Console {
    private final Server server;
    private final JavaPlugin plugin;

    /** Thrown for a bad command; its message is printed after "error: ". */
    private static final class CommandError extends RuntimeException {
        CommandError(String message) {
            super(message);
        }
    }

    public Console(File dataFolder, PrintStream out) {
        server = new Server(out);
        Bukkit.setServer(server);
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) {
            loader = Console.class.getClassLoader();
        }
        Map<?, ?> description = readPluginYml(loader);
        String name = String.valueOf(description.get("name"));
        String version = String.valueOf(description.get("version"));
        String main = String.valueOf(description.get("main"));
        try {
            plugin = Class.forName(main, true, loader).asSubclass(JavaPlugin.class).getDeclaredConstructor()
                    .newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + main, e);
        }
        plugin.init(name, dataFolder != null ? dataFolder : new File("target/server/plugins/" + name), server);
        server.println("[INFO] Enabling " + name + " v" + version);
        try {
            plugin.onEnable();
        } catch (Throwable t) {
            server.println("[SEVERE] Error enabling " + name + ":");
            synchronized (out) {
                t.printStackTrace(out);
                out.flush();
            }
        }
    }

    private static Map<?, ?> readPluginYml(ClassLoader loader) {
        InputStream in = loader.getResourceAsStream("plugin.yml");
        if (in == null) {
            throw new IllegalStateException("no plugin.yml on the classpath");
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            Object loaded = new Yaml().load(reader);
            if (!(loaded instanceof Map)) {
                throw new IllegalStateException("plugin.yml is not a map");
            }
            return (Map<?, ?>) loaded;
        } catch (IOException e) {
            throw new IllegalStateException("cannot read plugin.yml", e);
        }
    }

    public JavaPlugin getPlugin() {
        return plugin;
    }

    public Server getServer() {
        return server;
    }

    /** Runs one command line; a bad command prints "error: ..." and does nothing else. */
    public void execute(String line) {
        int hash = line.indexOf('#');
        String text = (hash >= 0 ? line.substring(0, hash) : line).trim();
        if (text.isEmpty()) {
            return;
        }
        String[] args = text.split("\\s+");
        try {
            run(args, text);
        } catch (CommandError e) {
            server.println("error: " + e.getMessage());
        } catch (RuntimeException e) {
            server.println("error: " + e);
        }
    }

    private void run(String[] a, String text) {
        World world = server.getWorld();
        String command = a[0];
        if (command.equals("join")) {
            need(a.length >= 2, "join NAME [PERMISSION...]");
            if (online(a[1]) != null) {
                throw new CommandError(a[1] + " is already online");
            }
            // Every joining player starts at 0.5, 64, 0.5 with yaw and pitch 0, not at a saved or
            // spawn position as on a Bukkit server.
            Player player = new Player(server, a[1], Arrays.asList(a).subList(2, a.length),
                    new Location(world, 0.5, 64.0, 0.5, 0f, 0f));
            server.addPlayer(player);
            server.getPluginManager().callEvent(new PlayerJoinEvent(player));
        } else if (command.equals("quit")) {
            need(a.length == 2, "quit NAME");
            Player player = player(a[1]);
            server.removePlayer(player);
            server.getPluginManager().callEvent(new PlayerQuitEvent(player));
        } else if (command.equals("block")) {
            need(a.length == 5, "block X Y Z MATERIAL");
            Block block = block(a, 1);
            block.setType(material(a[4]));
        } else if (command.equals("fill")) {
            need(a.length == 8, "fill X1 Y1 Z1 X2 Y2 Z2 MATERIAL");
            int x1 = integer(a[1]);
            int y1 = integer(a[2]);
            int z1 = integer(a[3]);
            int x2 = integer(a[4]);
            int y2 = integer(a[5]);
            int z2 = integer(a[6]);
            Material type = material(a[7]);
            for (int x = Math.min(x1, x2); x <= Math.max(x1, x2); x++) {
                for (int y = Math.min(y1, y2); y <= Math.max(y1, y2); y++) {
                    for (int z = Math.min(z1, z2); z <= Math.max(z1, z2); z++) {
                        world.getBlockAt(x, y, z).setType(type);
                    }
                }
            }
        } else if (command.equals("gamemode")) {
            need(a.length == 3, "gamemode NAME MODE");
            Player player = player(a[1]);
            player.setGameMode(named(GameMode.class, a[2], "game mode"));
        } else if (command.equals("ping")) {
            need(a.length == 3, "ping NAME MS");
            Player player = player(a[1]);
            player.getHandle().ping = integer(a[2]);
        } else if (command.equals("look")) {
            need(a.length == 4, "look NAME YAW PITCH");
            Player player = player(a[1]);
            Location location = player.getLocation();
            location.setYaw((float) number(a[2]));
            location.setPitch((float) number(a[3]));
            player.setLocation(location);
        } else if (command.equals("hold")) {
            need(a.length == 3, "hold NAME MATERIAL");
            Player player = player(a[1]);
            player.setItemInHand(new ItemStack(material(a[2])));
        } else if (command.equals("fly")) {
            need(a.length == 3, "fly NAME on|off");
            Player player = player(a[1]);
            player.setFlying(choice(a[2], "on", "off"));
        } else if (command.equals("move")) {
            need(a.length == 6, "move NAME X Y Z ground|air");
            Player player = player(a[1]);
            double x = number(a[2]);
            double y = number(a[3]);
            double z = number(a[4]);
            boolean ground = choice(a[5], "ground", "air");
            player.setOnGround(ground);
            player.setTeleported(false);
            Location from = player.getLocation();
            Location to = new Location(world, x, y, z, from.getYaw(), from.getPitch());
            PlayerMoveEvent event = new PlayerMoveEvent(player, from, to);
            fire(event);
            if (!event.isCancelled() && !player.isTeleported()) {
                player.setLocation(event.getTo());
            }
        } else if (command.equals("chat")) {
            String[] parts = text.split("\\s+", 3);
            need(parts.length == 3, "chat NAME TEXT...");
            Player player = player(parts[1]);
            AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, parts[2]);
            fire(event);
            if (!event.isCancelled()) {
                // A Bukkit server builds the chat line from the event's format string and sends it
                // to the event's recipients; here only the message is used, in a fixed "<name>
                // message" form.
                server.println("[chat] <" + player.getName() + "> " + event.getMessage());
            }
        } else if (command.equals("break")) {
            need(a.length == 5, "break NAME X Y Z");
            Player player = player(a[1]);
            Block block = block(a, 2);
            BlockBreakEvent event = new BlockBreakEvent(block, player);
            fire(event);
            if (!event.isCancelled()) {
                block.setType(Material.AIR);
            }
        } else if (command.equals("place")) {
            need(a.length == 6, "place NAME X Y Z MATERIAL");
            Player player = player(a[1]);
            Block block = block(a, 2);
            Material type = material(a[5]);
            Material old = block.getType();
            block.setType(type);
            BlockPlaceEvent event = new BlockPlaceEvent(block, player);
            fire(event);
            if (event.isCancelled()) {
                block.setType(old);
            }
        } else if (command.equals("click")) {
            need(a.length >= 3, "click NAME air|block [X Y Z]");
            Player player = player(a[1]);
            PlayerInteractEvent event;
            if (choice(a[2], "air", "block")) {
                need(a.length == 3, "click NAME air");
                event = new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, null);
            } else {
                need(a.length == 6, "click NAME block X Y Z");
                Block block = block(a, 3);
                event = new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, block);
            }
            fire(event);
        } else if (command.equals("hit")) {
            need(a.length == 3 || a.length == 4, "hit ATTACKER VICTIM [CAUSE]");
            Player attacker = player(a[1]);
            Player victim = player(a[2]);
            DamageCause cause = a.length == 4 ? named(DamageCause.class, a[3], "damage cause")
                    : DamageCause.ENTITY_ATTACK;
            fire(new EntityDamageByEntityEvent(attacker, victim, cause));
        } else if (command.equals("tick")) {
            need(a.length <= 2, "tick [N]");
            int count = a.length == 2 ? integer(a[1]) : 1;
            need(count >= 0, "tick [N] with N >= 0");
            for (int i = 0; i < count; i++) {
                // Time advances only through this command, whereas a Bukkit server ticks on its
                // own about twenty times a second.
                server.tick();
            }
        } else if (command.equals("sleep")) {
            need(a.length == 2, "sleep MS");
            long millis = integer(a[1]);
            need(millis >= 0, "sleep MS with MS >= 0");
            try {
                Thread.sleep(millis);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new CommandError("interrupted");
            }
        } else {
            throw new CommandError("unknown command: " + command);
        }
    }

    /** Calls the event and prints "[cancelled] EventName" if it was cancelled. */
    private void fire(Event event) {
        server.getPluginManager().callEvent(event);
        if (event instanceof Cancellable && ((Cancellable) event).isCancelled()) {
            // This "[cancelled]" line is console output of its own, which a Bukkit server does not
            // print.
            server.println("[cancelled] " + event.getEventName());
        }
    }

    private static void need(boolean ok, String usage) {
        if (!ok) {
            throw new CommandError("usage: " + usage);
        }
    }

    private Player online(String name) {
        for (Player player : server.getOnlinePlayers()) {
            if (player.getName().equals(name)) {
                return player;
            }
        }
        return null;
    }

    private Player player(String name) {
        Player player = online(name);
        if (player == null) {
            throw new CommandError("no player online named " + name);
        }
        return player;
    }

    /** The block at the three integer arguments from index i. */
    private Block block(String[] a, int i) {
        return server.getWorld().getBlockAt(integer(a[i]), integer(a[i + 1]), integer(a[i + 2]));
    }

    private static int integer(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            throw new CommandError("not an integer: " + s);
        }
    }

    private static double number(String s) {
        try {
            double value = Double.parseDouble(s);
            if (Double.isNaN(value) || Double.isInfinite(value)) {
                throw new NumberFormatException();
            }
            return value;
        } catch (NumberFormatException e) {
            throw new CommandError("not a number: " + s);
        }
    }

    private static Material material(String s) {
        return named(Material.class, s, "material");
    }

    private static <E extends Enum<E>> E named(Class<E> type, String s, String what) {
        try {
            return Enum.valueOf(type, s.toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException e) {
            throw new CommandError("unknown " + what + ": " + s);
        }
    }

    /** True for yes, false for no, an error for anything else. */
    private static boolean choice(String s, String yes, String no) {
        if (s.equals(yes)) {
            return true;
        }
        if (s.equals(no)) {
            return false;
        }
        throw new CommandError("expected " + yes + " or " + no + ": " + s);
    }

    /** Loads the plugin and runs commands from standard input until EOF. */
    public static void main(String[] args) throws IOException {
        Console console = new Console(null, System.out);
        boolean echo = System.console() == null;
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            if (echo && !line.trim().isEmpty()) {
                console.getServer().println("> " + line);
            }
            console.execute(line);
        }
    }
}
