package unnamed

/**
 * Supplies the credentials environment and the client id.
 */
interface TokenProvider2 {
    fun getCredentials(): ApiEnv
    
    fun getClientId(): String
}
