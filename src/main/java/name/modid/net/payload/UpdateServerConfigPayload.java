/*
 * Carries the two server options a player wants from client to server; the server applies them
 * only for players with permission. The codec pairs write with the buffer constructor, boolean
 * then float. Its type id differs from the sync payload's, so each direction is registered on its
 * own.
 */
package name.modid.net.payload;

import name.modid.BattleExtras;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * Client to server: the server options as the player wants them.
 */
public record UpdateServerConfigPayload(boolean hideOpponentPokeballTypes, float battleSpeedMultiplier)
        implements CustomPacketPayload {
    public static final Type<UpdateServerConfigPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath(BattleExtras.MOD_ID, "update_server_config"));
    public static final StreamCodec<RegistryFriendlyByteBuf, UpdateServerConfigPayload> STREAM_CODEC =
            CustomPacketPayload.codec(UpdateServerConfigPayload::write, UpdateServerConfigPayload::new);

    /**
     * Reads the boolean, then the float, mirroring write; there is no edit flag in this direction.
     */
    private UpdateServerConfigPayload(RegistryFriendlyByteBuf buffer) {
        this(buffer.readBoolean(), buffer.readFloat());
    }

    private void write(RegistryFriendlyByteBuf buffer) {
        buffer.writeBoolean(hideOpponentPokeballTypes);
        buffer.writeFloat(battleSpeedMultiplier);
    }

    @Override
    public Type<UpdateServerConfigPayload> type() {
        return TYPE;
    }
}
