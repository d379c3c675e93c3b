/*
 * Lite message with a name and a timestamp; each setter marks presence in bitField, bit 1 for name
 * and bit 2 for timestamp.
 */
package unnamed;

public final class SettingsMessage extends LiteMessage
        implements LiteMessageOrBuilder {

    private static final SettingsMessage defaultInstance;

    private int bitField;

    private long timestamp_;

    public static MessageBuilder newBuilder() {
        return ( MessageBuilder) defaultInstance.createBuilder();
    }
    public static SettingsMessage getDefaultInstance() {
        return defaultInstance;
    }

    @Override
    public final Object dynamicMethod(int opCode, Object arg0, Object arg1) {
        // Dispatches on opCode - 1: op 1 returns 1, op 3 the message info, op 4 a new empty
        // message, op 5 a new builder, op 6 the default instance; any other op ends in a thrown
        // exception.
        switch (opCode - 1) {
            case 0: return (byte) 1;
            case 4: return new MessageBuilder(null);
            case 5: return defaultInstance;
            case 2:
                Object[] args = {"", "", ""};
                return newMessageInfo(defaultInstance, "", args);
            case 3: return new SettingsMessage();
        }
        throw null;
    }


    private String name_ = "";

    static {
        defaultInstance = new SettingsMessage();
        registerDefaultInstance(SettingsMessage.class, defaultInstance);
    }

    public final void setName(String name) {
        // Throws NullPointerException for a null name before bitField or name_ change.
        name.getClass();
        bitField |= 1;
        name_ = name;
    }

    public final void setTimestamp(long timestamp) {
        bitField |= 2;
        timestamp_ = timestamp;
    }
}
