// Bukkit API stand-in; see README.
package org.bukkit.entity;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {

    private final String name;
    private final List<String> permissions;

    public Player(String name, List<String> permissions) {
        this.name = name;
        this.permissions = permissions;
    }

    public String getName() {
        return name;
    }

    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }

    /**
     * Op status is only the "op" entry; unlike Bukkit, being op grants no other permission.
     */
    public boolean isOp() {
        return permissions.contains("op");
    }

    public boolean isOnline() {
        return Bukkit.getOnlinePlayers().contains(this);
    }

    public void kickPlayer(String message) {
        Bukkit.getOnlinePlayers().remove(this);
        System.out.println(name + " was kicked: " + message);
    }

    public void sendMessage(String message) {
        System.out.println(name + " < " + message);
    }
}
