// Bukkit API stand-in; see README.
package org.bukkit;

public class ChatColor {

    public static final String GREEN = "\u00a7a";
    public static final String YELLOW = "\u00a7e";
    public static final String GOLD = "\u00a76";

    /**
     * Leaves the code letter's case as is; Bukkit's lowercases it.
     */
    public static String translateAlternateColorCodes(char altColorChar, String text) {
        return text.replaceAll(altColorChar + "(?=[0-9a-fk-orA-FK-OR])", "\u00a7");
    }
}
