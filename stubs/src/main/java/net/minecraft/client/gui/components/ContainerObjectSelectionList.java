// Stand-in for Minecraft 1.21.1's ContainerObjectSelectionList: a scrolling list of rows of widgets.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.network.chat.Component;

public abstract class ContainerObjectSelectionList<E extends ContainerObjectSelectionList.Entry<E>> extends AbstractWidget {
    protected final int itemHeight;
    private final List<E> children = new ArrayList<>();
    private double scrollAmount;

    public ContainerObjectSelectionList(Minecraft minecraft, int width, int height, int y, int itemHeight) {
        super(0, y, width, height, Component.empty());
        this.itemHeight = itemHeight;
    }

    protected int addEntry(E entry) {
        children.add(entry);
        return children.size() - 1;
    }

    public double getScrollAmount() {
        return scrollAmount;
    }

    public void setScrollAmount(double scrollAmount) {
        int maxScroll = Math.max(0, children.size() * itemHeight - (height - 4));
        this.scrollAmount = Math.max(0, Math.min(maxScroll, scrollAmount));
    }

    public int getRowWidth() {
        return 220;
    }

    public int getRowLeft() {
        return getX() + width / 2 - getRowWidth() / 2 + 2;
    }

    protected int getScrollbarPosition() {
        return getX() + width / 2 + 124;
    }

    protected int getRowTop(int index) {
        return getY() + 4 - (int) scrollAmount + index * itemHeight;
    }

    protected void renderListBackground(GuiGraphics graphics) {
    }

    protected void renderListSeparators(GuiGraphics graphics) {
    }

    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        renderListBackground(graphics);
        graphics.enableScissor(getX(), getY(), getX() + width, getY() + height);
        E hovered = getEntryAtPosition(mouseX, mouseY);
        for (int i = 0; i < children.size(); i++) {
            int top = getRowTop(i);
            if (top + itemHeight - 4 > getY() && top < getY() + height) {
                E entry = children.get(i);
                entry.render(graphics, i, top, getRowLeft(), getRowWidth(), itemHeight - 4, mouseX, mouseY,
                        entry == hovered, partialTick);
            }
        }
        graphics.disableScissor();
        renderListSeparators(graphics);
    }

    protected E getEntryAtPosition(double mouseX, double mouseY) {
        if (mouseX < getRowLeft() || mouseX >= getRowLeft() + getRowWidth() || mouseY < getY() || mouseY >= getY() + height) {
            return null;
        }
        int index = (int) Math.floor((mouseY - getY() - 4 + scrollAmount) / itemHeight);
        return index >= 0 && index < children.size() ? children.get(index) : null;
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        E entry = getEntryAtPosition(mouseX, mouseY);
        // The game also starts scrollbar dragging here and makes the clicked entry the list's
        // focused one; neither happens in this stub.
        return button == 0 && entry != null && entry.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        setScrollAmount(scrollAmount - scrollY * itemHeight / 2.0);
        return true;
    }

    public abstract static class Entry<E extends Entry<E>> {
        public abstract void render(GuiGraphics graphics, int index, int top, int left, int width, int height,
                                    int mouseX, int mouseY, boolean hovering, float partialTick);

        public abstract List<? extends GuiEventListener> children();

        public abstract List<? extends NarratableEntry> narratables();

        public boolean mouseClicked(double mouseX, double mouseY, int button) {
            for (GuiEventListener child : children()) {
                // Unlike the game, the entry does not make the clicked child its focused one or
                // start dragging.
                if (child.mouseClicked(mouseX, mouseY, button)) {
                    return true;
                }
            }
            return false;
        }
    }
}
