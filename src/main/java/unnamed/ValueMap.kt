package unnamed

/**
 * A read-only view of a multi-map of string values
 */
public interface ValueMap  : MultiValueMap  {

    public companion object {
        /** An empty parameters map instance */
        public val Empty: ValueMap = EmptyParameters

        /** Build a [ValueMap] by filling it up with the [builder] function */
        public inline fun build(builder: Builder.() -> Unit): ValueMap = ParametersFactory2.newBuilder().apply(builder).build()
    }
}
