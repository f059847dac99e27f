/*
 * Logs a violation's text at whatever level the caller passes; mode is INFO, and the tests see
 * these lines prefixed "[INFO]".
 */
package me.islandscout.hawk;

import NORDARIA.ViolationRecord;

import java.util.logging.Level;

/**
 * Writes each violation's text to the plugin's logger.
 */
public final class ViolationLogger {

    public final Level mode = Level.INFO;
    private final Hawk hawk;

    public ViolationLogger(Hawk hawk) {
        this.hawk = hawk;
    }

    public void log(ViolationRecord violation, Level level) {
        hawk.getLogger().log(level, violation.toString());
    }
}
