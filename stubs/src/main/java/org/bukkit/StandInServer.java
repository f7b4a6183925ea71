// Stand-in for a server: loads the plug-in named by plugin.yml, enables it, feeds it the lines of standard input
// (see README.md), and disables it at their end.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public final class StandInServer {
    private static final Pattern PLAYER_LINE = Pattern.compile("(\\S+)(?:: (.*)| \\+(\\S+))");
    private static final World world = new World("world");
    private static final CommandSender console = new ConsoleCommandSender();
    private static JavaPlugin plugin;

    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%1$tT %4$s] %5$s%6$s%n");
        Map<String, Object> description = new Yaml().load(StandInServer.class.getClassLoader().getResourceAsStream("plugin.yml"));
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        run("enabling " + description.get("name"), plugin::onEnable);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String current = line;
            run("running line '" + line + "'", () -> handle(current));
        }
        run("disabling " + description.get("name"), plugin::onDisable);
    }

    private interface Step {
        void run() throws Throwable;
    }

    private static void run(String what, Step step) {
        try {
            step.run();
        } catch (Throwable e) {
            Logger.getLogger("Server").log(Level.SEVERE, "Error " + what, e);
        }
    }

    private static void handle(String line) throws Throwable {
        if (line.startsWith("/")) {
            command(console, line);
            return;
        }
        Matcher matcher = PLAYER_LINE.matcher(line);
        if (!matcher.matches()) {
            System.out.println("Not a line the server reads: " + line);
            return;
        }
        Player player = Bukkit.onlinePlayers.computeIfAbsent(matcher.group(1), name -> new Player(name, world));
        String text = matcher.group(2);
        if (text == null) {
            player.addPermission(matcher.group(3));
        } else if (text.startsWith("/")) {
            command(player, text);
        } else {
            // The event is fired on the thread reading input, unlike Bukkit, which fires player
            // chat asynchronously, off the main thread.
            AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, text);
            Bukkit.pluginManager.callEvent(event);
            if (!event.isCancelled()) {
                for (Player receiver : Bukkit.onlinePlayers.values()) {
                    // Every online player gets the line in a fixed "<name> message" shape; Bukkit
                    // uses the event's format and recipients instead.
                    receiver.sendMessage("<" + player.getName() + "> " + event.getMessage());
                }
            }
        }
    }

    private static void command(CommandSender sender, String line) {
        String[] words = line.substring(1).split(" ");
        plugin.getCommand(words[0]).execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }
}
