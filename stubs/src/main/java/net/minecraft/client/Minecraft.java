// Stand-in for Minecraft 1.21.1's client: a GUI of fixed size, its open screen and the integrated server.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.server.MinecraftServer;

public class Minecraft {
    private static Minecraft instance;
    public final Font font = new Font();
    public Screen screen;
    private final int guiWidth;
    private final int guiHeight;
    private final MinecraftServer singleplayerServer;

    public Minecraft(int guiWidth, int guiHeight, MinecraftServer singleplayerServer) {
        this.guiWidth = guiWidth;
        this.guiHeight = guiHeight;
        this.singleplayerServer = singleplayerServer;
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public MinecraftServer getSingleplayerServer() {
        return singleplayerServer;
    }

    public void setScreen(Screen screen) {
        // Here null only clears the screen; Minecraft opens the title screen when no world is
        // loaded.
        this.screen = screen;
        if (screen != null) {
            screen.init(this, guiWidth, guiHeight);
        }
    }
}
