// Bukkit API stand-in; see README.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerLoginEvent {

    private final Player player;
    private boolean allowed;

    public PlayerLoginEvent(Player player, boolean allowed) {
        this.player = player;
        this.allowed = allowed;
    }

    public Player getPlayer() {
        return player;
    }

    public boolean isAllowed() {
        return allowed;
    }

    /**
     * Only sets a flag; Bukkit's also resets the kick message.
     */
    public void allow() {
        allowed = true;
    }
}
