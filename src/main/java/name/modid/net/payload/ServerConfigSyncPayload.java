/*
 * Carries the server options and a per-player edit flag from server to client as one custom
 * payload. The codec writes and reads the three fields in one fixed order: boolean, float,
 * boolean. The write method and the buffer constructor must therefore change together.
 */
package name.modid.net.payload;

import name.modid.BattleExtras;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * Server to client: the server options, and whether this player may change them.
 */
public record ServerConfigSyncPayload(boolean hideOpponentPokeballTypes, float battleSpeedMultiplier, boolean canEdit)
        implements CustomPacketPayload {
    public static final Type<ServerConfigSyncPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath(BattleExtras.MOD_ID, "server_config_sync"));
    public static final StreamCodec<RegistryFriendlyByteBuf, ServerConfigSyncPayload> STREAM_CODEC =
            CustomPacketPayload.codec(ServerConfigSyncPayload::write, ServerConfigSyncPayload::new);

    /**
     * Reads in the order write uses; if either side is reordered, the client reads the float from
     * the wrong bytes.
     */
    private ServerConfigSyncPayload(RegistryFriendlyByteBuf buffer) {
        this(buffer.readBoolean(), buffer.readFloat(), buffer.readBoolean());
    }

    private void write(RegistryFriendlyByteBuf buffer) {
        buffer.writeBoolean(hideOpponentPokeballTypes);
        buffer.writeFloat(battleSpeedMultiplier);
        buffer.writeBoolean(canEdit);
    }

    @Override
    public Type<ServerConfigSyncPayload> type() {
        return TYPE;
    }
}
