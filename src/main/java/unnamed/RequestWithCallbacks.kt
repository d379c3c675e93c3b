package unnamed

import org.json.JSONObject

/**
 * Provides a suspending API call with separate success and failure callbacks
 */
interface RequestWithCallbacks {

  /**
   * onSuccess receives the parsed JSONObject; onFailure receives a String.
   */
  suspend fun requestWithCallbacks(
    headerOptions: Map<String, String>,
    onSuccess: suspend (JSONObject) -> Unit,
    onFailure: suspend (String) -> Unit
  )
}
