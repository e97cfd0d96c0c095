// Bukkit server stand-in with a console; see README.
package org.bukkit;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Bukkit {

    private static final List<Player> players = new ArrayList<>();
    private static final List<Runnable> tasks = new ArrayList<>();
    private static Listener listener;

    /**
     * Mutable backing list, edited by kickPlayer; Bukkit's is read-only.
     */
    public static List<Player> getOnlinePlayers() {
        return players;
    }

    public static Player getPlayer(String name) {
        // Exact, case-sensitive match; Bukkit's getPlayer ignores case and accepts name prefixes.
        return players.stream().filter(player -> player.getName().equals(name)).findFirst().orElse(null);
    }

    public static Bukkit getScheduler() {
        return new Bukkit();
    }

    public Bukkit getPluginManager() {
        return this;
    }

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        // Keeps only the latest listener; Bukkit keeps all.
        Bukkit.listener = listener;
    }

    /**
     * Ignores delay; tasks run after the current console line.
     */
    public void runTaskLater(JavaPlugin plugin, Runnable task, long delay) {
        tasks.add(task);
    }

    public static void main(String[] args) throws Exception {
        JavaPlugin plugin = (JavaPlugin) Class.forName(args[1]).getConstructor().newInstance();
        plugin.onEnable();
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            String[] words = in.nextLine().trim().split("\\s+");
            if (words.length < 2) {
                continue;
            }
            String[] rest = Arrays.copyOfRange(words, 2, words.length);
            Player sender = getPlayer(words[0]);
            if (words[0].equals("join")) {
                Player player = new Player(words[1], Arrays.asList(rest));
                PlayerLoginEvent event = new PlayerLoginEvent(player, players.size() < Integer.parseInt(args[0]));
                for (Method method : listener.getClass().getMethods()) {
                    if (method.isAnnotationPresent(EventHandler.class)) {
                        method.invoke(listener, event);
                    }
                }
                if (event.isAllowed()) {
                    players.add(player);
                }
                System.out.println(words[1] + (event.isAllowed() ? " joined" : " could not join: the server is full"));
            } else if (sender != null) {
                plugin.getCommand(words[1]).execute(sender, rest);
            }
            tasks.forEach(Runnable::run);
            tasks.clear();
        }
        plugin.onDisable();
    }
}
