package unnamed

object BodyTypeAttributeKeys {
    /**
     * One shared key named BodyTypeAttributeKey, typed to cT1 values.
     */
    val bodyTypeAttributeKey = Fb<cT1>("BodyTypeAttributeKey")
}
