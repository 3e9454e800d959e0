/*
 * Test driver that runs the game client in a child process with its own game folder and talks to
 * it over standard input and output. Commands go out as lines. show asks for a frame and reads
 * text lines until an empty one. The find, click and scroll helpers all go through show, so each
 * lookup reads a fresh frame. close sends quit and waits for the process to end.
 */
package name.modid;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The game started in its own process, as the README starts it, and played by typed commands.
 */
final class Game implements AutoCloseable {
    /**
     * Matches a frame line: x, then y, then the text, which may itself contain spaces.
     */
    private static final Pattern TEXT = Pattern.compile("(\\d+) (\\d+) (.*)");
    private final Path dir;
    private final Process process;
    private final PrintWriter commands;
    private final BufferedReader output;

    private Game(Path dir, Process process) {
        this.dir = dir;
        this.process = process;
        this.commands = new PrintWriter(process.getOutputStream(), true, StandardCharsets.UTF_8);
        this.output = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
    }

    static Game start(Path dir, String... args) throws IOException {
        // Uses the same Java and class path as the test run, so the child process loads the
        // classes the test sees.
        List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "net.minecraft.client.main.Main", "--gameDir", dir.toString()));
        Collections.addAll(command, args);
        return new Game(dir, new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.INHERIT).start());
    }

    void send(String... lines) {
        for (String line : lines) {
            commands.println(line);
        }
    }

    void press(int keyCode, int times) {
        send(Collections.nCopies(times, "key " + keyCode).toArray(String[]::new));
    }

    /** The texts of the last frame, "x y text" each. */
    List<String> show() throws IOException {
        send("show");
        List<String> lines = new ArrayList<>();
        // Stops at the empty line that ends a frame, or at end of stream if the process has
        // exited.
        for (String line = output.readLine(); line != null && !line.isEmpty(); line = output.readLine()) {
            lines.add(line);
        }
        return lines;
    }

    /** The texts of the last frame, without their places. */
    List<String> texts() throws IOException {
        // Cuts after the second space, so texts that contain spaces stay whole: "12 40 Type icons:
        // On" gives "Type icons: On".
        return show().stream().map(line -> line.substring(line.indexOf(' ', line.indexOf(' ') + 1) + 1)).toList();
    }

    /** Where the last text drawn that starts with the prefix stands, or null. */
    int[] find(String prefix) throws IOException {
        int[] found = null;
        for (String line : show()) {
            Matcher m = TEXT.matcher(line);
            if (m.matches() && m.group(3).startsWith(prefix)) {
                // Keeps overwriting, so the last matching text in drawing order wins.
                found = new int[]{Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2))};
            }
        }
        return found;
    }

    void click(String prefix) throws IOException {
        send("click " + at(prefix));
    }

    void rightClick(String prefix) throws IOException {
        send("rclick " + at(prefix));
    }

    private String at(String prefix) throws IOException {
        int[] found = find(prefix);
        if (found == null) {
            throw new AssertionError("'" + prefix + "' is not on screen:\n" + String.join("\n", show()));
        }
        // Clicks one pixel right of and below where the text starts: text at 10 40 gives a click
        // at 11 41.
        return (found[0] + 1) + " " + (found[1] + 1);
    }

    /** Scrolls the list down a notch at a time until the row is well inside it. */
    void scrollTo(String prefix) throws IOException {
        for (int notch = 0; notch < 100; notch++) {
            int[] found = find(prefix);
            // A row counts as well inside the list when its y is between 60 and 195; only y is
            // checked.
            if (found != null && found[1] > 60 && found[1] < 195) {
                return;
            }
            // Scrolls one notch at 200 130; after 100 notches without a hit, the row counts as
            // missing.
            send("scroll 200 130 -1");
        }
        throw new AssertionError("'" + prefix + "' is not in the list");
    }

    String configFile(String name) throws IOException {
        return Files.readString(dir.resolve("config").resolve("cobblemon-battle-extras-" + name + ".json"));
    }

    @Override
    public void close() throws InterruptedException {
        send("quit");
        process.waitFor();
    }
}
