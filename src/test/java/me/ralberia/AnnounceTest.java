/*
 * Each test starts the plugin through PluginHarness, sometimes with pairs of config.yml text
 * replaced first, then feeds console lines to run (joins, player commands, menu clicks) and moves
 * the scheduler on with tick. It checks the captured output with assertInOrder or contains. The
 * constants are the bundled texts after & codes became § codes. THIRD_SOURCE is the third entry's
 * raw config text and serves as the target of edits. The expected rotation assumes the bundled
 * list of three and a 60 second interval.
 */
package me.ralberia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The timed announce, /ralberia and /sdtannounces, /sdtreload, and the settings they follow. */
class AnnounceTest extends PluginHarness {
    static final String LINE = "§8§m--------------------------";
    static final String PREFIX = "§7[§6RalbeRia§7] ";
    static final String FIRST = "§aWelcome to the server, have fun!";
    static final String SECOND = "§eRead the rules before you build.";
    static final String THIRD_SOURCE = "&bThis server runs RalbeRia &fv%version%&b.";

    /**
     * Built at call time because version is only assigned in the harness's BeforeEach, after field
     * initialisers have run.
     */
    String third() {
        return "§bThis server runs RalbeRia §fv" + version + "§b.";
    }

    @Test
    void timedAnnounceGoesFromTheLastEntryDownAndRoundAgain() throws Exception {
        start();
        run("join Steve");
        run("join Alex");
        // One tick after enabling, the third entry goes out first: the line to both players and
        // the console, then the sound to each player, then prefix and message, then the line
        // again.
        assertInOrder(tick(1), "to Steve: " + LINE, "to Alex: " + LINE, "to console: " + LINE,
                "sound to Steve: BLOCK_NOTE_PLING volume 1.0 pitch 1.0", "sound to Alex: BLOCK_NOTE_PLING volume 1.0 pitch 1.0",
                "to Steve: " + PREFIX + third(), "to Alex: " + PREFIX + third(), "to console: " + PREFIX + third(),
                "to Steve: " + LINE, "to Alex: " + LINE, "to console: " + LINE);
        // The next announce is due 1200 ticks (60 s at 20 ticks a second) after the first, so 1199
        // more ticks print nothing and the following single tick brings SECOND.
        assertEquals("", tick(60 * 20 - 1));
        assertTrue(tick(1).contains("to console: " + PREFIX + SECOND));
        // Then FIRST, and after it the rotation wraps back to the last entry.
        assertTrue(tick(60 * 20).contains("to console: " + PREFIX + FIRST));
        assertTrue(tick(60 * 20).contains("to console: " + PREFIX + third()));
    }

    @Test
    void announceNowSendsTheNextAnnounce() throws Exception {
        start();
        run("join Steve op");
        String out = run("Steve /ralberia");
        // With no tick yet, the command takes the first step of the same rotation the timer uses,
        // so it shows the third entry.
        assertInOrder(out, "to console: " + LINE, "sound to Steve: BLOCK_NOTE_PLING", "to console: " + PREFIX + third(), "to console: " + LINE);
        // PluginCommand sends its usage lines to the sender when the executor returns false, so
        // none reaching Steve shows the command reported success.
        assertFalse(out.contains("to Steve: /ralberia"));
        assertTrue(run("Steve /ralberia").contains("to console: " + PREFIX + SECOND));
    }

    @Test
    void announcesListsEveryEntryBetweenItsHeaderAndFooter() throws Exception {
        start();
        run("join Steve op");
        assertInOrder(run("Steve /sdtannounces"), "to Steve: §6Announces:", "to Steve: §7- " + FIRST,
                "to Steve: §7- " + SECOND, "to Steve: §7- " + third(),
                "to Steve: §7Edit them in config.yml,", "to Steve: §7then use /sdtreload.");
    }

    @Test
    void reloadTakesTheEditedFileAndRestartsFromTheLastEntry() throws Exception {
        start();
        run("join Steve op");
        // This tick uses the third entry, so without a reset the next timed announce would be
        // SECOND; seeing the edited third entry shows reload restarts from the last one.
        tick(1);
        editConfig(THIRD_SOURCE, "&bEdited.");
        assertTrue(run("Steve /sdtreload").contains("to Steve: " + PREFIX + "§aconfig.yml reloaded."));
        assertTrue(tick(60 * 20).contains("to console: " + PREFIX + "§bEdited."));
    }

    @Test
    void pluginDisabledBroadcastsNothing() throws Exception {
        start("PluginEnabled: true", "PluginEnabled: false");
        run("join Steve op");
        assertEquals("", tick(1));
        // With PluginEnabled false, neither the timer nor /ralberia sends anything to the console.
        assertFalse(run("Steve /ralberia").contains("to console"));
    }

    @Test
    void randomModeShowsOnlyEntriesOfTheList() throws Exception {
        start("Random: false", "Random: true");
        List<String> entries = Arrays.asList(FIRST, SECOND, third());
        for (int i = 0; i < 30; i++) {
            String out = tick(i == 0 ? 1 : 60 * 20);
            int at = out.indexOf("to console: " + PREFIX);
            assertTrue(at >= 0, out);
            // The message runs from just after the prefix to the end of its line; \R matches any
            // line break the PrintStream writes.
            String message = out.substring(at + ("to console: " + PREFIX).length()).split("\\R")[0];
            assertTrue(entries.contains(message), message);
        }
    }

