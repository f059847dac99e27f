package me.islandscout.hawk;

/**
 * The configuration keys that NORDARIA.ConfigLoader reads, by number.
 */
public final class ConfigKeys {

    // A mechanical label built from the number.
    public String key(int n) {
        // key(147) gives "setting147", which the config writes as "setting147: value".
        return "setting" + n;
    }
}
