/*
 * Supplies a new random version-4 UUID on each call through the UuidGenerator interface.
 */
package unnamed

import java.util.UUID

object RandomUuidGenerator : UuidGenerator {
    override fun next(): UUID {
        return UUID.randomUUID()
    }
}
