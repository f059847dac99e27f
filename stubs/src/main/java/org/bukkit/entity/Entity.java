// Stand-in for the Bukkit server API, written from this project's callers; not the real server.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public interface Entity {
    Location getLocation();

    World getWorld();
}
