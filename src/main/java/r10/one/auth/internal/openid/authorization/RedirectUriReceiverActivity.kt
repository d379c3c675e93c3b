package r10.one.auth.internal.openid.authorization

import android.app.Activity
import android.os.Bundle

/**
 * Receives the sign-in page's redirect to the app (`<applicationId>:/oauth2redirect`, see AuthenticationHelper)
 * and hands it to the AuthorizationManagementActivity that waits for it.
 */
class RedirectUriReceiverActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startActivity(AuthorizationManagementActivity.createResponseHandlingIntent(this, intent.data))
        finish()
    }
}
