/*
 * Checks the fixed lines each information command sends to an operator. It also checks that every
 * name in COMMANDS is refused both from the console and for a player who holds ralberia.command
 * without operator status. The BeforeEach method gives each test a freshly started plugin with
 * Steve joined as an operator.
 */
package me.ralberia;

import static me.ralberia.AnnounceTest.LINE;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The commands that show settings and help, and the sender rules every command follows. */
class CommandsTest extends PluginHarness {
    /**
     * The names the two sender tests loop over; each name is passed as the assertion message, so a
     * failure says which command broke the rule.
     */
    static final String[] COMMANDS = {"ralberia", "sdtannounces", "sdtheader", "sdtfooter", "sdtsound", "sdtinfo",
        "sdthelp1", "sdthelp2", "sdtversions", "sdtreload", "sdtcheckupdates", "sdtmenu"};

    @BeforeEach
    void startWithOperator() throws Exception {
        start();
        run("join Steve op");
    }

    @Test
    void header() throws Exception {
        assertInOrder(run("Steve /sdtheader"), "to Steve: §6Header: §ftrue", "to Steve: §6Header message: " + LINE);
    }

    @Test
    void footer() throws Exception {
        assertInOrder(run("Steve /sdtfooter"), "to Steve: §6Footer: §ftrue", "to Steve: §6Footer message: " + LINE);
    }

    @Test
    void sound() throws Exception {
        assertInOrder(run("Steve /sdtsound"), "to Steve: §6Sound: §ftrue", "to Steve: §6Sound name: §fBLOCK_NOTE_PLING");
    }

    @Test
    void info() throws Exception {
        // version is read by the harness from target/classes/plugin.yml, so this line tracks
        // whatever plugin.yml says.
        assertInOrder(run("Steve /sdtinfo"), "to Steve: §6RalbeRia §fv" + version, "to Steve: §6An announce every §f60 §6seconds.");
    }

    @Test
    void help1() throws Exception {
        assertInOrder(run("Steve /sdthelp1"), "to Steve: §6RalbeRia help 1/2", "to Steve: §e/ralberia §7- send the next announce now",
                "to Steve: §e/sdthelp2 §7- next page");
    }

    @Test
    void help2() throws Exception {
        assertInOrder(run("Steve /sdthelp2"), "to Steve: §6RalbeRia help 2/2", "to Steve: §e/sdtcheckupdates §7- look for a new version");
    }

    @Test
    void versions() throws Exception {
        assertInOrder(run("Steve /sdtversions"), "to Steve: §61.7: §fYes §61.8: §fYes §61.9: §fYes §61.10: §fYes",
                "to Steve: §61.11: §fYes §61.12: §fYes §61.13: §fYes §6Other: §fNo");
    }

    @Test
    void theConsoleIsToldCommandsAreForPlayers() throws Exception {
        for (String command : COMMANDS) {
            assertTrue(run("/" + command).contains("to console: §cOnly players can use this command."), command);
        }
    }

    @Test
    void thePermissionWithoutOperatorStatusIsRefused() throws Exception {
        // Alex has the permission node but is not an operator, and must still be refused.
        run("join Alex ralberia.command");
        for (String command : COMMANDS) {
            assertTrue(run("Alex /" + command).contains("to Alex: §cYou do not have permission to do that."), command);
        }
    }
}
