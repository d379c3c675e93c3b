/*
 * Holds a byte array with a name and a type; the fields are final, but the array is kept by
 * reference.
 */
package unnamed;

public final class KeyInfo {
    public final byte[] data;
    public final String name;
    public final String type;

    public KeyInfo(byte[] data, String name, String type) {
        this.data = data;
        this.name = name;
        this.type = type;
    }
}
