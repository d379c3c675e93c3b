package unnamed

/**
 * State of the debug settings screen: the date shown on the date picker (month zero-based, as
 * the picker takes it), the build and environment shown, and the proxies to choose from.
 */
class StagingViewModel : BaseViewModel() {
    var year: Int = 0
    var month: Int = 0
    var day: Int = 0
    var buildInfo: BuildInfo? = null
    var environmentInfo: EnvironmentInfo? = null
    var proxyConfigs: List<ProxyConfig> = emptyList()
    var selectedProxy: ProxyConfig? = null
}
