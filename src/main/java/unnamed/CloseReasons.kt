/*
 * Supplies a shared internal-error close exception for client failures and tests whether a close
 * code is abnormal or unrecognized.
 */
package unnamed

public val CLIENT_FAILURE: WebSocketCloseException = WebSocketCloseException(
  WebSocketCloseException.CloseCode.INTERNAL_ERROR,
  "Client failure"
)

public val WebSocketCloseException.isClosedAbnormallyOrUnknown: Boolean
    get() = this.isAbnormalClose

public val WebSocketCloseException.isAbnormalClose: Boolean
    get() {
        val closeCode = WebSocketCloseException.CloseCode.byCode(this.code)
        // A null result from byCode counts as abnormal, as does CLOSED_ABNORMALLY.
        return closeCode == null || closeCode == WebSocketCloseException.CloseCode.CLOSED_ABNORMALLY
    }
