/*
 * Draws a button with flat fills instead of the vanilla sprite, choosing body and text colours
 * from its state and drawing its label through a scaled pose. The short constructor gives an
 * unselected button at full text scale. Both selected and textScale are fixed at construction, so
 * a changed selection needs a new button.
 */
package name.modid.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

/**
 * Button in the settings screen's palette: a filled body with 1 px borders, lighter when hovered,
 * the accent colour when selected, dimmed when inactive, and its label centred at a scale.
 */
public class CobblemonStyledButton extends Button {
    private static final int BODY = 0xFF1C2332;
    private static final int BODY_HOVERED = 0xFF2C3C5A;
    private static final int BODY_SELECTED = 0xFF78B4FF;
    private static final int BODY_INACTIVE = 0xFF141923;
    private static final int BORDER_LIGHT = 0xFF648CC8;
    private static final int BORDER_DARK = 0xFF32466E;
    private static final int TEXT = 0xFFFFFFFF;
    private static final int TEXT_SELECTED = 0xFF141923;
    private static final int TEXT_INACTIVE = 0xFF8CA0B4;

    private final boolean selected;
    private final float textScale;

    public CobblemonStyledButton(int x, int y, int width, int height, Component message, OnPress onPress) {
        this(x, y, width, height, message, onPress, false, 1.0F);
    }

    public CobblemonStyledButton(int x, int y, int width, int height, Component message, OnPress onPress,
                                 boolean selected, float textScale) {
        super(x, y, width, height, message, onPress, DEFAULT_NARRATION);
        this.selected = selected;
        this.textScale = textScale;
    }

    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int x = getX();
        int y = getY();
        // Inactive wins over selected, and selected over hovered, so a disabled selected button
        // still shows the inactive colour.
        int body = !active ? BODY_INACTIVE : selected ? BODY_SELECTED : isHovered() ? BODY_HOVERED : BODY;
        graphics.fill(x, y, x + width, y + height, body);
        // Light top and left edges, dark bottom and right edges, drawn over the body so they cover
        // its outermost pixels.
        graphics.fill(x, y, x + width, y + 1, BORDER_LIGHT);
        graphics.fill(x, y, x + 1, y + height, BORDER_LIGHT);
        graphics.fill(x, y + height - 1, x + width, y + height, BORDER_DARK);
        graphics.fill(x + width - 1, y, x + width, y + height, BORDER_DARK);

        Font font = Minecraft.getInstance().font;
        int textColor = !active ? TEXT_INACTIVE : selected ? TEXT_SELECTED : TEXT;
        graphics.pose().pushPose();
        graphics.pose().translate(x + width / 2.0F, y + (height - 8 * textScale) / 2.0F, 0.0F);
        graphics.pose().scale(textScale, textScale, 1.0F);
        // The x offset is half the unscaled text width, and the scale then shrinks it along with
        // the text; the drop shadow is left off on the light selected body.
        graphics.drawString(font, getMessage(), -font.width(getMessage().getString()) / 2, 0, textColor, !selected);
        graphics.pose().popPose();
    }
}
