/*
 * Opens /sdtmenu and checks the 54-slot menu through the inv and click console lines: its items,
 * names and lore, what each button sends, and that each click is cancelled and closes the
 * inventory. A click counts only while the open inventory's title matches the configured menu
 * title.
 */
package me.ralberia;

import static me.ralberia.AnnounceTest.LINE;
import static me.ralberia.AnnounceTest.PREFIX;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** /sdtmenu and the clicks on its buttons. */
class MenuTest extends PluginHarness {
    @Test
    void menuHoldsTheButtonsWithTheirNamesAndLore() throws Exception {
        start();
        run("join Steve op");
        assertTrue(run("Steve /sdtmenu").contains("to Steve: §aMenu opened."));
        // Lore prints in brackets with its lines comma-separated, so a blank lore line shows as ",
        // , "; from slot 21 on, only a leading part of the lore is matched.
        assertInOrder(run("inv Steve"), "Steve's open inventory: §6§lRalbeRia Menu (54 slots)", "slot 0: STAINED_GLASS_PANE §8",
                "slot 13: BOOK §c§lRalbeRia GUI", "slot 20: REDSTONE §6Header [§7The line above, §7each announce:, " + LINE + ", , §eClick for details.]",
                "slot 21: GOLD_INGOT §6Footer [§7The line below, §7each announce:, " + LINE,
                "slot 22: DIAMOND §6Info [§7Version: §f" + version + ", §7Every §f60 §7seconds", "slot 23: EMERALD §6Announces [§7Every announce",
                "slot 24: IRON_INGOT §6Sound [§7Played with, §7each announce:, §fBLOCK_NOTE_PLING",
                "slot 30: ENDER_PEARL §6Versions [§7Server versions, §7that RalbeRia, §7v" + version + " runs on.",
                "slot 32: BED §cClose [§7Closes the menu.", "slot 37: NETHER_STAR §6Updates [§7Looks for a newer, §7version than §fv" + version,
                "slot 43: COMPASS §6Reload [§7Reads config.yml", "slot 53: STAINED_GLASS_PANE §8");
    }

    @Test
    void eachButtonClosesTheMenuCancelsTheClickAndSendsItsLines() throws Exception {
        start();
        run("join Steve op");
        // Pairs of slot and a line the click must send; Updates (37) and slots 0 and 13 send
        // nothing at once, so their part is empty, which indexOf always finds.
        String[][] buttons = {{"20", "to Steve: §6Header: §ftrue"}, {"21", "to Steve: §6Footer message: " + LINE},
            {"22", "to Steve: §6An announce every §f60 §6seconds."}, {"23", "to Steve: §7then use /sdtreload."},
            {"24", "to Steve: §6Sound name: §fBLOCK_NOTE_PLING"}, {"30", "to Steve: §61.11: §fYes"},
            {"43", "to Steve: " + PREFIX + "§aconfig.yml reloaded."}, {"32", "to Steve: §7Menu closed."},
            {"37", ""}, {"0", ""}, {"13", ""}};
        for (String[] button : buttons) {
            // Reopened before every click because each click closes the menu.
            run("Steve /sdtmenu");
            assertInOrder(run("click Steve " + button[0]), button[1], "Steve's click on slot " + button[0] + " was cancelled, inventory closed");
        }
        // The earlier click on 37 started a check whose lines arrive within these 140 ticks.
        assertInOrder(tick(140), "to Steve: §7Looking for updates...", "to Steve: §aRalbeRia is up to date. §7(v" + version + ")");
    }

    @Test
    void aClickInAnInventoryWithAnotherTitleIsIgnored() throws Exception {
        start();
        run("join Steve op");
        run("Steve /sdtmenu");
        // The title changes on disk while the old menu stays open; after the reload its title no
        // longer matches, so the click is neither cancelled nor answered.
        editConfig("&6&lRalbeRia Menu", "&6&lOther Menu");
        run("Steve /sdtreload");
        assertEquals("Steve's click on slot 20 went through" + System.lineSeparator(), run("click Steve 20"));
    }

    @Test
    void announcesButtonFillsPlaceholdersWithPlaceholderApiPresent() throws Exception {
        placeholderApi = true;
        start(AnnounceTest.THIRD_SOURCE, "&bOnline: %server_online%");
        run("join Steve op");
        run("Steve /sdtmenu");
        // Slot 23 is the Announces button, whose list is filled like /sdtannounces.
        assertTrue(run("click Steve 23").contains("to Steve: §7- §bOnline: 1"));
    }
}
