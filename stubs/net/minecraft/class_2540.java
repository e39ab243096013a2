// Stand-in for Minecraft's PacketByteBuf (class_2540): a Netty buffer with the game's var-int and typed writes.
package net.minecraft;

import io.netty.buffer.ByteBuf;

/**
 * Wraps the buffer and exposes only these calls, while Minecraft's PacketByteBuf extends ByteBuf
 * itself and so has every ByteBuf method.
 */
public class class_2540 {
    private final ByteBuf parent;

    public class_2540(ByteBuf parent) {
        this.parent = parent;
    }

    /** Seven bits per byte, low bits first; the high bit says another byte follows. At most five bytes. */
    public class_2540 method_10804(int value) {
        while ((value & ~0x7F) != 0) {
            parent.writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        parent.writeByte(value);
        return this;
    }

    public int method_10816() {
        int value = 0;
        int shift = 0;
        byte current;
        do {
            if (shift >= 35) throw new IllegalStateException("VarInt too big");
            current = parent.readByte();
            value |= (current & 0x7F) << shift;
            shift += 7;
        } while ((current & 0x80) != 0);
        return value;
    }

    public class_2540 method_52941(float value) {
        parent.writeFloat(value);
        return this;
    }

    public float readFloat() {
        return parent.readFloat();
    }

    public class_2540 method_52964(boolean value) {
        parent.writeBoolean(value);
        return this;
    }

    public boolean readBoolean() {
        return parent.readBoolean();
    }

    public class_2540 writeLong(long value) {
        parent.writeLong(value);
        return this;
    }

    public long readLong() {
        return parent.readLong();
    }

    public class_2540 writeBytes(byte[] bytes) {
        parent.writeBytes(bytes);
        return this;
    }

    public class_2540 readBytes(byte[] into) {
        parent.readBytes(into);
        return this;
    }

    public int readableBytes() {
        return parent.readableBytes();
    }
}
