/*
 * Pairs a byte with its two-character hex text, served from a 256-entry table built once so that
 * of never allocates.
 */
package unnamed;

public final class HexByte implements ByteFlags {

    /**
     * CACHE must stay declared before ZERO and ONE, because static fields initialize in order and
     * of reads CACHE.
     */
    public static final HexByte[] CACHE = buildCache();

    public static final HexByte ZERO = of((byte) 0x00);

    public static final HexByte ONE = of((byte) 0x01);

    public final String hex;
    public final byte value;

    public HexByte(byte b) {
        char[] buf = new char[2];
        HexEncoder.encodeByte(b, buf, 0);

        hex = new String(buf);
        value = b;
    }

    public static HexByte[] buildCache() {
        final HexByte[] cache = new HexByte[256];

        for (int i = 0; i < 256; i++)
            cache[i] = new HexByte((byte) i);

        return cache;
    }

    public static HexByte of(byte b) {
        // Example: (byte) 0xFF becomes 255 through toUnsignedInt, so negative bytes map to indices
        // 128 to 255.
        return CACHE[Byte.toUnsignedInt(b)];
    }

    @Override
    public boolean isLowBitSet() {
        return (value & 0x1) != 0;
    }

    @Override
    public String toHex() {
        return hex;
    }

    @Override
    public String toString() {
        return toHex();
    }

}
