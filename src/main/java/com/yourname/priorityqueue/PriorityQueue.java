/*
 * Bukkit plugin that, when the online count has reached a configured cap, lets a player holding
 * the priority permission in by kicking a random online player who lacks that permission, is not
 * on the exempt name list and is not an operator. onEnable loads the settings into fields, then
 * registers the class as event listener and as executor of the priorityqueue command. The login
 * handler and the command handler both read those fields, and the reload subcommand rewrites them
 * from disk.
 */
package com.yourname.priorityqueue;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class PriorityQueue extends JavaPlugin implements Listener {

    private int maxPlayers;
    private String priorityPermission;
    private String kickMessage;
    private String priorityMessage;
    private String noPermissionMessage;
    /**
     * Matched with List.contains, so names must equal the online player's name exactly, including
     * case.
     */
    private List<String> exemptPlayers;
    private boolean debug;

    @Override
    public void onEnable() {
        // Writes the bundled config.yml only if none exists yet, so the read that follows finds a
        // file.
        saveDefaultConfig();
        loadConfiguration();

        getServer().getPluginManager().registerEvents(this, this);

        getCommand("priorityqueue").setExecutor(this);

        getLogger().info("PriorityQueue has been enabled!");
    }

    @Override
    public void onDisable() {
        getLogger().info("PriorityQueue has been disabled!");
    }

    private void loadConfiguration() {
        // Rereads the file from disk so the reload command sees edits; every setting below falls
        // back to its default when the key is absent.
        reloadConfig();
        FileConfiguration config = getConfig();

        maxPlayers = config.getInt("settings.max-players", 100);
        priorityPermission = config.getString("settings.priority-permission", "priorityqueue.priority");
        kickMessage = ChatColor.translateAlternateColorCodes('&', 
            config.getString("messages.kick-message", "&cThe server is full! A priority player has joined."));
        priorityMessage = ChatColor.translateAlternateColorCodes('&', 
            config.getString("messages.priority-join-message", "&aYou have joined using your priority access."));
        noPermissionMessage = ChatColor.translateAlternateColorCodes('&', 
            config.getString("messages.no-permission", "&cYou do not have permission to use this command."));
        exemptPlayers = config.getStringList("settings.exempt-players");
        debug = config.getBoolean("settings.debug", false);
    }

    @EventHandler
    public void onPlayerLogin(PlayerLoginEvent event) {
        Player player = event.getPlayer();

        int onlinePlayers = Bukkit.getOnlinePlayers().size();

        // With a cap of 100, a login at 99 online returns here with the event untouched; at 100 or
        // more the priority path below is considered.
        if (onlinePlayers < maxPlayers) {

            if (player.hasPermission(priorityPermission) && debug) {
                getLogger().info("Server not full. Player " + player.getName() + " joining normally (has priority).");
            }
            return;
        }

        // A player without the permission at the cap falls through with the event unchanged, so
        // whatever result the server already set stands.
        if (player.hasPermission(priorityPermission)) {

            if (debug) {
                getLogger().info("Server full. Priority player " + player.getName() + " attempting to join.");
            }

            Player playerToKick = findPlayerToKick();

            if (playerToKick != null) {

                playerToKick.kickPlayer(kickMessage);

                // Sets the login result to allowed, overriding a full-server denial, after a slot
                // has been freed by the kick above.
                event.allow();

                // Send the message a second later, once the player has fully joined
                final String playerName = player.getName();
                // Runs 20 ticks later, about one second at the normal tick rate, and looks the
                // player up by name so nothing is sent if they have already left.
                Bukkit.getScheduler().runTaskLater(this, () -> {
                    Player p = Bukkit.getPlayer(playerName);
                    if (p != null && p.isOnline()) {
                        p.sendMessage(priorityMessage);
                    }
                }, 20L); 

                if (debug) {
                    getLogger().info("Kicked " + playerToKick.getName() + " to make room for priority player " + player.getName());
                }
            } else {

                if (debug) {
                    // No candidate means the event is left as it was, so the priority player gets
                    // no special treatment.
                    getLogger().info("No suitable player found to kick for priority player " + player.getName());
                }
            }
        }
    }

    private Player findPlayerToKick() {

        List<Player> kickCandidates = new ArrayList<>();

        for (Player onlinePlayer : Bukkit.getOnlinePlayers()) {

            // Players with priority, exempt names and operators are never chosen, so a server full
            // of them yields no candidate.
            if (!onlinePlayer.hasPermission(priorityPermission) && 
                !exemptPlayers.contains(onlinePlayer.getName()) &&
                !onlinePlayer.isOp()) {
                kickCandidates.add(onlinePlayer);
            }
        }

        if (kickCandidates.isEmpty()) {
            return null;
        }

        Random random = new Random();
        // nextInt(size) picks an index from 0 to size minus one, e.g. 0, 1 or 2 with three
        // candidates, each equally likely.
        return kickCandidates.get(random.nextInt(kickCandidates.size()));
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (command.getName().equalsIgnoreCase("priorityqueue")) {

            // The version and usage lines need no permission; only the reload and status
            // subcommands check for admin.
            if (args.length == 0) {
                sender.sendMessage(ChatColor.GOLD + "PriorityQueue " + getDescription().getVersion());
                sender.sendMessage(ChatColor.YELLOW + "Use /priorityqueue reload to reload the configuration.");
                return true;
            }

            if (args[0].equalsIgnoreCase("reload")) {
                if (!sender.hasPermission("priorityqueue.admin")) {
                    sender.sendMessage(noPermissionMessage);
                    return true;
                }

                loadConfiguration();
                sender.sendMessage(ChatColor.GREEN + "PriorityQueue configuration reloaded!");
                return true;
            }

            if (args[0].equalsIgnoreCase("status")) {
                if (!sender.hasPermission("priorityqueue.admin")) {
                    sender.sendMessage(noPermissionMessage);
                    return true;
                }

                sender.sendMessage(ChatColor.GOLD + "PriorityQueue Status:");
                // Reports the live count against the configured cap, e.g. 100/100, rather than the
                // server's own slot limit.
                sender.sendMessage(ChatColor.YELLOW + "Online Players: " + Bukkit.getOnlinePlayers().size() + "/" + maxPlayers);
                sender.sendMessage(ChatColor.YELLOW + "Priority Permission: " + priorityPermission);
                return true;
            }
        }

        // Returning false makes Bukkit show the command's usage text, which happens for any
        // unrecognised subcommand.
        return false;
    }
}
