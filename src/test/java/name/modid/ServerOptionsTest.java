/*
 * Checks the server options from both sides. An operator's changes are shown, saved to the server
 * file and kept. A player without permission sees the values marked as server values, and clicking
 * them does not change them. The second test sends an update straight through the network helper
 * and checks that nothing changes or is written.
 */
package name.modid;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import name.modid.net.payload.UpdateServerConfigPayload;
import name.modid.platform.Services;

import net.minecraft.client.main.Main;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ServerOptionsTest {
    @TempDir
    Path dir;

    @Test
    void anOperatorChangesTheServerOptionsAndOthersOnlySeeThem() throws Exception {
        try (Game game = Game.start(dir, "--op")) {
            game.scrollTo("Battle speed: ");
            game.click("Hide opponent ball types");
            assertTrue(game.texts().contains("Hide opponent ball types: On"));
            assertTrue(game.configFile("server").contains("\"hideOpponentPokeballTypes\": true"));
            // Speed cycles from 1x to 2x, 3x, 4x and back to 1x, and each step is saved to the
            // server file at once.
            for (int speed : new int[]{2, 3, 4, 1}) {
                game.click("Battle speed: ");
                assertTrue(game.texts().contains("Battle speed: " + speed + "x"));
                assertTrue(game.configFile("server").contains("\"battleSpeedMultiplier\": " + speed + ".0"));
            }
            // One more click leaves the speed at 2x for the second session to see.
            game.click("Battle speed: ");
        }
        try (Game game = Game.start(dir)) {
            game.scrollTo("Battle speed: ");
            game.click("Hide opponent ball types");
            game.click("Battle speed: ");
            List<String> texts = game.texts();
            // The non-operator's clicks changed nothing: the values are still the last saved ones,
            // marked (Server).
            assertTrue(texts.containsAll(List.of("Hide opponent ball types: On (Server)", "Battle speed: 2x (Server)")), texts::toString);
            assertTrue(game.configFile("server").contains("\"battleSpeedMultiplier\": 2.0"));
        }
    }

    @Test
    void theServerRefusesAnUpdateFromAPlayerWithoutPermission() throws Exception {
        Main game = Main.start("--gameDir", dir.toString());
        Services.NETWORK.sendToServer(new UpdateServerConfigPayload(true, 3.0F));
        // Scrolls a hundred notches down at once, where scrollTo goes one notch at a time, to
        // bring the server rows into view.
        game.run("scroll 200 130 -100");
        String frame = game.run("show");
        assertTrue(frame.contains("Hide opponent ball types: Off (Server)") && frame.contains("Battle speed: 1x (Server)"), frame);
        // No server file exists, so the refused update never reached save.
        assertFalse(Files.exists(dir.resolve("config/cobblemon-battle-extras-server.json")));
    }
}
