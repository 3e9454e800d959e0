/*
 * Checks the three profile slots through the settings screen. Switching slots keeps each slot's
 * options apart, also across a restart. Renaming is applied with Enter or Done and dropped with
 * Escape or Cancel, and a blank name gives the slot its default name back.
 */
package name.modid;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ProfilesTest {
    @TempDir
    Path dir;

    @Test
    void eachProfileKeepsItsOwnOptions() throws Exception {
        try (Game game = Game.start(dir)) {
            game.click("Type icons");
            game.click("Profile 2");
            // Profile 2 has never been saved, so it starts from the defaults even though profile 1
            // turned type icons off.
            assertTrue(game.texts().containsAll(List.of("Type icons: On", "Team ball count: Custom")));
            game.click("Team ball count");
            game.click("Profile 1");
            assertTrue(game.texts().containsAll(List.of("Type icons: Off", "Team ball count: Custom")));
            game.click("Profile 2");
            assertTrue(game.texts().containsAll(List.of("Type icons: On", "Team ball count: Off")));
        }
        try (Game game = Game.start(dir)) {
            assertTrue(game.texts().contains("Team ball count: Off"));
        }
    }

    @Test
    void renamingAppliesWithEnterOrDoneAndIsDroppedWithEscapeOrCancel() throws Exception {
        try (Game game = Game.start(dir)) {
            game.click("R");
            // Nine Backspaces (GLFW 259) clear the nine characters of "Profile 1" before the new
            // name is typed; 257 is Enter.
            game.press(259, 9);
            game.send("type Main", "key 257");
            assertTrue(game.texts().containsAll(List.of("Main", "Profile 2", "Profile 3")));

            game.rightClick("Profile 2");
            game.press(259, 9);
            game.send("type Competitive");
            game.click("Done");
            // The name is longer than the slot button shows, so the label is cut to seven
            // characters plus dots.
            assertTrue(game.texts().contains("Competi..."));

            game.rightClick("Profile 3");
            game.send("type Unused");
            game.click("Cancel");
            game.click("R");
            // 256 is Escape, which drops the typed name like Cancel does.
            game.send("type Unused", "key 256");
            List<String> texts = game.texts();
            assertTrue(texts.containsAll(List.of("Battle Extras Settings", "Main", "Competi...", "Profile 3")), texts::toString);
            assertFalse(texts.stream().anyMatch(text -> text.contains("Unused")), texts::toString);

            game.click("R");
            // Twenty Backspaces empty the name, so Enter applies a blank name and the slot is
            // called Profile 1 again.
            game.press(259, 20);
            game.send("key 257");
            assertTrue(game.texts().contains("Profile 1"));
            assertTrue(game.configFile("profiles").contains("\"Competitive\""));
        }
    }
}
