/*
 * Converts a long to 16 lowercase hex characters, or to 8 big-endian bytes. Both conversions take
 * the most significant byte first and use lookup tables built once when the class loads.
 */
package app.trace;

import app.services.Preconditions;

final class HexCodec {

    private static final char[] HEX_CHARS = createHexChars();
    private static final byte[] HEX_BYTES = createHexBytes();

    private static byte[] createHexBytes() {
        // Maps each ASCII code to its hex digit value, so 'a' (97) maps to 10. Every other code,
        // including uppercase letters, keeps -1.
        byte[] array = new byte[128];
        java.util.Arrays.fill(array, (byte) -1);
        String hexBytesString = "0123456789abcdef";
        for (int i = 0; i < 16; i++) {
            array[hexBytesString.charAt(i)] = (byte) i;
        }
        return array;
    }

    private static char[] createHexChars() {
        // The first 256 entries hold the high-nibble digit of each byte value, and entries 256 to
        // 511 hold the low-nibble digit. For example, byte 0xA7 gives 'a' at index 167 and '7' at
        // index 423.
        char[] array = new char[2 * 256];
        String hexCharsString = "0123456789abcdef";
        for (int i = 0; i < 256; ++i) {
            array[i] = hexCharsString.charAt(i >>> 4);
            array[i | 0x100] = hexCharsString.charAt(i & 0xF);
        }
        return array;
    }

    private static void appendHexByte(byte b, char[] chars, int pos) {
        int i = b & 0xFF;  // byte to int conversion without sign extension.
        chars[pos] = HEX_CHARS[i];
        // OR-ing with 0x100 adds 256, which reaches the low-nibble half of the table.
        chars[pos + 1] = HEX_CHARS[i | 0x100];
    }

    static void writeHexLong(long id, char[] chars, int pos) {
        // Fills chars[pos] through chars[pos + 15] with no bounds check, so the caller must leave
        // 16 free slots. For example, id 255 writes fourteen '0' characters and then "ff".
        appendHexByte((byte) ((id >> 56) & 0xff), chars, pos);
        appendHexByte((byte) ((id >> 48) & 0xff), chars, pos + 2);
        appendHexByte((byte) ((id >> 40) & 0xff), chars, pos + 4);
        appendHexByte((byte) ((id >> 32) & 0xff), chars, pos + 6);
        appendHexByte((byte) ((id >> 24) & 0xff), chars, pos + 8);
        appendHexByte((byte) ((id >> 16) & 0xff), chars, pos + 10);
        appendHexByte((byte) ((id >> 8) & 0xff), chars, pos + 12);
        appendHexByte((byte) (id & 0xff), chars, pos + 14);
    }

    static void writeLongBytes(long id, byte[] bytes, int pos) {
        // Checks that 8 bytes fit, then stores the id big-endian. For example, id 0x0102 puts 0x01
        // at pos + 6 and 0x02 at pos + 7, with zeros before them.
        Preconditions.checkArgument(bytes.length >= pos + 8, "array too small");
        bytes[pos + 7] = (byte) (id & 0xFF);
        bytes[pos + 6] = (byte) ((id >> 8) & 0xFF);
        bytes[pos + 5] = (byte) ((id >> 16) & 0xFF);
        bytes[pos + 4] = (byte) ((id >> 24) & 0xFF);
        bytes[pos + 3] = (byte) ((id >> 32) & 0xFF);
        bytes[pos + 2] = (byte) ((id >> 40) & 0xFF);
        bytes[pos + 1] = (byte) ((id >> 48) & 0xFF);
        bytes[pos] = (byte) ((id >> 56) & 0xFF);
    }
}
