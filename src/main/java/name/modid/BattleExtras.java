package name.modid;

import name.modid.net.payload.ServerConfigSyncPayload;
import name.modid.net.payload.UpdateServerConfigPayload;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.server.level.ServerPlayer;

/**
 * Common start: the payload types, the server options and who may change them.
 */
public class BattleExtras implements ModInitializer {
    public static final String MOD_ID = "cobblemon-battle-extras";
    // Operators (permission level 2 and up) may change the server options.
    private static final int EDIT_PERMISSION_LEVEL = 2;

    @Override
    public void onInitialize() {
        PayloadTypeRegistry.playC2S().register(UpdateServerConfigPayload.TYPE, UpdateServerConfigPayload.STREAM_CODEC);
        PayloadTypeRegistry.playS2C().register(ServerConfigSyncPayload.TYPE, ServerConfigSyncPayload.STREAM_CODEC);
        BattleExtrasServerConfig.load();

        // An update from a player without permission changes nothing. An accepted one is saved and
        // sent to every player, so every open settings screen shows it.
        ServerPlayNetworking.registerGlobalReceiver(UpdateServerConfigPayload.TYPE, (payload, context) -> {
            if (!context.player().hasPermissions(EDIT_PERMISSION_LEVEL)) {
                return;
            }
            BattleExtrasServerConfig config = BattleExtrasServerConfig.get();
            config.hideOpponentPokeballTypes = payload.hideOpponentPokeballTypes();
            config.battleSpeedMultiplier = payload.battleSpeedMultiplier();
            BattleExtrasServerConfig.save();
            context.server().getPlayerList().getPlayers().forEach(BattleExtras::sendServerConfig);
        });
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> sendServerConfig(handler.player));
    }

    private static void sendServerConfig(ServerPlayer player) {
        BattleExtrasServerConfig config = BattleExtrasServerConfig.get();
        ServerPlayNetworking.send(player, new ServerConfigSyncPayload(config.hideOpponentPokeballTypes,
                config.battleSpeedMultiplier, player.hasPermissions(EDIT_PERMISSION_LEVEL)));
    }
}
