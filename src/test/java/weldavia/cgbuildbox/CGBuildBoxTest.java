/*
 * Runs the plug-in end to end on the console server stub. run writes version.txt and config.yml
 * into a temp folder, starts a Server there, feeds it console lines and returns everything printed
 * meanwhile. Runs within one test share the folder, so the database, locale files and saved config
 * carry from one start to the next. Tests check the printed lines in full order, filtered by
 * prefix through lines, or by substring. The plug-in's disable step runs only when a run's lines
 * include stop.
 */
package weldavia.cgbuildbox;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Set;

import org.bukkit.Server;
import org.bukkit.plugin.PluginDescriptionFile;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Drives the plug-in through the stand-in server's console lines, as the README's start does. */
class CGBuildBoxTest {

    /**
     * Read from the plugin.yml on the class path, which the Server stub also loads, so the
     * expected enable and update texts follow whatever version the build puts there.
     */
    private static final String VERSION = new PluginDescriptionFile(CGBuildBoxTest.class.getResourceAsStream("/plugin.yml")).getVersion();

    /**
     * JUnit gives each test method a new empty folder, and every run inside one test reuses it.
     */
    @TempDir
    File folder;

    /** Starts a server in the folder with these config.yml lines, feeds it the console lines and returns what it printed. */
    private String run(String config, String... lines) throws Exception {
        File version = new File(this.folder, "version.txt");
        // Written only when absent, so a version a test writes before calling run, such as 9.9 in
        // the update test, is kept.
        if (!version.exists())
            Files.writeString(version.toPath(), VERSION);
        File configFile = new File(this.folder, "plugins/CGBuildBox/config.yml");
        configFile.getParentFile().mkdirs();
        // Rewritten on every run: it points the update checker at version.txt as a file URI, then
        // adds the test's own settings. The first test shows the plug-in later writes its defaults
        // back into this file.
        Files.writeString(configFile.toPath(), "update-checker-url: " + version.toURI() + "\n" + config);

        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Enable output is printed inside the Server constructor, so the capture must be in place
        // before it; autoflush puts each line into the buffer as soon as it is printed.
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            Server server = new Server(this.folder);
            for (String line : lines)
                server.handle(line);
        } finally {
            // Restored in finally, so a line that throws does not leave standard output redirected
            // into the buffer.
            System.setOut(console);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    /**
     * Keeps, in order, only the printed lines that begin with start; for example lines(out, "[to
     * Steve]") gives just the messages sent to Steve.
     */
    private static List<String> lines(String out, String start) {
        return out.lines().filter(line -> line.startsWith(start)).toList();
    }

    @Test
    void enablesAndKeepsBuildBoxPlayersAcrossRestart() throws Exception {
        // The console's /buildbox gets the players-only answer, and stop disables the plug-in,
        // which saves Steve to data.db.
        String out = run("", "join Steve", "Steve /buildbox", "/buildbox", "stop");
        File data = new File(this.folder, "plugins/CGBuildBox");
        String config = Files.readString(new File(data, "config.yml").toPath());
        // The run wrote only update-checker-url, so these keys show the plug-in saved its default
        // settings into config.yml.
        for (String key : List.of("locale: en", "disableonleave: false", "shiftclick: true", "update-checker-message: true"))
            assertTrue(config.contains(key), config);
        assertEquals(Set.of("en.yml", "sk.yml", "de.yml", "cz.yml"), Set.of(new File(data, "locales").list()));
        assertTrue(new File(data, "data.db").exists());
        assertEquals(List.of("CGBuildBox v" + VERSION + " has been enabled", "[CGBuildBox] Database has been created.",
                "[to Steve] [CGBuildBox] Build box mode enabled", "Command only for players",
                "[CGBuildBox] Player Steve saved to database"), out.lines().toList());

        // A new start in the same folder: Steve's first toggle turns the mode off, so the mode
        // saved at stop was loaded back.
        assertTrue(run("", "join Steve", "Steve /buildbox").contains("[to Steve] [CGBuildBox] Build box mode disabled"));

        // A database that cannot be opened: the mode still switches and the save reports its failure
        Files.delete(new File(data, "data.db").toPath());
        // data.db becomes a link into a folder that does not exist, so the next start cannot open
        // the database.
        Files.createSymbolicLink(new File(data, "data.db").toPath(), new File(this.folder, "missing/data.db").toPath());
        out = run("", "join Steve", "Steve /buildbox", "stop");
        // The toggle still answers, and both database failures appear only as printed messages; an
        // exception escaping the plug-in would end run and fail the test.
        assertTrue(out.contains("[to Steve] [CGBuildBox] Build box mode enabled\n[CGBuildBox] Error while trying to reset players database\n"
                + "[CGBuildBox] Error while trying to save database."), out);
    }

    @Test
    void tellsOfANewVersionOnlyWhenThereIsOne() throws Exception {
        // Written before run, so run keeps it, and the plug-in sees 9.9, which differs from its
        // own version.
        Files.writeString(new File(this.folder, "version.txt").toPath(), "9.9");
        String out = run("", "join Alex cgbuildbox.updater", "join Bob");
        String notice = "[CGBuildBox] Version 9.9 is available [Current: " + VERSION + "]";
        String link = "Download link: https://www.spigotmc.org/resources/cgbuildbox.77098/";
        // The notice and link go to the console and then straight after to Alex, who joined with
        // cgbuildbox.updater; Bob, who lacks it, gets no message at all.
        assertTrue(out.contains(notice + "\n" + link + "\n[to Alex] " + notice + "\n[to Alex] " + link), out);
        assertFalse(out.contains("[to Bob]"), out);

        Files.writeString(new File(this.folder, "version.txt").toPath(), VERSION);
        assertFalse(run("", "join Alex cgbuildbox.updater").contains("is available"));
    }

    @Test
    void buildBoxModeRefillsThePlacedBlockFromTheFirstShulkerBoxHoldingIt() throws Exception {
        // Box 2 gets 5 dirt, red box 3 gets 5 stone, and box 4 gets 7 stone plus a nested empty
        // box. In build box mode, placing one of the 10 stone is refilled from box 3, the first
        // box holding stone, leaving 4 there. The cancelled place changes nothing, and with the
        // mode off the hand drops to 9. A shulker box placed from the hand is used up without a
        // refill, although box 4 holds one.
        String out = run("", "join Steve cgbuildbox.open", "put Steve inv 0 STONE 10",
                "put Steve inv 2 SHULKER_BOX", "put Steve inv 3 RED_SHULKER_BOX", "put Steve inv 4 SHULKER_BOX",
                "click Steve inv 2 SHIFT_RIGHT", "put Steve open 0 DIRT 5",
                "click Steve inv 3 SHIFT_RIGHT", "put Steve open 4 STONE 5",
                "click Steve inv 4 SHIFT_RIGHT", "put Steve open 0 STONE 7", "put Steve open 1 SHULKER_BOX", "close Steve",
                "Steve /buildbox", "place Steve", "inv Steve", "place Steve cancelled", "inv Steve",
                "Steve /buildbox", "place Steve", "inv Steve",
                "Steve /buildbox", "put Steve inv 0 SHULKER_BOX", "place Steve", "inv Steve");
        String boxes = "2: SHULKER_BOX x1 [0: DIRT x5], 3: RED_SHULKER_BOX x1 [4: STONE x4], 4: SHULKER_BOX x1 [0: STONE x7, 1: SHULKER_BOX x1 []]]";
        // One entry for each inv line: after the refill, after the cancelled place, with the mode
        // off, and after the shulker box is used up.
        assertEquals(List.of("Steve inventory: [0: STONE x10, " + boxes, "Steve inventory: [0: STONE x10, " + boxes,
                "Steve inventory: [0: STONE x9, " + boxes, "Steve inventory: [" + boxes), lines(out, "Steve inventory"));
    }

    @Test
    void sortShulkersMergesTheBoxesIntoFullStacks() throws Exception {
        // Before sorting, box 5 holds 30 stone and 10 snowballs, box 9 holds 40 + 1 stone and 9
        // snowballs, and red box 12 holds 2 stone: 73 stone and 19 snowballs in all.
        String out = run("", "join Steve cgbuildbox.open", "put Steve inv 5 SHULKER_BOX", "put Steve inv 9 SHULKER_BOX",
                "click Steve inv 5 SHIFT_RIGHT", "put Steve open 3 STONE 30", "put Steve open 8 SNOWBALL 10",
                "click Steve inv 9 SHIFT_RIGHT", "put Steve open 0 STONE 40", "put Steve open 20 SNOWBALL 9",
                "put Steve open 26 STONE 1", "put Steve inv 12 RED_SHULKER_BOX", "click Steve inv 12 SHIFT_RIGHT",
                "put Steve open 5 STONE 2", "close Steve", "Steve /sortshulkers", "inv Steve", "/sortshulkers");
        // skip(5) passes the enable line, the new-database line and the three click reports. All
        // items end in box 5 as full stacks: 73 stone as 64 + 9 and 19 snowballs as 16 + 3. Boxes
        // 9 and 12, the dyed one included, are left empty.
        assertEquals(List.of("[to Steve] [CGBuildBox] Your shulker boxes have been sorted",
                "Steve inventory: [5: SHULKER_BOX x1 [0: STONE x64, 1: STONE x9, 2: SNOWBALL x16, 3: SNOWBALL x3], 9: SHULKER_BOX x1 [], 12: RED_SHULKER_BOX x1 []]",
                "Command only for players"), out.lines().skip(5).toList());

        out = run("", "join Steve cgbuildbox.open", "put Steve inv 1 RED_SHULKER_BOX", "click Steve inv 1 SHIFT_RIGHT",
                "put Steve open 3 STONE 1", "put Steve open 5 STONE 1", "close Steve", "Steve /sortshulkers", "inv Steve");
        // Even a lone box is packed: the 1 + 1 stone from slots 3 and 5 become one stack of 2 in
        // slot 0.
        assertTrue(out.contains("Steve inventory: [1: RED_SHULKER_BOX x1 [0: STONE x2]]"), out);
    }

    @Test
    void shiftRightClickOpensAShulkerBoxAndClosingWritesItBack() throws Exception {
        // Steve holds cgbuildbox.open, so his shift-right click opens the box, and a plain click
        // on that slot while it is open is also cancelled. Glass put in the open box is written
        // into the box item on close and shows again on reopening. Bob lacks the permission, so
        // his click is not cancelled and nothing opens.
        String out = run("", "join Steve cgbuildbox.open", "put Steve inv 4 SHULKER_BOX", "click Steve inv 4 SHIFT_RIGHT",
                "click Steve inv 4", "put Steve open 2 GLASS 3", "close Steve", "inv Steve", "click Steve inv 4 SHIFT_RIGHT", "inv Steve",
                "join Bob", "put Bob inv 4 SHULKER_BOX", "click Bob inv 4 SHIFT_RIGHT", "inv Bob");
        // skip(2) passes the enable and new-database lines.
        assertEquals(List.of("Click cancelled", "Click cancelled", "Steve inventory: [4: SHULKER_BOX x1 [2: GLASS x3]]",
                "Click cancelled", "Steve inventory: [4: SHULKER_BOX x1 [2: GLASS x3]]", "Steve open: [2: GLASS x3]",
                "Click not cancelled", "Bob inventory: [4: SHULKER_BOX x1 []]"), out.lines().skip(2).toList());

        // With shulkers.shiftclick false the same click is left alone and nothing opens. Only the
        // enable line precedes the click report, because the earlier run already created data.db.
        out = run("shulkers:\n  shiftclick: false\n", "join Steve cgbuildbox.open", "put Steve inv 4 SHULKER_BOX",
                "click Steve inv 4 SHIFT_RIGHT", "inv Steve");
        assertEquals(List.of("Click not cancelled", "Steve inventory: [4: SHULKER_BOX x1 []]"), out.lines().skip(1).toList());
    }

    @Test
    void leavingEndsBuildBoxModeOnlyWhenConfigured() throws Exception {
        String[] lines = {"join Steve", "Steve /buildbox", "quit Steve", "join Steve", "Steve /buildbox"};
        // With disableonleave true, quitting ends the mode, so the second toggle enables it again;
        // with false the mode survives quit and join, so the second toggle disables it.
        assertEquals(List.of("[to Steve] [CGBuildBox] Build box mode enabled", "[to Steve] [CGBuildBox] Build box mode enabled"),
                lines(run("buildbox:\n  disableonleave: true\n", lines), "[to Steve]"));
        assertEquals(List.of("[to Steve] [CGBuildBox] Build box mode enabled", "[to Steve] [CGBuildBox] Build box mode disabled"),
                lines(run("buildbox:\n  disableonleave: false\n", lines), "[to Steve]"));
    }

    @Test
    void messagesComeFromTheConfiguredLocaleElseEnglish() throws Exception {
        // de.yml supplies German text; xx matches none of the four locale files written, so
        // English is used.
        assertTrue(run("locale: de\n", "join Steve", "Steve /buildbox").contains("[to Steve] [CGBuildBox] Build-Box-Modus aktiviert"));
        assertTrue(run("locale: xx\n", "join Steve", "Steve /buildbox").contains("[to Steve] [CGBuildBox] Build box mode enabled"));
    }
}
