// Stand-in for Minecraft 1.21.1's GuiGraphics: draws nothing, records each text with its place.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.network.chat.Component;

public class GuiGraphics {
    private final PoseStack pose = new PoseStack();
    private final List<String> texts = new ArrayList<>();
    private int[] scissor;

    public PoseStack pose() {
        return pose;
    }

    public void fill(int minX, int minY, int maxX, int maxY, int color) {
    }

    public void enableScissor(int minX, int minY, int maxX, int maxY) {
        scissor = new int[]{minX, minY, maxX, maxY};
    }

    public void disableScissor() {
        scissor = null;
    }

    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        int[] at = pose.apply(x, y);
        // A text is kept or dropped whole by its drawn point, and only one scissor region exists;
        // the game clips pixels and nests scissor regions in a stack.
        if (scissor == null || at[0] >= scissor[0] && at[1] >= scissor[1] && at[0] < scissor[2] && at[1] < scissor[3]) {
            texts.add(at[0] + " " + at[1] + " " + text);
        }
        return x + font.width(text);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        return drawString(font, text.getString(), x, y, color, dropShadow);
    }

    public void drawCenteredString(Font font, String text, int x, int y, int color) {
        drawString(font, text, x - font.width(text) / 2, y, color, true);
    }

    public void renderTooltip(Font font, Component text, int mouseX, int mouseY) {
        texts.add(mouseX + " " + mouseY + " tooltip: " + text.getString());
    }

    /** The texts drawn so far, one "x y text" line each, in drawing order. */
    public List<String> texts() {
        return texts;
    }
}
