package unnamed

/**
 * Turns the session the app keeps into the AppUser the screens compare and show.
 */
object AppUserMapper {

    // Same rule as SessionManager2: signed in means a session user with a real (non-zero) id.
    @JvmStatic
    fun map(session: AuthResult): AppUser {
        val user = session.user
        val id = user?.id ?: 0L
        return AppUser(id = id, name = user?.username.orEmpty(), loggedIn = user != null && id != 0L)
    }
}
