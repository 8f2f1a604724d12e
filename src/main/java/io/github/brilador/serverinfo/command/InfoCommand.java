/*
 * Answers the info command by checking a permission, building a list of MiniMessage-formatted
 * strings and sending each one to the sender. Live values come from Bukkit, the JVM runtime and
 * the working directory's file system, while a first argument of "test" swaps in fixed sample
 * values. Both paths feed the same buildInfoLayout, so the output shape is identical.
 * getProgressBar turns each value and its limit into a colored bar.
 */
package io.github.brilador.serverinfo.command;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.jetbrains.annotations.NotNull;

public class InfoCommand implements CommandExecutor {

    private final Plugin plugin;
    private final MiniMessage mm;

    private static final int BAR_LENGTH = 10;
    private static final char BAR_SYMBOL = '|';
    
    /**
     * Chunk and entity counts have no natural maximum, so these limits serve as the bar
     * denominators; counts above them show a full red bar.
     */
    private static final int CHUNK_WARN_LIMIT = 5000;
    private static final int ENTITY_WARN_LIMIT = 2000;

    public InfoCommand(Plugin plugin) {
        this.plugin = plugin;
        this.mm = MiniMessage.miniMessage();
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        // Returning true even on denial keeps Bukkit from printing the command's usage text.
        if (!sender.hasPermission("serverinfo.info")) {
            sender.sendMessage(mm.deserialize("<red>You don't have permission to use this command."));
            return true;
        }

        List<String> messageLines;

        // Only the first argument is checked, case-insensitively; any further arguments are
        // ignored.
        if (args.length > 0 && args[0].equalsIgnoreCase("test")) {
            sender.sendMessage(mm.deserialize("<yellow>[TEST MODE] <gray>가상의 낮은 성능 데이터를 표시합니다."));
            messageLines = generateTestMessage();
        } else {
            messageLines = generateInfoMessage();
        }

        // Each line is parsed on its own, so a tag opened in one line does not carry into the
        // next, and empty strings become blank chat lines.
        for (String line : messageLines) {
            sender.sendMessage(mm.deserialize(line));
        }

        return true;
    }

    private List<String> generateInfoMessage() {
        String playerList = Bukkit.getOnlinePlayers().stream()
                .map(Player::getName)
                .collect(Collectors.joining(", "));
        // An empty server yields an empty joined string, which is replaced so the hover text is
        // never blank.
        if (playerList.isEmpty()) playerList = "No players online";
        
        String pluginList = Arrays.stream(Bukkit.getPluginManager().getPlugins())
                .map(Plugin::getName)
                .collect(Collectors.joining(", "));

        // getTPS supplies the 1, 5 and 15 minute averages in the order buildInfoLayout reads them.
        return buildInfoLayout(
            Bukkit.getTPS(),
            getMemoryUsage(),
            getDiskUsage(),
            getFormattedUptime(),
            getAveragePing(),
            getTotalChunks(),
            getTotalEntities(),
            Bukkit.getOnlinePlayers().size(),
            Bukkit.getMaxPlayers(),
            playerList,
            Bukkit.getPluginManager().getPlugins().length,
            pluginList
        );
    }

    /**
     * These fixed values push most bars out of green; for example, 6000 chunks against the 5000
     * limit clamps to a full red bar.
     */
    private List<String> generateTestMessage() {
        double[] testTps = { 5.45, 16.20, 20.00 };
        long[] testMemory = { 3800, 4096 };
        long[] testDisk = { 450, 500 };
        String testUptime = "99:99:99";
        int testPing = 250;
        int testChunks = 6000;
        int testEntities = 2500;
        String testPlayerList = "TestPlayer1, TestPlayer2, TestPlayer3";
        String testPluginList = "ServerInfo, Core, WorldEdit";

        return buildInfoLayout(
            testTps,
            testMemory,
            testDisk,
            testUptime,
            testPing,
            testChunks,
            testEntities,
            3,
            100,
            testPlayerList,
            3,
            testPluginList
        );
    }

    /**
     * Arrays are read by position: tps needs three entries (1m, 5m, 15m), and memory and disk are
     * [used, max] pairs as returned by getMemoryUsage and getDiskUsage. Shorter arrays throw
     * ArrayIndexOutOfBoundsException.
     */
    private List<String> buildInfoLayout(double[] tps, long[] memory, long[] disk, String uptime, int avgPing, int totalChunks, int totalEntities, int online, int max, String playerList, int plugins, String pluginList) {
        List<String> lines = new ArrayList<>();
        lines.add("<white>-------- <green><bold>Server Info</bold> <white>--------");
        // The Minecraft version is the part of the Bukkit version string before its first hyphen.
        lines.add("<gray>Minecraft Version: <white>%s".formatted(Bukkit.getBukkitVersion().split("-")[0]));
        lines.add("<gray>Server Version: <white>%s".formatted(Bukkit.getVersion()));
        lines.add("<gray>Bukkit Version: <white>%s".formatted(Bukkit.getBukkitVersion()));
        lines.add("");
        
        lines.add("<yellow>TPS");
        lines.add(formatTpsLine("1m", tps[0]));
        lines.add(formatTpsLine("5m", tps[1]));
        lines.add(formatTpsLine("15m", tps[2]));
        lines.add("");

        lines.add("<yellow>Performance");
        lines.add("<gray>RAM: <white>%dMB / %dMB %s".formatted(memory[0], memory[1], getProgressBar(memory[0], memory[1], false)));
        lines.add("<gray>Disk: <white>%dGB / %dGB %s".formatted(disk[0], disk[1], getProgressBar(disk[0], disk[1], false)));
        lines.add("<gray>Uptime: <white>%s".formatted(uptime));
        lines.add("<gray>Avg Ping: <white>%dms".formatted(avgPing));
        lines.add("<gray>Chunks: <white>%d %s".formatted(totalChunks, getProgressBar(totalChunks, CHUNK_WARN_LIMIT, false)));
        lines.add("<gray>Entities: <white>%d %s".formatted(totalEntities, getProgressBar(totalEntities, ENTITY_WARN_LIMIT, false)));
        lines.add("");

        lines.add("<yellow>Players");
        // The hover tag reveals the full player list when the count line is hovered; the plugin
        // line below works the same way.
        lines.add("<hover:show_text:'<gray>%s'><gray>Online: <white>%d/%d</hover>".formatted(playerList, online, max));
        lines.add("");

        lines.add("<yellow>Plugins");
        lines.add("<hover:show_text:'<gray>%s'><gray>Loaded: <white>%d</hover>".formatted(pluginList, plugins));
        lines.add("");
        
        lines.add("<yellow>Server");
        String ip = Bukkit.getIp();
        // An empty configured IP is displayed as localhost.
        lines.add("<gray>IP: <white>%s".formatted(ip.isEmpty() ? "localhost" : ip));
        lines.add("<gray>Port: <white>%d".formatted(Bukkit.getPort()));
        lines.add("");
        
        lines.add("<yellow>About");
        lines.add("<gray>Version: <white>%s".formatted(plugin.getDescription().getVersion()));
        lines.add("<white>-----------------------------------");
        return lines;
    }
    
