package unnamed

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.SetSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.serializer
import kotlinx.serialization.serializerOrNull

/**
 * Resolves one serializer for the non-null elements of the collection, falling back to the
 * String serializer when there are none.
 */
fun Collection<*>.collectionSerializer(module: SerializersModule): KSerializer<*> {
    val serializersList = filterNotNull()
        .map { valueSerializer(it, module) }

    // Prevent collections having polymorphic elements from being serialized
    val serializersSet = serializersList.distinctBy { it.descriptor.serialName }
    // Throws IllegalStateException when non-null elements resolve to serializers with different
    // serial names, so mixing Int and String elements fails here.
    check(serializersSet.size <= 1) {
        "Serializing collections of different element types is not yet supported. " +
                "Selected serializers: ${serializersSet.map { it.descriptor.serialName }}"
    }

    // An empty or all-null collection has no element serializer, so it falls back to String.
    val baseSerializer = serializersSet.singleOrNull() ?: String.serializer()

    // Make collection nullable only if it contains `null` values
    return when {
        // The order matters: a serializer that is already nullable is never wrapped again, and an
        // empty collection stays non-nullable.
        baseSerializer.descriptor.isNullable -> baseSerializer
        isEmpty() -> baseSerializer
        any { it == null } -> baseSerializer.nullable
        else -> baseSerializer
    }
}

/**
 * Resolves a serializer from the runtime type of the value: collections, arrays and maps by their
 * elements, other values by the module's contextual serializer or the class serializer.
 */
@OptIn(InternalSerializationApi::class)
fun valueSerializer(value: Any?, module: SerializersModule): KSerializer<Any> =
    when {
        // A null value resolves to a nullable String serializer.
        value == null -> String.serializer().nullable
        value is List<*> -> value.collectionSerializer(module).let(::ListSerializer)
        value is Array<*> ->
            value
                .firstOrNull()
                ?.let { valueSerializer(it, module) }
                ?: ListSerializer(String.serializer())
        value is Set<*> -> value.collectionSerializer(module).let(::SetSerializer)
        // Keys and values are resolved separately, and each must hold a single element type.
        value is Map<*, *> -> MapSerializer(
            value.keys.collectionSerializer(module),
            value.values.collectionSerializer(module)
        )
        else -> module.getContextual(value::class) ?: value::class.serializer()
    }
        .let { it as KSerializer<Any> }

/**
 * Wraps the serializer only when kotlinType is present and marked nullable; a missing kotlinType
 * keeps it non-null.
 */
fun <T : Any> KSerializer<T>.nullableIfMarked(typeInfo: TypeInfo): KSerializer<*> =
    typeInfo.kotlinType
        ?.takeIf { it.isMarkedNullable }
        ?.let { this.nullable }
        ?: this


@ExperimentalSerializationApi
@InternalSerializationApi
fun SerializersModule.typeInfoSerializer(typeInfo: TypeInfo): KSerializer<*> {
    // Generic types with type arguments are resolved in full first, and the function returns early
    // when that succeeds.
    return typeInfo
        .kotlinType
        ?.takeIf { it.arguments.any() }
        ?.let { serializerOrNull(it) }
        ?.let { return it }

    // A contextual serializer from the module takes precedence over the class serializer.
    return getContextual(typeInfo.type)
        ?.nullableIfMarked(typeInfo)
        ?: typeInfo.type.serializer().nullableIfMarked(typeInfo)
}
