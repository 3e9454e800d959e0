/*
 * Fabric's network helper: it sends a payload to the server through Fabric's client networking,
 * for code that calls Services.NETWORK.
 */
package name.modid.platform;

import name.modid.platform.services.INetworkHelper;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public class FabricNetworkHelper implements INetworkHelper {
    @Override
    public void sendToServer(CustomPacketPayload payload) {
        ClientPlayNetworking.send(payload);
    }
}
