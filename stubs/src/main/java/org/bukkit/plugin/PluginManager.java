// Stand-in for the Bukkit server API, written from this project's callers; not the real server.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Server;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

/** Registers listener methods and calls them for events, in registration order. */
public class PluginManager {
    private static final class Registered {
        final Method method;
        final Object target;
        final Plugin plugin;

        Registered(Method method, Object target, Plugin plugin) {
            this.method = method;
            this.target = target;
            this.plugin = plugin;
        }
    }

    private final Server server;
    private final List<Registered> handlers = new CopyOnWriteArrayList<Registered>();

    public PluginManager(Server server) {
        this.server = server;
    }

    /**
     * Registers every {@code @EventHandler} method declared in the listener's class that takes exactly one
     * Event parameter. Methods of one listener are registered sorted by name, for a stable order.
     */
    public void registerEvents(Listener listener, Plugin plugin) {
        Method[] methods = listener.getClass().getDeclaredMethods();
        Arrays.sort(methods, new Comparator<Method>() {
            @Override
            public int compare(Method a, Method b) {
                int byName = a.getName().compareTo(b.getName());
                return byName != 0 ? byName : a.toString().compareTo(b.toString());
            }
        });
        List<Registered> found = new ArrayList<Registered>();
        for (Method method : methods) {
            Class<?>[] params = method.getParameterTypes();
            // EventHandler priority and ignoreCancelled are ignored here, unlike Bukkit, which
            // orders handlers by priority and skips cancelled events for ignoreCancelled handlers.
            if (method.isAnnotationPresent(EventHandler.class) && params.length == 1
                    && Event.class.isAssignableFrom(params[0])) {
                method.setAccessible(true);
                Object target = Modifier.isStatic(method.getModifiers()) ? null : listener;
                found.add(new Registered(method, target, plugin));
            }
        }
        handlers.addAll(found);
    }

    /** Calls every handler that accepts the event; events from outside org.bukkit are printed first. */
    public void callEvent(Event event) {
        // Bukkit prints no such line when an event is called.
        if (!event.getClass().getName().startsWith("org.bukkit.")) {
            server.println("[event] " + event.getEventName());
        }
        for (Registered handler : handlers) {
            if (!handler.method.getParameterTypes()[0].isInstance(event)) {
                continue;
            }
            try {
                handler.method.invoke(handler.target, event);
            } catch (InvocationTargetException e) {
                fail(event, handler, e.getCause());
            } catch (Exception e) {
                fail(event, handler, e);
            }
        }
    }

    private void fail(Event event, Registered handler, Throwable cause) {
        server.println("[SEVERE] Could not pass " + event.getEventName() + " to " + handler.plugin.getName()
                + ": " + cause);
    }
}
