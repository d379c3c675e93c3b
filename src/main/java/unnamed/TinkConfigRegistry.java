/*
 * Computes the type strings of eight classes and registers those classes in the static
 * initializer, so the first use of this class triggers registration. registerAllTypes calls p4.e
 * and tS0.b, then registers B4 and p5, and registers the other six only when kQ1.a() is false. A
 * GeneralSecurityException raised there becomes an ExceptionInInitializerError, and later uses of
 * the class fail.
 */
package unnamed;

import java.security.GeneralSecurityException;

public final class TinkConfigRegistry {

    /**
     * Static initializers run in source order, so these strings and config are set before the
     * static block calls registerAllTypes.
     */
    public static final String aesGcmKeyType =
            new B4().d();
    public static final String aesEaxKeyType =
            new h5().d();
    public static final String aesCtrHmacKeyType =
            new p5().d();
    public static final String aesSivKeyType =
            new Q4().d();
    public static final String hmacKeyType =
            new VK0().d();
    public static final String ecdsaKeyType =
            new bL0().d();
    public static final String hybridKeyType =
            new MB().d();
    public static final String streamingKeyType =
            new z42().d();

    public static void registerAllTypes() throws GeneralSecurityException {
        p4.e();
        tS0.b();
        B4.p(true);
        p5.p(true);
        // When kQ1.a() is true, only B4 and p5 are registered and the six calls below are skipped.
        if (kQ1.a()) {
            return;
        }
        Q4.o(true);
        h5.o(true);
        MB.m(true);
        VK0.m(true);
        bL0.m(true);
        z42.m(true);
    }

    @Deprecated
    public static final Pn1 config = Pn1.O();

    @Deprecated
    public static final Pn1 legacyConfig = config;

    @Deprecated
    public static final Pn1 oldLegacyConfig = legacyConfig;

    @Deprecated
    public static void initialize() throws GeneralSecurityException {
        registerAllTypes();
    }

    static {
        try {
            // Registration may fail with the checked GeneralSecurityException, which a static
            // initializer cannot throw, so it is wrapped.
            initialize();
        } catch (GeneralSecurityException e) {
            throw new ExceptionInInitializerError(e);
        }
    }
}
