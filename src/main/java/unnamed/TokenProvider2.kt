/*
 * Supplies credentials as an Env and a client id string.
 */
package unnamed

import com.valvilio.room.utils.conf.Env

interface TokenProvider2 {
    fun getCredentials(): Env
    
    fun getClientId(): String
}
