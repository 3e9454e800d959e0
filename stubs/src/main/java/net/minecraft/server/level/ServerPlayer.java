// Stand-in for Minecraft 1.21.1's ServerPlayer: only its permission level.
package net.minecraft.server.level;

public class ServerPlayer {
    private final int permissionLevel;

    public ServerPlayer(int permissionLevel) {
        this.permissionLevel = permissionLevel;
    }

    public boolean hasPermissions(int level) {
        return permissionLevel >= level;
    }
}
