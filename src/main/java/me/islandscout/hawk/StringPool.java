package me.islandscout.hawk;

/**
 * The checks' names, by number; a check's name is also its bypass permission.
 */
public final class StringPool {

    // A mechanical label built from the number.
    public String get(int n) {
        // get(13) gives "hawk.bypass.13", both the name in messages and the permission that
        // exempts a player.
        return "hawk.bypass." + n;
    }
}
