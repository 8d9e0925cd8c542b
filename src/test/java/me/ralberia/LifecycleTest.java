package me.ralberia;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class LifecycleTest extends PluginHarness {
    @Test
    void enableWritesConfigAndPrintsBannerAndUpdateAnswer() throws Exception {
        String out = start();
        assertArrayEquals(Files.readAllBytes(new File("target/classes/config.yml").toPath()), Files.readAllBytes(config().toPath()));
        assertInOrder(out, "to console: §7§l[§f§lRalbeRia§7§l] §c§lEnabling plugin...",
                "to console: §7§l[§f§lRalbeRia§7§l] §7§lTotal 3 §7§lannounce loaded!",
                "to console: §7§l[§f§lRalbeRia§7§l] §a§lPlugin has been enabled! v" + version,
                "to console: §aRalbeRia is up to date. §7(v" + version + ")");
    }
}
