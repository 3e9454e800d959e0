/*
 * Drives the settings screen in a child game to check that toggles, cycles and sliders change
 * options and keep them after a restart. It also checks that the style cycles keep their paired
 * on/off switches in step. The last test writes a partial profile file before starting and checks
 * that absent fields keep their defaults.
 */
package name.modid;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class OptionsTest {
    @TempDir
    Path dir;

    @Test
    void togglesCyclesAndSlidersChangeTheOptionsAndSurviveARestart() throws Exception {
        try (Game game = Game.start(dir)) {
            game.click("Type icons");
            game.scrollTo("Nameplate brightness");
            // The slider is clicked one pixel below the y where its label text is drawn.
            int sliderY = game.find("Nameplate brightness")[1] + 1;
            // x 370 and x 95 are the two points clicked on the slider row; the assertions expect
            // 100%, then 90%.
            game.send("click 370 " + sliderY);
            assertTrue(game.texts().contains("Nameplate brightness: 100%"));
            game.send("click 95 " + sliderY);
            assertTrue(game.texts().contains("Nameplate brightness: 90%"));
            // Hovering the row makes the frame list its tooltip as a text beginning with
            // "tooltip:".
            game.send("move 200 " + sliderY);
            assertTrue(game.texts().contains("tooltip: How bright the nameplates are."));

            // Simplified, full, alternative, off: the brightness sub-row goes with off, and the
            // rebuilt list keeps its scroll.
            int rowY = game.find("Battle nameplates")[1];
            game.click("Battle nameplates");
            game.click("Battle nameplates");
            game.click("Battle nameplates");
            assertEquals(rowY, game.find("Battle nameplates: Off")[1]);
            assertNull(game.find("Nameplate brightness"));
            game.click("Battle nameplates");
            assertTrue(game.texts().containsAll(List.of("Battle nameplates: Simplified", "Nameplate brightness: 90%")));
            game.click("Done");
        }
        // A second process on the same folder sees only what the first one wrote to disk.
        try (Game game = Game.start(dir)) {
            assertTrue(game.texts().contains("Type icons: Off"));
            game.scrollTo("Nameplate brightness");
            assertTrue(game.texts().contains("Nameplate brightness: 90%"));
        }
    }

    @Test
    void styleCyclesKeepTheirOnOffSwitchesInStep() throws Exception {
        try (Game game = Game.start(dir)) {
            game.scrollTo("Ability popups");
            // From its default custom mode, one click gives off, mode 0, as the saved file shows,
            // and the duration row disappears.
            game.click("Ability popups");
            assertNull(game.find("Popup duration"));
            game.scrollTo("Weakness tooltip");
            game.click("Weakness tooltip");
            game.click("Done");
        }
        // Read after the game has closed, once Done has been clicked.
        String saved = Files.readString(dir.resolve("config/cobblemon-battle-extras-profile-1.json"));
        assertTrue(saved.contains("\"abilityPopupStyleMode\": 0") && saved.contains("\"enableAbilityPopups\": false"), saved);
        assertTrue(saved.contains("\"weaknessTooltipStyleMode\": 0") && saved.contains("\"enableWeaknessTooltip\": false"), saved);
    }

    @Test
    void optionsMissingFromAProfileFileKeepTheirDefaults() throws Exception {
        Files.createDirectories(dir.resolve("config"));
        // Only one field is written, so every other option must come from the constructor's
        // defaults.
        Files.writeString(dir.resolve("config/cobblemon-battle-extras-profile-1.json"), "{\"enableTypeIcons\": false}");
        try (Game game = Game.start(dir)) {
            assertTrue(game.texts().containsAll(List.of("Type icons: Off", "Top battle tiles: Custom", "Screens: On")));
        }
    }
}
