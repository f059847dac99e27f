// Stand-in for the Bukkit server API, written from this project's callers; not the real server.
package org.bukkit;

public enum ChatColor {
    /**
     * Only RED; Bukkit defines all colors and formats.
     */
    RED('c');

    private static final String CODES = "0123456789abcdefklmnorABCDEFKLMNOR";

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00A7" + code;
    }

    /** Replaces altChar followed by a color or format code with the section sign and that code in lower case. */
    public static String translateAlternateColorCodes(char altChar, String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length - 1; i++) {
            if (chars[i] == altChar && CODES.indexOf(chars[i + 1]) >= 0) {
                chars[i] = '\u00A7';
                chars[i + 1] = Character.toLowerCase(chars[i + 1]);
                i++;
            }
        }
        return new String(chars);
    }
}
