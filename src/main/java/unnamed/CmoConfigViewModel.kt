/*
 * Drives a banner LiveData from an A/B testing feature, depending on the screen being shown.
 * navigateTo reads a per-screen flag from configRepository. When the banner is allowed, it fetches
 * experiments on the scope with the current access token, and on success parses the "cmo_prod"
 * feature into a PitariBanner and posts it. Screens without the banner post null straight away.
 * init must run before experimentsCacheTime is read.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.valvilio.pitari.presentation.OnCompleteListener
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.json.JSONObject

internal class CmoConfigViewModel(
    private val authManager: SessionManager,
    private val configRepository: ConfigRepository,
    dispatcher: CoroutineDispatcher,
) : ScreenNavigator {

    /**
     * Reset to null by init and passed with every experiment fetch; nothing here assigns any other
     * value.
     */
    private var sessionToken: String? = null

    /**
     * Delegates.notNull throws on any read until init assigns it.
     */
    var experimentsCacheTime: Int by Delegates.notNull()

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope and so blocking later
     * fetches.
     */
    private val scope = CoroutineScope(dispatcher + SupervisorJob())
    private val configLiveData: MutableLiveData<PitariBanner?> = MutableLiveData(null)

    /**
     * Set by navigateTo and read only when a fetch completes, so a fetch that finishes after a
     * move to a screen without the banner posts null instead of a stale banner.
     */
    private var hidden = false

    /**
     * Tracks whether the last fetch had a token. The first fetch with a token passes true and sets
     * it, and later token fetches pass false. A fetch without a token passes the current value and
     * then clears it.
     */
    private var hasLoadedConfig = false

    private fun loadExchangeToken() {
        scope.launch {
            when (val token = authManager.getAccessToken()) {
                null -> {
                    fetchConfig(null, hasLoadedConfig)
                    hasLoadedConfig = false
                }

                else -> {
                    fetchConfig(token, !hasLoadedConfig)
                    hasLoadedConfig = true
                }
            }
        }
    }

    private fun fetchConfig(exchangeToken: String?, invalidateCache: Boolean) {
        AbTestingSdk.instance.fetchExperiments(
            exchangeToken,
            sessionToken,
            0,
            true,
            object : OnCompleteListener {
                override fun onComplete(isSuccess: Boolean, error: Throwable?) {
                    // A failed fetch posts nothing, which leaves the previous value in the
                    // LiveData.
                    when (isSuccess) {
                        true -> publishCachedConfig()
                        else -> Unit
                    }
                }
            },
        )
    }

    /**
     * postValue may be called from any thread, including the SDK completion callback.
     */
    private fun publishCachedConfig() {
        when (hidden) {
            true -> configLiveData.postValue(null)
            else -> readCachedConfig().let(configLiveData::postValue)
        }
    }

    /**
     * Any exception while parsing yields null, so a malformed feature shows no banner.
     */
    private fun readCachedConfig(): PitariBanner? =
        try {
            Gson().fromJson(AbTestingSdk.instance.getFeature("cmo_prod"), PitariBanner::class.java)
        } catch (e: Exception) {
            null
        }

    override fun init() {
        AbTestingSdk.instance.updateExperimentStatus(AbTestingSdk.ExperimentStatus.RUNNING)
        experimentsCacheTime = 3600
        sessionToken = null
    }

    /**
     * Each screen maps to one boolean field of the repository's banner settings, and the
     * exhaustive when needs a branch for every Screen value.
     */
    private fun shouldShowBanner(screen: ScreenNavigator.Screen): Boolean {
        return configRepository.getPitariBanner().run {
            when (screen) {
                ScreenNavigator.Screen.HOME -> home
                ScreenNavigator.Screen.DISCOVER -> discover
                ScreenNavigator.Screen.NOTIFICATIONS -> notification
                ScreenNavigator.Screen.MY_ROOM_OWN -> myRoomOwn
                ScreenNavigator.Screen.MY_ROOM_OTHER -> myRoomOther
                ScreenNavigator.Screen.SEARCH -> search
            }
        }
    }

    /**
     * Records a click KPI whose click parameter is a JSON object holding one key/value pair.
     */
    override fun release() {
        AbTestingSdk.instance.trackKpi(
            KPI_TYPE_CLICK,
            mutableMapOf<String, Any?>(
                KPI_PARAM_CLICK_PARAM to JSONObject().put(KPI_KEY_CMO_BANNER, KPI_VALUE_MNO_BANNER),
            ),
        )
    }

    /**
     * Posting null at once clears the previous screen's banner without waiting for any fetch.
     */
    override fun navigateTo(screen: ScreenNavigator.Screen) {
        if (shouldShowBanner(screen)) {
            hidden = false
            loadExchangeToken()
        } else {
            hidden = true
            configLiveData.postValue(null)
        }
    }

    override fun getCurrentScreen(): LiveData<PitariBanner?> {
        return configLiveData
    }

    companion object {
        private const val KPI_TYPE_CLICK = "click"
        private const val KPI_PARAM_CLICK_PARAM = "cp"
        private const val KPI_KEY_CMO_BANNER = "pitari_cmo_app"
        private const val KPI_VALUE_MNO_BANNER = "mno_banner"
    }
}
