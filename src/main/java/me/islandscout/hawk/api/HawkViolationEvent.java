package me.islandscout.hawk.api;

import NORDARIA.ViolationRecord;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Fired for each violation a check records, so other plugins can act on it.
 */
public class HawkViolationEvent extends Event {

    /**
     * Bukkit expects one static HandlerList per event class, returned by both getHandlers and
     * getHandlerList.
     */
    private static final HandlerList handlers = new HandlerList();
    private final ViolationRecord violation;

    public HawkViolationEvent(ViolationRecord violation) {
        this.violation = violation;
    }

    public ViolationRecord getViolation() {
        return violation;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
