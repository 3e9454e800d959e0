// Stand-in for Minecraft 1.21.1's CommonComponents.
package net.minecraft.network.chat;

public class CommonComponents {
    /**
     * Only Done and Cancel.
     */
    public static final Component GUI_DONE = Component.translatable("gui.done");
    public static final Component GUI_CANCEL = Component.translatable("gui.cancel");
}
