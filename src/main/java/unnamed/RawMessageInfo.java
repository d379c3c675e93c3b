/*
 * Pairs a message schema with an info string and an object array, and decodes an int flags value
 * from the string's leading characters. getKindCode and isFlagBitTwoSet then read individual bits
 * of those flags.
 */
package unnamed;

public final class RawMessageInfo implements MessageInfo {
    public final MessageSchema schema;
    public final String info;
    public final Object[] objects;
    public final int flags;

    public RawMessageInfo(MessageSchema schema, String info, Object[] objects) {
        this.schema = schema;
        this.info = info;
        this.objects = objects;
        // info must be non-empty. If every character is at or above 0xD800, charAt runs past the
        // end and throws.
        char first = info.charAt(0);
        if (first < '\ud800') {
            this.flags = first;
            return;
        }
        // Characters at or above 0xD800 carry 13 more bits each; the first lower one ends the value.
        int result = first & 8191;
        int shift = 13;
        int i = 1;
        while (true) {
            char next = info.charAt(i);
            if (next >= '\ud800') {
                result |= (next & 8191) << shift;
                shift += 13;
                i += 1;
            } else {
                // Example: the chars 0xD805 then 0x0003 give 0x1805 (6149) from the first and 3 <<
                // 13 (24576) from the second, so flags is 30725.
                this.flags = result | (next << shift);
                return;
            }
        }
    }

    public final String getInfo() {
        return info;
    }

    public final Object[] getObjects() {
        return objects;
    }

    @Override
    public final boolean isFlagBitTwoSet() {
        return (flags & 2) == 2;
    }

    @Override
    public final int getKindCode() {
        int flags = this.flags;
        // The value-1 bit takes priority: flags 5 gives 1, flags 4 gives 3, and flags 0 gives 2.
        return (flags & 1) == 0 ? (flags & 4) == 4 ? 3 : 2 : 1;
    }

    @Override
    public final MessageSchema getSchema() {
        return this.schema;
    }
}
