package name.modid.client;

import name.modid.net.payload.ServerConfigSyncPayload;

/**
 * The client's copy of the server options, as the server last sent them. Until the server has
 * spoken: not hidden, speed 1.0, and not editable.
 */
public final class ServerConfigHolder {
    private static ServerConfigSyncPayload values = new ServerConfigSyncPayload(false, 1.0F, false);

    private ServerConfigHolder() {
    }

    public static boolean hideOpponentPokeballTypes() {
        return values.hideOpponentPokeballTypes();
    }

    public static float getBattleSpeedMultiplier() {
        return values.battleSpeedMultiplier();
    }

    public static boolean canEditServerConfig() {
        return values.canEdit();
    }

    static void update(ServerConfigSyncPayload payload) {
        values = payload;
    }
}
