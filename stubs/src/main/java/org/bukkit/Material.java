// Stand-in for the Bukkit server API, written from this project's callers; not the real server.
package org.bukkit;

public enum Material {
    /**
     * Bukkit defines many more materials.
     */
    AIR(false), STONE(true), WATER(false), STATIONARY_WATER(false), LAVA(false), STATIONARY_LAVA(false),
    SNOW(false), SKULL(true), SAND(true), GRAVEL(true), STEP(true), WOOD_STEP(true), THIN_GLASS(true),
    STAINED_GLASS_PANE(true), COBBLE_WALL(true), PORTAL(false), WATER_LILY(false), CARPET(true),
    FISHING_ROD(false);

    private final boolean solid;

    Material(boolean solid) {
        this.solid = solid;
    }

    public boolean isSolid() {
        return solid;
    }
}
