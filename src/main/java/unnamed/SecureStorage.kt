package unnamed

import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.valvilio.room.model.UserModel

/**
 * The signed-in user's data kept in the encrypted store: the user model as JSON and the id
 * sdk's user id. clear() wipes both at logout or when the session is dropped.
 */
class SecureStorage(private val store: KeyValueStore2) {

    private val mapper: ObjectMapper =
        ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)

    /**
     * Null when no user is stored or the stored JSON no longer reads as a user.
     */
    fun getUser(): UserModel? {
        val json = store.fetch(KEY_USER) ?: return null
        return try {
            mapper.readValue(json, UserModel::class.java)
        } catch (e: Exception) {
            null
        }
    }

    fun saveUser(user: UserModel) {
        store.save(KEY_USER, mapper.writeValueAsString(user))
    }

    fun setUserId(userId: String?) {
        if (userId == null) {
            store.remove(KEY_USER_ID)
        } else {
            store.save(KEY_USER_ID, userId)
        }
    }

    /**
     * True only when an id is stored and it is not this one; with no stored id nobody differs.
     */
    fun hasDifferentUserId(userId: String): Boolean {
        val stored = store.fetch(KEY_USER_ID) ?: return false
        return stored != userId
    }

    fun clear() {
        store.remove(KEY_USER)
        store.remove(KEY_USER_ID)
    }

    private companion object {
        const val KEY_USER = "room_user"
        const val KEY_USER_ID = "room_user_id"
    }
}
