package unnamed

import com.valvilio.pitari.domain.Feature
import org.json.JSONException
import org.json.JSONObject

/**
 * Reads the experiments response into features: a "features" array whose objects carry the
 * Feature fields by name. Fields the server leaves out stay null.
 */
class ExperimentParserImpl : ExperimentParser<List<Feature>> {

    override fun parse(response: String, callback: ResultCallback2<List<Feature>>) {
        val features = try {
            val array = JSONObject(response).getJSONArray("features")
            (0 until array.length()).map { index ->
                val json = array.getJSONObject(index)
                Feature(
                    json.getString("featureKey"),
                    json.text("featureContent"),
                    json.text("campaignName"),
                    json.text("patternName"),
                    json.text("abTestValue"),
                    json.text("experimentId"),
                    json.text("patternId"),
                    json.text("experimentStartDate"),
                    json.text("experimentEndDate")
                )
            }
        } catch (e: JSONException) {
            // A body without the array or a feature without its key is no experiment list.
            callback.onError(e)
            return
        }
        callback.onSuccess(features)
    }

    // optString would turn a JSON null into "null".
    private fun JSONObject.text(name: String): String? = if (isNull(name)) null else getString(name)
}
