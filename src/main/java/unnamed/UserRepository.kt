/*
 * Suspending lookups of a user's name and avatar, keyed by numeric id.
 */
package unnamed

interface UserRepository {

    suspend fun getUserName(userId: Long): String

    suspend fun getUserAvatar(userId: Long): String

}
