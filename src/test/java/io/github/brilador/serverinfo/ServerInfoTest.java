package io.github.brilador.serverinfo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.bukkit.StandInServer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Runs the commands through the stand-in server, plugin.yml and ServerInfo.onEnable. */
class ServerInfoTest {

    @BeforeAll
    static void start() throws Exception {
        // Runs once for the whole class, so every test shares one enabled plug-in and the same
        // players and worlds.
        StandInServer.start(Path.of("stubs/server.yml"));
    }

    @Test
    void infoReportsTheServerState() {
        // containsAll ignores order and extra lines, so these lines only need to appear somewhere
        // in the output.
        List<String> lines = StandInServer.run("info");
        assertTrue(lines.containsAll(List.of(
                "<gray>Minecraft Version: <white>1.20.4",
                "<gray>(1m): <white>19.98 <gray>[<green>|||||||||<gray>|]",
                "<gray>(5m): <white>16.50 <gray>[<yellow>||||||||<gray>||]",
                "<gray>(15m): <white>12.10 <gray>[<red>||||||<gray>||||]",
                "<gray>Avg Ping: <white>82ms",
                "<gray>Chunks: <white>610 <gray>[<green>|<gray>|||||||||]",
                "<gray>Entities: <white>369 <gray>[<green>|<gray>|||||||||]",
                "<gray><hover:show_text:'<gray>Alice, Bob'>Online: <white>2/20",
                "<gray>IP: <white>localhost",
                "<gray>Version: <white>1.0.0")), String.join("\n", lines));
    }

    @Test
    void infoTestShowsSampleValuesInWarningColours() {
        // The argument is typed in mixed case, yet the output below is test-mode output, so the
        // flag is matched regardless of case.
        List<String> lines = StandInServer.run("info TeSt");
        assertEquals("<yellow>[TEST MODE] <gray>가상의 낮은 성능 데이터를 표시합니다.", lines.get(0));
        assertTrue(lines.containsAll(List.of(
                "<gray>(1m): <white>5.45 <gray>[<red>||<gray>||||||||]",
                "<gray>Disk: <white>450GB / 500GB <gray>[<yellow>|||||||||<gray>|]",
                "<gray>Chunks: <white>6000 <gray>[<red>||||||||||<gray>]")), String.join("\n", lines));
    }

    @Test
    void entitiesCountsEachWorldAndTheirSum() {
        // Exact equality pins the lines to the world order in the state file; 312 + 57 gives the
        // 369 that info also reports.
        assertEquals(List.of(
                "<white>-------- <green><bold>Entities</bold> <white>--------",
                "<gray>world: <white>312",
                "<gray>world_nether: <white>57",
                "<gray>Total: <white>369"), StandInServer.run("entities"));
    }

    @Test
    void senderWithoutPermissionGetsOnlyTheRedLine() {
        // The "Bob: " prefix makes the player Bob the sender, so each reply carries his name; both
        // commands must print nothing beyond the refusal.
        List<String> denied = List.of("Bob: <red>You don't have permission to use this command.");
        assertEquals(denied, StandInServer.run("Bob: info"));
        assertEquals(denied, StandInServer.run("Bob: entities"));
    }
}
