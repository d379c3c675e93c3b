/*
 * Turns finished OpenTelemetry spans into analytics events, each carrying span timing, status,
 * events and attributes plus device metadata. LoggingObserver hands span batches to oTelReceived,
 * which gathers IP and network type once per batch, then builds one Event per span and tracks it.
 * The private encoders flatten attribute and event data into string-keyed maps. The Event class is
 * probed first, so that nothing is sent when it cannot be loaded; plain log events reach
 * logReceived and are dropped.
 */
package r10.one.auth.logging

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.valvilio.tech.mobile.analytics.Event
import java.net.Inet4Address
import java.net.InetAddress
import java.net.NetworkInterface
import java.util.Enumeration
import r10.one.auth.telemetry.SpanAttributes
import io.opentelemetry.api.common.Attributes
import unnamed.LogEventListener
import io.opentelemetry.sdk.trace.data.EventData as SpanEvent
import io.opentelemetry.sdk.trace.data.SpanData as SpanRecord
import io.opentelemetry.api.trace.StatusCode as SpanStatus

internal class LoggingCore(
    private val version: String,
    private val clientId: String
) : LogEventListener {
    /**
     * Sent as the "acc" field of every event this class builds.
     */
    private val idSdkRatId = BuildConfig.RAT_IDSDK_ID

    // encoding
    private fun attributesToRATReadableFormat(attributes: Attributes): Map<String, String> {
        // Keys and values are both turned into strings with toString, so every attribute type
        // arrives as text.
        return hashMapOf<String, String>().apply {
            attributes.asMap().forEach {
                put(it.key.toString(), it.value.toString())
            }
        }
    }

    private fun eventsToRATReadableFormat(events: List<SpanEvent>): Map<String, Any> =
        hashMapOf<String, Any>().apply {
            // Events are keyed by name, so a later event with the same name replaces an earlier
            // one in the map.
            events.forEach {
                put(
                    it.getName(),
                    mapOf(
                        "time" to it.epochNanos / 1000,
                        "attributes" to attributesToRATReadableFormat(it.getAttributes())
                    )
                )
            }
        }

    // metadata

    private fun appName(context: Context): String? {
        val packageManager: PackageManager = context.packageManager
        // If the package lookup fails, null is returned and the caller reports "<unknown>".
        val applicationInfo: ApplicationInfo = try {
            packageManager.getApplicationInfo(context.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            return null
        }
        return packageManager.getApplicationLabel(applicationInfo).toString()
    }

    private fun currentNetwork(context: Context): String? {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            ?: return null
        val connInfo = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            ?: return null
        // Wi-Fi is checked first, so a network that has both Wi-Fi and cellular transports reports
        // "wifi".
        return when {
            connInfo.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
            connInfo.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "wired"
            connInfo.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "cellular"
            else -> null
        }
    }

    /**
     * Walks interfaces and their addresses in enumeration order and returns the first IPv4 address
     * that is not loopback; IPv6 addresses are skipped.
     */
    private fun currentIP(): String? {
        val en: Enumeration<*> = NetworkInterface.getNetworkInterfaces()
        while (en.hasMoreElements()) {
            val intf: NetworkInterface = en.nextElement() as NetworkInterface
            val enumInetAddress: Enumeration<*> = intf.getInetAddresses()
            while (enumInetAddress.hasMoreElements()) {
                val inetAddress: InetAddress = enumInetAddress.nextElement() as InetAddress
                if (!inetAddress.isLoopbackAddress() && inetAddress is Inet4Address) {
                    return inetAddress.getHostAddress()
                }
            }
        }
        return null
    }

    // Checks whether the analytics Event class is available at runtime.
    private fun hasRATEventClass(): Boolean {
        return try {
            // Touching the companion forces the class to load; if the analytics library is
            // missing, the error is caught and false is returned.
            val companion = Event.Companion
            true
        } catch (e: ClassNotFoundException) {
            false
        } catch (e: NoClassDefFoundError) {
            false
        }
    }

    private fun spanDebuggingEnabled(context: Context): Boolean {
        return false
    }

    fun oTelReceived(spans: Collection<SpanRecord>, context: Context) {
        val doDebugSpanOutput = spanDebuggingEnabled(context)
        // IP and network type are read once and shared by every span in the batch, while appName
        // is looked up again for each span.
        val localIP = currentIP()
        val currentNetwork = currentNetwork(context)
        if(hasRATEventClass()){
            spans.forEach {
                // spanDebuggingEnabled returns false, so the event is named "rat.async".
                val pField = if(doDebugSpanOutput) {
                    it.parentSpanId
                }
                else {
                    "async"
                }
                // Times go from nanoseconds to microseconds by integer division, e.g. 1_500_999 ns
                // becomes 1500.
                val ratEvent = Event("rat.$pField", mapOf(
                    "acc" to idSdkRatId,
                    "cp" to mapOf(
                        "trace_id" to it.traceId,
                        "event_name" to it.getName(),
                        "api_level" to it.getAttributes().get(SpanAttributes.ID_SDK_LEVEL).toString(),
                        "easy_id" to it.getAttributes().get(SpanAttributes.EASY_ID).toString(),
                        "version_idsdk" to version,
                        "client_id" to clientId,
                        "app_name" to (appName(context) ?: "<unknown>"),
                        "ip_local" to (localIP ?: "<unknown>"),
                        "network" to (currentNetwork ?: "<unknown>"),
                        "span_id" to it.spanId,
                        "span_parent_id" to it.parentSpanId,
                        "span_start" to it.startEpochNanos / 1000,
                        "span_end" to it.endEpochNanos / 1000,
                        "span_events" to eventsToRATReadableFormat(it.events),
                        "span_attributes" to attributesToRATReadableFormat(it.getAttributes()),
                        // error spans report their description when one is given
                        "span_status" to (it.status.statusCode.takeUnless { code ->
                            code == SpanStatus.ERROR && it.status.description.isNotBlank()
                        }?.name?.lowercase()
                            ?: it.status.description),
                        "span_ended" to it.hasEnded()
                    )
                ))
                // Spans are tracked one by one in collection order.
                ratEvent.track()
            }
        }
    }

    /**
     * Left empty, so events passed in through LoggingObserver.log produce no output here.
     */
    override fun logReceived(loggingEvent: LoggingEvent?) {
    }

}
