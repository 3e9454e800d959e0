/*
 * Registers the client's receiver for server option syncs, so each ServerConfigSyncPayload the
 * server sends replaces the copy kept in ServerConfigHolder.
 */
package name.modid.client;

import name.modid.net.payload.ServerConfigSyncPayload;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

/**
 * Client start: keeps the server options the server sends.
 */
public class BattleExtrasClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        ClientPlayNetworking.registerGlobalReceiver(ServerConfigSyncPayload.TYPE,
                (payload, context) -> ServerConfigHolder.update(payload));
    }
}