    private String formatTpsLine(String label, double tps) {
        return "<gray>(%s): <white>%.2f %s".formatted(label, tps, getProgressBar(tps, 20.0, true));
    }

    private String getProgressBar(double current, double max, boolean highIsGood) {
        // Clamping to 0..1 makes over-limit values fill the bar and keeps the repeat counts from
        // going negative, which String.repeat would reject.
        double percent = Math.min(1.0, Math.max(0.0, current / max));
        // The cast truncates. For example, RAM 3800/4096 gives 0.927, so 9 bars are filled and 1
        // is empty.
        int filledBars = (int) (percent * BAR_LENGTH);
        int emptyBars = BAR_LENGTH - filledBars;

        String color;
        // Where a high value is good, as with TPS, 16.20/20 = 0.81 is yellow and 5.45/20 = 0.27 is
        // red.
        if (highIsGood) {
             if (percent >= 0.9) {
				color = "<green>";
			} else if (percent >= 0.75) {
				color = "<yellow>";
			} else {
				color = "<red>";
			}
        } else {
             // For usage-style values the thresholds invert, so 0.927 of RAM is red.
             if (percent <= 0.75) {
				color = "<green>";
			} else if (percent <= 0.9) {
				color = "<yellow>";
			} else {
				color = "<red>";
			}
        }

        // Only the filled part takes the status color; the empty remainder is always gray.
        return "<gray>[" + color + String.valueOf(BAR_SYMBOL).repeat(filledBars) + "<gray>" + String.valueOf(BAR_SYMBOL).repeat(emptyBars) + "]";
    }

	/**
	 * Used memory is allocated heap minus its free portion, shown against the maximum heap. Each
	 * figure is truncated to whole megabytes separately.
	 */
	private long[] getMemoryUsage() {
        Runtime runtime = Runtime.getRuntime();
        long max = runtime.maxMemory() / 1024 / 1024;
        long total = runtime.totalMemory() / 1024 / 1024;
        long free = runtime.freeMemory() / 1024 / 1024;
        long used = total - free;
        return new long[]{used, max};
    }

    /**
     * Sizes refer to the partition holding the working directory. Usable rather than raw free
     * space is subtracted, and the values are truncated to whole gigabytes.
     */
    private long[] getDiskUsage() {
        File root = new File(".");
        long total = root.getTotalSpace() / 1024 / 1024 / 1024;
        long free = root.getUsableSpace() / 1024 / 1024 / 1024;
        long used = total - free;
        return new long[]{used, total};
    }

    private int getAveragePing() {
        // With no players this returns 0 instead of averaging an empty stream; the cast truncates
        // the mean, so pings of 20 and 25 give 22.
        if (Bukkit.getOnlinePlayers().isEmpty()) return 0;
        return (int) Bukkit.getOnlinePlayers().stream()
                .mapToInt(Player::getPing)
                .average()
                .orElse(0.0);
    }

    /**
     * Hours are not wrapped at 24 and may exceed two digits. For example, 3,725,000 ms gives 1 h,
     * 62 % 60 = 2 min and 3725 % 60 = 5 s, printed as "01:02:05".
     */
    private String getFormattedUptime() {
        long uptimeMillis = ManagementFactory.getRuntimeMXBean().getUptime();
        long hours = TimeUnit.MILLISECONDS.toHours(uptimeMillis);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(uptimeMillis) % 60;
        long seconds = TimeUnit.MILLISECONDS.toSeconds(uptimeMillis) % 60;
        return "%02d:%02d:%02d".formatted(hours, minutes, seconds);
    }

    private int getTotalChunks() {
        // Loaded chunks are summed across every world.
        return Bukkit.getWorlds().stream().mapToInt(w -> w.getLoadedChunks().length).sum();
    }

    private int getTotalEntities() {
        // getEntityCount per world is summed, giving the server-wide total that is compared with
        // ENTITY_WARN_LIMIT.
        return Bukkit.getWorlds().stream().mapToInt(World::getEntityCount).sum();
    }
}
