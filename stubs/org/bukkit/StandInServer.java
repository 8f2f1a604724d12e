package org.bukkit;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for a Paper server, not the real one: reads the state file, enables the plug-in that
 * plugin.yml names, then runs each typed line as a command (see README).
 */
public final class StandInServer {

    private static final List<String> printed = new ArrayList<>();
    private static final CommandSender console = new CommandSender() {
        @Override
        public boolean hasPermission(String permission) {
            return true;
        }

        @Override
        public void sendMessage(Component message) {
            print("", message);
        }
    };
    private static JavaPlugin plugin;

    public static void main(String[] args) throws Exception {
        start(Path.of("stubs/server.yml"));
        Scanner in = new Scanner(System.in, StandardCharsets.UTF_8);
        for (String line; in.hasNextLine() && !(line = in.nextLine()).equals("stop"); ) {
            run(line).forEach(System.out::println);
        }
        plugin.onDisable();
    }

    /** Reads the server's state from the file, then loads and enables the plug-in. */
    @SuppressWarnings("unchecked")
    public static void start(Path state) throws Exception {
        Bukkit.state = new Yaml().load(Files.readString(state));
        Bukkit.players = ((List<Map<String, Object>>) Bukkit.state.get("players")).stream()
                .map(p -> new Player((String) p.get("name"), (int) p.get("ping"), (List<String>) p.get("permissions")))
                .toList();
        Bukkit.worlds = ((List<Map<String, Object>>) Bukkit.state.get("worlds")).stream()
                .map(w -> new World((String) w.get("name"), (int) w.get("loaded-chunks"), (int) w.get("entities")))
                .toList();
        Bukkit.pluginManager = new PluginManager();

        PluginDescriptionFile description =
                new PluginDescriptionFile(StandInServer.class.getClassLoader().getResourceAsStream("plugin.yml"));
        plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        Bukkit.pluginManager.addPlugin(plugin);
        // Only onEnable is called, while a Bukkit server calls onLoad first.
        plugin.onEnable();
    }

    /** Runs one typed line and returns the lines it printed. */
    public static List<String> run(String line) {
        printed.clear();
        CommandSender sender = console;
        int colon = line.indexOf(": ");
        if (colon >= 0) {
            String name = line.substring(0, colon);
            line = line.substring(colon + 2);
            sender = Bukkit.players.stream().filter(p -> p.getName().equals(name)).findFirst().orElse(null);
            if (sender == null) return List.of(name + " is not online");
        }
        // The first word is looked up in plugin.yml exactly as typed, unlike Bukkit, which
        // lowercases the label and resolves aliases.
        String[] words = line.trim().split(" +");
        Command command = plugin.getCommand(words[0]);
        if (command == null) return List.of("Unknown command");
        // The executor's result is dropped, so returning false prints nothing, unlike Bukkit,
        // which then sends the command's usage text.
        command.execute(sender, Arrays.copyOfRange(words, 1, words.length));
        return new ArrayList<>(printed);
    }

    public static void print(String prefix, Component message) {
        printed.add(prefix + MiniMessage.miniMessage().serialize(message));
    }
}
