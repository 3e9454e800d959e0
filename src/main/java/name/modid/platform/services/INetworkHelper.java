package name.modid.platform.services;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/**
 * Sends payloads the way the loader the mod runs on does.
 */
public interface INetworkHelper {
    void sendToServer(CustomPacketPayload payload);
}
