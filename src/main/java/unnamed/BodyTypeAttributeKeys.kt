package unnamed

import io.ktor.util.AttributeKey
import io.ktor.util.reflect.TypeInfo

object BodyTypeAttributeKeys {
    /**
     * One shared key named BodyTypeAttributeKey, typed to TypeInfo values.
     */
    val bodyTypeAttributeKey = AttributeKey<TypeInfo>("BodyTypeAttributeKey")
}
