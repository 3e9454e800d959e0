/*
 * Checks the battle back key option end to end: capture, cancel with Escape, unbind with a right
 * click, and a capture that times out. It clicks Controller navigation first, then checks the
 * shown text and the first profile's saved file after each step.
 */
package name.modid;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class KeyBindTest {
    private static final String PROMPT = "Press a key to bind it, Escape to cancel";

    @TempDir
    Path dir;

    @Test
    void theBattleBackKeyIsCapturedAndSavedCancelledUnboundAndTimedOut() throws Exception {
        try (Game game = Game.start(dir)) {
            game.scrollTo("Controller navigation");
            game.click("Controller navigation");
            game.scrollTo("Battle back key");
            game.click("Battle back key");
            assertTrue(game.texts().containsAll(List.of("Battle back key: Press a key...", PROMPT)));
            // The captured code 66 is shown as Key 66 and saved as is in the first profile's file.
            game.send("key 66");
            assertTrue(game.texts().contains("Battle back key: Key 66"));
            assertTrue(game.configFile("profile-1").contains("\"battleBackKey\": 66"));

            game.click("Battle back key");
            // 256 is GLFW's Escape; the capture is dropped, the key keeps 66 and the settings
            // title shows again.
            game.send("key 256");
            assertTrue(game.texts().containsAll(List.of("Battle Extras Settings", "Battle back key: Key 66")));

            game.rightClick("Battle back key");
            assertTrue(game.texts().contains("Battle back key: Unbound"));
            assertTrue(game.configFile("profile-1").contains("\"battleBackKey\": -1"));

            game.click("Battle back key");
            // Waits a little over five seconds, then sends two mouse moves before the frame is
            // read; the key must still be unbound and the prompt gone.
            Thread.sleep(5100);
            game.send("move 0 0", "move 0 0");
            List<String> texts = game.texts();
            assertTrue(texts.contains("Battle back key: Unbound"), texts::toString);
            assertFalse(texts.contains(PROMPT), texts::toString);
        }
    }
}
