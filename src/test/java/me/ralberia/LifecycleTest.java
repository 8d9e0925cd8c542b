/*
 * Checks the enable banner, the config.yml written on first enable, the disable message and the
 * update checks at enable, on join, by command and from the menu. The harness's update API
 * publishes plugin.yml's own version for resource 60796 until a test puts another value into
 * published. Stopping that API makes every request fail.
 */
package me.ralberia;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/** Enabling and disabling, and the update check wherever it runs. */
class LifecycleTest extends PluginHarness {
    /**
     * Texts as the plugin prints them; UP_TO_DATE is completed in the tests with the version and a
     * closing parenthesis.
     */
    static final String UP_TO_DATE = "§aRalbeRia is up to date. §7(v";
    static final String NEED_UPDATE = "§eA new version of RalbeRia is out.";
    static final String DISABLED = "§7Update checks are turned off.";
    static final String ERROR = "[RalbeRia] INFO: Could not check for updates.";

    @Test
    void enableWritesConfigAndPrintsBannerAndUpdateAnswer() throws Exception {
        String out = start();
        // The config.yml written on first enable must equal the bundled copy byte for byte.
        assertArrayEquals(Files.readAllBytes(new File("target/classes/config.yml").toPath()), Files.readAllBytes(config().toPath()));
        // "Total 3" counts the three bundled entries.
        assertInOrder(out, "to console: §7§l[§f§lRalbeRia§7§l] §c§lEnabling plugin...",
                "to console: §7§l[§f§lRalbeRia§7§l] §7§lTotal 3 §7§lannounce loaded!",
                "to console: §7§l[§f§lRalbeRia§7§l] §a§lPlugin has been enabled! v" + version,
                "to console: " + UP_TO_DATE + version + ")");
    }

    @Test
    void disableTellsTheConsole() throws Exception {
        start();
        assertTrue(run("stop").contains("to console: §7[§6RalbeRia§7] §cPlugin has been disabled!"));
    }

    @Test
    void checkUpdatesTellsWhetherANewerVersionIsOut() throws Exception {
        start();
        run("join Steve op");
        run("Steve /sdtcheckupdates");
        // The check runs later rather than inside the command: its notice appears within 20 ticks
        // and the answer within the next 40.
        assertTrue(tick(20).contains("to Steve: §7Looking for updates..."));
        assertTrue(tick(40).contains("to Steve: " + UP_TO_DATE + version + ")"));
        // checkForUpdates only compares strings for equality, so any published value unlike
        // plugin.yml's, such as 99.0, counts as an update.
        published.put(60796, "99.0");
        run("Steve /sdtcheckupdates");
        assertInOrder(tick(60), "to Steve: " + NEED_UPDATE, "to Steve: §ePlease update the plugin.");
    }

    @Test
    void joinNoticeGoesToOperatorsAndToHoldersOfTheNotifyNode() throws Exception {
        start();
        run("join Steve op");
        assertTrue(tick(100).contains("to Steve: §7Looking for updates..."));
        assertTrue(tick(40).contains("to Steve: " + UP_TO_DATE + version + ")"));
        published.put(60796, "99.0");
        // Nora holds only ralberia.notify and Alex nothing; only Nora should hear about the
        // update.
        run("join Nora ralberia.notify");
        run("join Alex");
        String out = tick(140);
        assertTrue(out.contains("to Nora: " + NEED_UPDATE));
        assertFalse(out.contains("to Alex"));
    }

    @Test
    void checkUpdatesOffSaysSoAndDoesNotCheck() throws Exception {
        // With CheckUpdates false, enabling, joining, the command and menu slot 37 each report
        // checks as off, and 140 ticks later no check has run.
        assertInOrder(start("CheckUpdates: true", "CheckUpdates: false"), "Plugin has been enabled!", "to console: " + DISABLED);
        assertTrue(run("join Steve op").contains("to Steve: " + DISABLED));
        assertTrue(run("Steve /sdtcheckupdates").contains("to Steve: " + DISABLED));
        run("Steve /sdtmenu");
        assertTrue(run("click Steve 37").contains("to Steve: " + DISABLED));
        String later = tick(140);
        assertFalse(later.contains("Looking for updates") || later.contains(UP_TO_DATE), later);
    }

    @Test
    void anUpdateServerThatDoesNotAnswerIsLoggedAndEnablingGoesOn() throws Exception {
        // Stopped before start, so each request fails; the failure is logged and enabling still
        // completes.
        updateApi.stop();
        assertInOrder(start(), "Plugin has been enabled!", ERROR);
        assertTrue(run("join Steve op").contains(ERROR));
        assertTrue(run("Steve /sdtcheckupdates").contains(ERROR));
        run("Steve /sdtmenu");
        assertTrue(run("click Steve 37").contains(ERROR));
    }
}
