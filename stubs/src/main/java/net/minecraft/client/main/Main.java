/*
 * Stand-in for the Minecraft 1.21.1 client with Fabric Loader and Mod Menu: it loads the mod named by
 * fabric.mod.json, starts the integrated server with one player, opens the mod's settings from Mod Menu
 * and then plays the commands read from standard input, one a line, rendering a frame after each.
 */
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.locale.Language;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

public final class Main {
    private final Minecraft minecraft;
    private final ConfigScreenFactory<?> configScreenFactory;
    private GuiGraphics lastFrame;
    private int mouseX;
    private int mouseY;

    private Main(Minecraft minecraft, ConfigScreenFactory<?> configScreenFactory) {
        this.minecraft = minecraft;
        this.configScreenFactory = configScreenFactory;
        // The cursor starts in the middle of the window, as in the game.
        this.mouseX = 240;
        this.mouseY = 135;
    }

    public static void main(String[] args) throws Exception {
        Main game = start(args);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        PrintStream out = new PrintStream(System.out, true, StandardCharsets.UTF_8);
        // Unlike the game's Main, which parses its launch options and runs the render loop, this
        // one plays commands line by line until the input ends or a line reads quit.
        for (String line = in.readLine(); line != null && !line.trim().equals("quit"); line = in.readLine()) {
            out.print(game.run(line));
            out.flush();
        }
    }

    /** Starts the game: {@code --gameDir DIR} (default run), {@code --op} for permission level 4. */
    public static Main start(String... args) throws Exception {
        Path gameDir = Path.of("run");
        boolean op = false;
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--gameDir")) {
                gameDir = Path.of(args[++i]);
            } else if (args[i].equals("--op")) {
                op = true;
            }
        }
        new FabricLoader(gameDir);
        JsonObject mod = readJson("fabric.mod.json");
        for (ModInitializer initializer : entrypoints(mod, "main", ModInitializer.class)) {
            initializer.onInitialize();
        }
        for (ClientModInitializer initializer : entrypoints(mod, "client", ClientModInitializer.class)) {
            initializer.onInitializeClient();
        }

        // Only two vanilla keys and the mod's en_us file are translated; the game loads every
        // language file of the selected language.
        Map<String, String> translations = new HashMap<>(Map.of("gui.done", "Done", "gui.cancel", "Cancel"));
        String langFile = "assets/" + mod.get("id").getAsString() + "/lang/en_us.json";
        for (Map.Entry<String, JsonElement> entry : readJson(langFile).entrySet()) {
            translations.put(entry.getKey(), entry.getValue().getAsString());
        }
        Language.inject(new Language(translations));

        MinecraftServer server = new MinecraftServer();
        // The GUI is fixed at 480 by 270 here; the game sizes it from the window and the GUI
        // scale.
        Minecraft minecraft = new Minecraft(480, 270, server);
        ServerPlayer player = new ServerPlayer(op ? 4 : 0);
        server.getPlayerList().getPlayers().add(player);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(new ServerGamePacketListenerImpl(player),
                payload -> ServerPlayNetworking.send(player, payload), server);

        ModMenuApi modMenu = entrypoints(mod, "modmenu", ModMenuApi.class).get(0);
        Main game = new Main(minecraft, modMenu.getModConfigScreenFactory());
        game.run("menu");
        return game;
    }

    private static JsonObject readJson(String resource) throws IOException {
        InputStream stream = Main.class.getClassLoader().getResourceAsStream(resource);
        if (stream == null) {
            throw new IOException(resource + " is not on the classpath");
        }
        try (Reader reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    private static <T> List<T> entrypoints(JsonObject mod, String name, Class<T> type) throws ReflectiveOperationException {
        List<T> created = new ArrayList<>();
        for (JsonElement className : mod.getAsJsonObject("entrypoints").getAsJsonArray(name)) {
            created.add(type.cast(Class.forName(className.getAsString()).getDeclaredConstructor().newInstance()));
        }
        return created;
    }

    /** Plays one command and renders a frame; returns what the command prints. */
    public String run(String command) {
        String[] words = command.trim().split(" +");
        String printed = "";
        switch (words[0]) {
            case "show" -> printed = lastFrame == null ? "no screen open\n\n" : String.join("\n", lastFrame.texts()) + "\n\n";
            case "move" -> moveMouse(words);
            case "click", "rclick" -> {
                moveMouse(words);
                int button = words[0].equals("click") ? 0 : 1;
                withScreen(screen -> screen.mouseClicked(mouseX, mouseY, button));
                withScreen(screen -> screen.mouseReleased(mouseX, mouseY, button));
            }
            case "scroll" -> {
                moveMouse(words);
                withScreen(screen -> screen.mouseScrolled(mouseX, mouseY, 0, Double.parseDouble(words[3])));
            }
            case "key" -> withScreen(screen -> screen.keyPressed(Integer.parseInt(words[1]), 0, 0));
            case "type" -> command.replaceFirst("^\\s*type ?", "").chars()
                    .forEach(c -> withScreen(screen -> screen.charTyped((char) c, 0)));
            case "menu" -> minecraft.setScreen(configScreenFactory.create(null));
            default -> printed = "unknown command: " + command + "\n";
        }
        // The game renders continuously; here one frame follows each command, and show prints the
        // frame left by the command before it.
        lastFrame = null;
        if (minecraft.screen != null) {
            lastFrame = new GuiGraphics();
            minecraft.screen.render(lastFrame, mouseX, mouseY, 0.0F);
        }
        return printed;
    }

    private void moveMouse(String[] words) {
        mouseX = Integer.parseInt(words[1]);
        mouseY = Integer.parseInt(words[2]);
    }

    private void withScreen(java.util.function.Predicate<Screen> input) {
        if (minecraft.screen != null) {
            input.test(minecraft.screen);
        }
    }
}
