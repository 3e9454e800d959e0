// Stand-in for Minecraft 1.21.1's NarratableEntry; the stand-in game narrates nothing.
package net.minecraft.client.gui.narration;

public interface NarratableEntry {
}
