package com.valvilio.baas.sdk.rae;

import java.util.LinkedHashSet;

/**
 * The scope names an {@link AccessToken} was granted; Serializable with the token, which is kept
 * and read back as a stream.
 */
public class Scopes extends LinkedHashSet<String> {
    private static final long serialVersionUID = 1L;
}
