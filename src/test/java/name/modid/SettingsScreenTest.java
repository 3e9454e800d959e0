/*
 * Drives a game started in a temporary directory with commands in the form Main.run reads (move,
 * click, scroll, key, menu), then checks the texts of the drawn frame and the saved profile file.
 * One test checks the rows shown on opening, that no tooltip appears while the hovered row is cut
 * off at the list's top, and the Server rows and tooltip once the list is scrolled to its end; the
 * other checks that Done, then Escape, each close the screen and write the toggled value.
 */
package name.modid;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SettingsScreenTest {
    @TempDir
    Path dir;

    @Test
    void opensFromModMenuWithItsRowsAndTheTooltipOfTheRowUnderTheMouse() throws Exception {
        try (Game game = Game.start(dir)) {
            List<String> texts = game.texts();
            assertTrue(texts.containsAll(List.of("Battle Extras Settings", "Profile 1", "Profile 2", "Profile 3", "R",
                    "▸ Display", "Top battle tiles: Custom", "Team ball count: Custom", "Type icons: On", "Done")), texts::toString);
            // Three notches leave the top battle tiles row cut off by the list's top edge (y 58).
            game.send("scroll 200 130 -3", "move 200 54");
            texts = game.texts();
            assertTrue(texts.stream().noneMatch(text -> text.startsWith("tooltip:")), texts::toString);
            // One long scroll: the rows drawn before it must not keep their old places.
            game.send("scroll 200 130 -100");
            // Hover one pixel below the y at which that row's text was drawn after the scroll, so
            // the mouse sits on the row as it is now laid out.
            game.send("move 200 " + (game.find("Hide opponent ball types")[1] + 1));
            texts = game.texts();
            assertTrue(texts.containsAll(List.of("▸ Server", "Hide opponent ball types: Off (Server)", "Battle speed: 1x (Server)",
                    "tooltip: Hide which Poké Balls the opponent's Pokémon are in. Set by the server.")), texts::toString);
        }
    }

    @Test
    void doneAndEscapeSaveAndGoBackToTheGame() throws Exception {
        try (Game game = Game.start(dir)) {
            game.click("Type icons");
            game.click("Done");
            assertEquals(List.of("no screen open"), game.show());
            assertTrue(game.configFile("profile-1").contains("\"enableTypeIcons\": false"));

            game.send("menu");
            game.click("Type icons: Off");
            // 256 is the key code of Escape, which the screen turns into onClose.
            game.send("key 256");
            assertEquals(List.of("no screen open"), game.show());
            assertTrue(game.configFile("profile-1").contains("\"enableTypeIcons\": true"));
        }
    }
}