    @Test
    void announceNowInRandomModeDrawsEachEntryAlike() throws Exception {
        start("Random: false", "Random: true");
        run("join Steve op");
        int last = 0;
        for (int i = 0; i < 600; i++) {
            if (run("Steve /ralberia").contains(PREFIX + third())) {
                last++;
            }
        }
        // One in three of 600 is 200; a draw that also gives slot 0 makes it one in two.
        assertTrue(last < 250, "last entry shown " + last + " times of 600");
    }

    @Test
    void headerMessageAndFooterAreCentred() throws Exception {
        // All three centring switches are turned on, and the third entry is shortened so two
        // message widths are checked.
        start("HeaderCenter: false", "HeaderCenter: true", "MessageCenter: false", "MessageCenter: true",
                "FooterCenter: false", "FooterCenter: true", THIRD_SOURCE, "&bCentred");
        run("join Steve op");
        // 26 visible characters get 22 spaces; "[RalbeRia] Centred" 27, and with SECOND 10.
        String wide = "                      ";
        assertInOrder(run("Steve /ralberia"), "to console: " + wide + LINE,
                "to console: " + "                           " + PREFIX + "§bCentred", "to console: " + wide + LINE);
        // The timer's first announce is SECOND here because /ralberia already used the third entry
        // of the shared rotation.
        assertInOrder(tick(1), "to console: " + wide + LINE, "to console: " + "          " + PREFIX + SECOND, "to console: " + wide + LINE);
    }

    @Test
    void withoutPrefixTheMessageGoesAloneAndTheSoundAfterIt() throws Exception {
        start("  Prefix: true", "  Prefix: false");
        run("join Steve op");
        String out = run("Steve /ralberia") + tick(1);
        // With the prefix on, the sound precedes the message (as in the first test); without it,
        // the sound follows, for both the command and the timer.
        assertInOrder(out, "to console: " + third(), "sound to Steve", "to console: " + SECOND, "sound to Steve");
        assertFalse(out.contains(PREFIX));
    }

    @Test
    void anUnknownSoundNameIsReportedAndTheAnnounceStillGoesOut() throws Exception {
        start("SoundName: BLOCK_NOTE_PLING", "SoundName: NO_SUCH_SOUND");
        run("join Steve op");
        // The unknown name yields a line containing Error: before the message, and the message and
        // closing line still follow.
        assertInOrder(tick(1), "Error: ", "to console: " + PREFIX + third(), "to console: " + LINE);
        assertInOrder(run("Steve /ralberia"), "Error: ", "to console: " + PREFIX + SECOND, "to console: " + LINE);
    }

    /** The menu's Reload loads a list of one while the count stands at the second of three. */
    void shortenTheListBelowTheCount() throws Exception {
        start();
        run("join Steve op");
        tick(1);
        // Removes the second and third list lines with their line breaks, so only FIRST is left.
        editConfig("  - '&eRead the rules before you build.'\n  - '" + THIRD_SOURCE + "'\n", "");
        run("Steve /sdtmenu");
        // Slot 43 is the menu's Reload button.
        run("click Steve 43");
    }

    @Test
    void timedAnnounceGoesOnWhenAReloadShortensTheList() throws Exception {
        shortenTheListBelowTheCount();
        // With one entry left, the next announce must be FIRST rather than a position past the end
        // of the list.
        assertTrue(tick(60 * 20).contains("to console: " + PREFIX + FIRST));
    }

    @Test
    void announceNowGoesOnWhenAReloadShortensTheList() throws Exception {
        shortenTheListBelowTheCount();
        assertTrue(run("Steve /ralberia").contains("to console: " + PREFIX + FIRST));
    }

    @Test
    void anEmptyListSendsNothing() throws Exception {
        // Replaces the whole bundled list with an empty YAML list.
        start("Announces:\n  - '&aWelcome to the server, have fun!'\n  - '&eRead the rules before you build.'\n  - '"
                + THIRD_SOURCE + "'", "Announces: []");
        assertEquals("", tick(1));
    }

    @Test
    void timedAnnounceFillsPlaceholdersWithPlaceholderApiPresent() throws Exception {
        // Must be set before start, since the harness passes it when it builds the server.
        placeholderApi = true;
        start(THIRD_SOURCE, "&bOnline: %server_online%");
        run("join Steve");
        run("join Alex");
        // Two players have joined, so %server_online% becomes 2.
        assertTrue(tick(1).contains("to console: " + PREFIX + "§bOnline: 2"));
    }

    @Test
    void announceNowAndTheListFillPlaceholdersWithPlaceholderApiPresent() throws Exception {
        placeholderApi = true;
        start(THIRD_SOURCE, "&bOnline: %server_online%");
        run("join Steve op");
        assertTrue(run("Steve /ralberia").contains("to console: " + PREFIX + "§bOnline: 1"));
        assertTrue(run("Steve /sdtannounces").contains("to Steve: §7- §bOnline: 1"));
    }
}
