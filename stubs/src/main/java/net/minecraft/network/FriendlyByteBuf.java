// Stand-in for Minecraft 1.21.1's FriendlyByteBuf: a growing byte buffer, read from its start.
package net.minecraft.network;

import java.io.ByteArrayOutputStream;

/**
 * Unlike Minecraft's class, which wraps a Netty ByteBuf given to its constructor, this stub holds
 * its own bytes.
 */
public class FriendlyByteBuf {
    private final ByteArrayOutputStream written = new ByteArrayOutputStream();
    private int readerIndex;

    public FriendlyByteBuf writeBoolean(boolean value) {
        written.write(value ? 1 : 0);
        return this;
    }

    public FriendlyByteBuf writeFloat(float value) {
        int bits = Float.floatToIntBits(value);
        for (int shift = 24; shift >= 0; shift -= 8) {
            written.write(bits >>> shift);
        }
        return this;
    }

    public boolean readBoolean() {
        return readByte() != 0;
    }

    public float readFloat() {
        int bits = 0;
        for (int i = 0; i < 4; i++) {
            bits = bits << 8 | readByte() & 0xFF;
        }
        return Float.intBitsToFloat(bits);
    }

    private byte readByte() {
        byte[] bytes = written.toByteArray();
        if (readerIndex >= bytes.length) {
            throw new IndexOutOfBoundsException("read past the end of the buffer");
        }
        return bytes[readerIndex++];
    }
}
