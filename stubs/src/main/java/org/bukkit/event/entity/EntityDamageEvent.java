// Stand-in for the Bukkit server API, written from this project's callers; not the real server.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Carries the damaged entity, the cause and a cancel flag; unlike Bukkit, it holds no damage
 * amount, and causes are just these two.
 */
public class EntityDamageEvent extends Event implements Cancellable {
    public enum DamageCause {
        ENTITY_ATTACK, PROJECTILE
    }

    private static final HandlerList HANDLERS = new HandlerList();

    private final Entity entity;
    private final DamageCause cause;
    private boolean cancelled;

    public EntityDamageEvent(Entity entity, DamageCause cause) {
        this.entity = entity;
        this.cause = cause;
    }

    public Entity getEntity() {
        return entity;
    }

    public DamageCause getCause() {
        return cause;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }
}
