/*
 * Holds a key format message on the lite protobuf runtime, with params at field number 1 and key
 * size at field number 2. Instances are read through the getters and changed only through Builder,
 * whose setters call copyOnWrite before writing so an already built message is left as it was.
 * dynamicMethod answers the runtime's requests for new instances, builders, field layout, the
 * default instance and a lazily created parser. One shared DEFAULT_INSTANCE, registered at class
 * load, backs getDefaultInstance, newDefaultInstance and newBuilder.
 */
package unnamed;

import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

public final class KeyFormat extends GeneratedMessageLite<KeyFormat, KeyFormat.Builder>
        implements MessageOrBuilder {
    public static final int PARAMS_FIELD_NUMBER = 1;

    public static final int KEY_SIZE_FIELD_NUMBER = 2;

    private KeyParams params_;

    private int keySize_;

    public KeyParams getParams() {
        // Never returns null: an unset params field yields the KeyParams default instance.
        return params_ == null ? KeyParams.getDefaultInstance() : params_;
    }
    private void setParams(KeyParams value) {
        // Rejects null by throwing NullPointerException before the field is touched.
        value.getClass();
        params_ = value;
    }

    public int getKeySize() {
        return keySize_;
    }
    private void setKeySize(int value) {
        keySize_ = value;
    }

    public static KeyFormat parseFrom(
            com.google.crypto.tink.shaded.protobuf.f data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return E(DEFAULT_INSTANCE, data, extensionRegistry);
    }


    public static KeyFormat getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
    KeyFormat, KeyFormat.Builder> implements MessageOrBuilder {
        public Builder() {
            super(KeyFormat.getDefaultInstance());
        }

        public KeyFormat.Builder setParams(
                KeyParams value) {
            copyOnWrite();
            ((KeyFormat) instance).setParams(value);
            return this;
        }

        public KeyFormat.Builder setKeySize(int value) {
            copyOnWrite();
            ((KeyFormat) instance).setKeySize(value);
            return this;
        }

    }
    @Override
    public final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new KeyFormat();
            }
            case NEW_BUILDER: {
                return new KeyFormat.Builder();
            }
            case BUILD_MESSAGE_INFO: {
                // Field names in field-number order, matching params_ and keySize_ declared above.
                Object[] objects = new Object[] {
                        "params_",
                        "keySize_",
                };
                String info = "";
                return newMessageInfo(
                        DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                MessageParser<KeyFormat> parser = PARSER;
                // Double-checked locking on the volatile PARSER, so concurrent callers share one
                // parser built on first use.
                if (parser == null) {
                    synchronized (KeyFormat.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER =
                                    parser = new GeneratedMessageLite.DefaultInstanceBasedParser<KeyFormat>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                // Returns 1 unconditionally, so every instance reports itself initialized; the set
                // request below stores nothing.
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        // Any other request is unsupported.
        throw new UnsupportedOperationException();
    }

    private static final KeyFormat DEFAULT_INSTANCE;
    static {
        KeyFormat defaultInstance = new KeyFormat();
        DEFAULT_INSTANCE = defaultInstance;
        // Registering lets the runtime find this default instance by class.
        GeneratedMessageLite.registerDefaultInstance(
                KeyFormat.class, defaultInstance);
    }

    /**
     * Returns the shared default instance, the same object as getDefaultInstance, not a fresh one.
     */
    public static KeyFormat newDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static KeyFormat.Builder newBuilder() {
        return (KeyFormat.Builder) DEFAULT_INSTANCE.createBuilder();
    }
    private static volatile MessageParser<KeyFormat> PARSER;

}
