// Stand-in for Minecraft's PacketCodecs (class_9135): the codecs for plain values the mod uses.
package net.minecraft;

import java.nio.charset.StandardCharsets;

public interface class_9135 {
    class_9139<class_2540, Boolean> field_48547 = new class_9139<>() {
        @Override
        public Boolean decode(class_2540 buf) {
            return buf.readBoolean();
        }

        @Override
        public void encode(class_2540 buf, Boolean value) {
            buf.method_52964(value);
        }
    };

    /** A UTF-8 string behind its byte length as a var-int; longer than maxLength characters fails both ways. */
    static class_9139<class_2540, String> method_56364(int maxLength) {
        return new class_9139<>() {
            @Override
            public String decode(class_2540 buf) {
                int length = buf.method_10816();
                int maxBytes = maxLength * 3;
                // Minecraft throws Netty's DecoderException in these decode checks; this stub
                // throws IllegalStateException instead.
                if (length > maxBytes) throw new IllegalStateException("The received encoded string buffer length is longer than maximum allowed (" + length + " > " + maxBytes + ")");
                if (length < 0) throw new IllegalStateException("The received encoded string buffer length is less than zero! Weird string!");
                if (length > buf.readableBytes()) throw new IllegalStateException("Not enough bytes in buffer, expected " + length + ", but got " + buf.readableBytes());
                byte[] bytes = new byte[length];
                buf.readBytes(bytes);
                String value = new String(bytes, StandardCharsets.UTF_8);
                if (value.length() > maxLength) throw new IllegalStateException("The received string length is longer than maximum allowed (" + value.length() + " > " + maxLength + ")");
                return value;
            }

            @Override
            public void encode(class_2540 buf, String value) {
                // Minecraft throws Netty's EncoderException here, not IllegalStateException.
                if (value.length() > maxLength) throw new IllegalStateException("String too big (was " + value.length() + " characters, max " + maxLength + ")");
                byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
                buf.method_10804(bytes.length);
                buf.writeBytes(bytes);
            }
        };
    }
}
