package r10.one.auth.session

import r10.one.auth.Error
import r10.one.auth.PendingSession

/**
 * What the browser mediation delivered to [MediationResponseService]: either a [PendingSession]
 * to be turned into a session, or the error that ended the mediation.
 */
sealed class MediationResponse

data class MediationSucceeded(val pendingSession: PendingSession) : MediationResponse()

data class MediationFailed(val error: Error) : MediationResponse()
