/*
 * Builds a TypeInfo for the first generic argument of a TypeInfo's Kotlin type; for example,
 * List<String> gives String.
 */
package unnamed

import io.ktor.util.reflect.TypeInfo
import kotlin.reflect.KClass
import kotlin.reflect.javaType

@OptIn(ExperimentalStdlibApi::class)
internal fun TypeInfo.firstTypeArgument(): TypeInfo {
    // Throws if kotlinType is null, if the type has no arguments, or if the first argument is a
    // star projection.
    val argumentType = kotlinType!!.arguments[0].type!!
    return TypeInfo(
        type = argumentType.classifier as KClass<*>,
        reifiedType = argumentType.javaType,
        kotlinType = argumentType
    )
}
