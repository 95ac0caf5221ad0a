/*
 * Tracks the device's default network and reports on it to the rest of the app. After init
 * registers NetworkReceiver with the ConnectivityManager, system callbacks update
 * currentNetworkType, which feeds analytics, networkTypeFlow and the registered NetworkCallback
 * listeners. Other methods query on demand: a diagnostic text dump, a capability-based
 * availability check, a DNS-plus-reachability online probe, an IPv6 check that enumerates local
 * interfaces, and the Wi-Fi SSID. init must run first, or the ConnectivityManager-based queries
 * return their fallback values and currentNetworkType stays UNKNOWN.
 */
package net.soldenia.core.services

import analytics.Analytics
import androidx.core.content.ContextCompat
import inet.ipaddr.IPAddressString
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.withContext
import net.soldenia.core.services.player.PlayerErrorReporterService
import logging.Logger2

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import android.net.Uri
import android.net.wifi.WifiManager
import android.util.Log

import java.io.IOException
import java.net.Inet6Address
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.SocketException
import java.net.UnknownHostException
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Centralized service to get info about the network
 */
object NetworkService {
    private const val TAG = "NetworkService"

    val PROXAD_IPV6_TUNNELLED_IN_IPV4_PREFIX = "2a01:e30::/28"
    /**
     * Parsed once from the prefix string and used by isCurrentConnectionNativeIpv6 for the
     * containment test against the current address.
     */
    var PROXAD_IPV6_TUNNELLED_IN_IPV4_IP_ADDRESS = IPAddressString(PROXAD_IPV6_TUNNELLED_IN_IPV4_PREFIX)

    /**
     * Milliseconds passed to InetAddress.isReachable in isOnline.
     */
    private const val CHECK_BASE_URL_TIMEOUT = 1500
    
    /**
     * Set by init; null before it, which makes getNetworkInfo, isNetworkAvailable and shutdown
     * fall back or do nothing.
     */
    private var connectivityManager: ConnectivityManager? = null

    /** Listen for network changes */
    interface NetworkCallback {
        /** Current network changed or link properties of active network changed */
        fun onNetworkChanged(networkType: NetworkType, isNativeIpv6: Boolean)
        /** Active network available */
        fun onAvailable() {}
        /** Active network lost */
        fun onLost() {}
    }

    /**
     * connectionType is the text sent to analytics and to PlayerErrorReporterService.
     */
    enum class NetworkType(val connectionType: String) {
        ETHERNET("ethernet"),
        WIFI("wifi"),
        CELLULAR("cellular"),
        UNKNOWN("unknown"),
    }

    /**
     * Used only to label transports in getNetworkInfo.
     */
    private val TRANSPORT_STRINGS: Map<Int, String> = mapOf(
        NetworkCapabilities.TRANSPORT_CELLULAR to "cellular",
        NetworkCapabilities.TRANSPORT_ETHERNET to "ethernet",
        NetworkCapabilities.TRANSPORT_WIFI to "wifi",
    )
    /**
     * mapOf keeps insertion order, so getNetworkInfo lists capabilities in this order.
     */
    private val CAPABILITY_STRINGS: Map<Int, String> = mapOf(
        NetworkCapabilities.NET_CAPABILITY_CAPTIVE_PORTAL to "captive portal",
        NetworkCapabilities.NET_CAPABILITY_INTERNET to "internet",
        NetworkCapabilities.NET_CAPABILITY_NOT_METERED to "not metered",
        NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED to "not restricted",
        NetworkCapabilities.NET_CAPABILITY_NOT_VPN to "not vpn",
        NetworkCapabilities.NET_CAPABILITY_TRUSTED to "trusted",
        NetworkCapabilities.NET_CAPABILITY_VALIDATED to "validated",
    )

    // Registered network change listeners
    private val listeners = CopyOnWriteArrayList<NetworkCallback>()

    /** Add a listener to network changes */
    fun addListener(listener: NetworkCallback) {
        // Duplicates are allowed; a listener added twice is notified twice per event.
        listeners.add(listener)
    }

    /** Remove a listener to network changes */
    fun removeListener(listener: NetworkCallback) {
        // Removes one occurrence only.
        listeners.remove(listener)
    }

    /**
     * Recomputes the IPv6 state on every call by enumerating interfaces, so each notification
     * costs a full address scan; null (no address) is reported as false.
     */
    private fun notifyNetworkChanged() {
        val nativeIpv6 = isCurrentConnectionNativeIpv6() == true
        // Dispatches on a snapshot, so a listener that adds or removes listeners during the
        // callback affects only later rounds.
        listeners.toList().forEach { it.onNetworkChanged(currentNetworkType, nativeIpv6) }
    }

    private fun notifyAvailable() {
        listeners.toList().forEach { it.onAvailable() }
    }

    private fun notifyLost() {
        listeners.toList().forEach { it.onLost() }
    }

    
    /**
     * With one extra slot and DROP_OLDEST, tryEmit always succeeds, and a slow collector sees only
     * the newest type. There is no replay, so new collectors receive nothing until the next
     * change.
     */
    private val _networkTypeFlow = MutableSharedFlow<NetworkType?>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    var currentNetworkType: NetworkType = NetworkType.UNKNOWN
        /**
         * The setter acts only on a real change; setting the same type again does nothing.
         */
        private set(value) {
            if (field != value) {
                field = value

                when (value) {
                    NetworkType.ETHERNET, NetworkType.WIFI, NetworkType.CELLULAR -> {
                        // UNKNOWN is never written to analytics, so the property keeps the last
                        // known type.
                        Analytics.getInstance().setUserProperty("oqee_conn_type", value.connectionType)
                    }
                    else -> {}
                }

                // The setter is the only place that emits, so the flow only carries non-null
                // values despite its nullable type.
                _networkTypeFlow.tryEmit(value)
                notifyNetworkChanged()
            }
        }

    /**
     * Flow notified of network type changes
     */
    val networkTypeFlow: SharedFlow<NetworkType?> = _networkTypeFlow.asSharedFlow()

    /**
     * One instance is used for both register and unregister, which the ConnectivityManager needs
     * to match them.
     */
    private val networkReceiver = NetworkReceiver()

    private fun isAddrIpv6(addr: InetAddress): Boolean {
        // Excludes IPv4-compatible addresses (::a.b.c.d), so those are handled as non-IPv6 here.
        return addr is Inet6Address && !addr.isIPv4CompatibleAddress
    }

    private fun getIPAddress(): InetAddress? {
        var ipv4: InetAddress? = null
        try {
            NetworkInterface.getNetworkInterfaces().toList().forEach { intf ->
                if (intf.isLoopback) {
                    Log.i(TAG, "ignore loopback interface: $intf")
                } else {
                    var isUp = true
                    try {
                        isUp = intf.isUp
                        if (!isUp) {
                            Log.i(TAG, "ignore down interface: $intf")
                            return@forEach
                        }
                    } catch (e: SocketException) {
                        // If the state cannot be read, the interface is scanned anyway.
                        Log.w(TAG, "failed to check if interface is up: $e consider it up")
                    }

                    // Try to find an ipv6 address, if not found use ipv4
                    intf.inetAddresses.toList().forEach { inetAddr ->
                        Log.v(TAG, "> ${intf.displayName} | $inetAddr")
                        Log.v(TAG, "   any addr: ${inetAddr.isAnyLocalAddress}")
                        Log.v(TAG, "   link local: ${inetAddr.isLinkLocalAddress}")
                        Log.v(TAG, "   loopback: ${inetAddr.isLoopbackAddress}")
                        Log.v(TAG, "   site local: ${inetAddr.isSiteLocalAddress}")

                        if (inetAddr.isAnyLocalAddress || inetAddr.isLoopbackAddress || inetAddr.isLinkLocalAddress) {
                            Log.v(TAG, "   - ignore local address $inetAddr")
                            return@forEach
                        }

                        if (isAddrIpv6(inetAddr)) {
                            if (inetAddr.isSiteLocalAddress) {
                                Log.v(TAG, "   - ignore site local $inetAddr")
                                return@forEach
                            }

                            Log.i(TAG, "using IPv6 $inetAddr")
                            return inetAddr
                        } else {
                            // Kept only as a fallback; scanning continues in case a later address
                            // is IPv6.
                            ipv4 = inetAddr
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // On any exception, the IPv4 found so far (or null) is still returned.
            Logger2.logException(TAG, "Exception when trying to get ip address", e)
        }

        Log.i(TAG, "using IPv4 $ipv4")
        return ipv4;
    }

    /**
     * Tri-state result: null when no address exists, false for IPv4, and true only for IPv6
     * outside the /28 prefix. For example, 2a01:e3f::1 lies inside the prefix (false), while
     * 2a01:e40::1 lies outside it (true).
     */
    fun isCurrentConnectionNativeIpv6(): Boolean? {
        val addr = getIPAddress()
        if (addr == null) {
            return null
        }

        // The link is native IPV6 if the address is IPV6 and outside the IPv6-in-IPv4 tunnelled prefix
        return if (isAddrIpv6(addr)) {
            val tunnelledPrefix = PROXAD_IPV6_TUNNELLED_IN_IPV4_IP_ADDRESS
            val current = IPAddressString(addr.hostAddress)
            val isTunnelled = tunnelledPrefix.contains(current)
            !isTunnelled
        } else false
    }

    /**
     * Get network related information
     */
    fun getNetworkInfo(): String {
        // Each early return yields a message instead of the report.
        val connectivityManager = connectivityManager ?: return "No connectivity manager"

        val network = connectivityManager.activeNetwork ?: return "No active network"
        val sb = StringBuilder()

        // Either section is omitted when the system returns null for it, so the result can be an
        // empty string.
        connectivityManager.getLinkProperties(network)?.let { linkProps ->
            sb.append("Link properties:\n")
                .append("  Interface name: ").append(linkProps.interfaceName)
                .append("\n  DNS Servers:\n")
            linkProps.dnsServers.forEach {
                sb.append("    ").append(it)
                    .append('\n')
            }
            sb.append("  Domains: ").append(linkProps.domains ?: "not set")
                .append("\n  Link addresses:\n")
            // Loopback and link-local addresses are left out of the listing.
            linkProps.linkAddresses.forEach { linkAddr ->
                if (!linkAddr.address.isLoopbackAddress && !linkAddr.address.isLinkLocalAddress) {
                    sb.append("    ").append(linkAddr)
                        .append('\n')
                }
            }
        }
        connectivityManager.getNetworkCapabilities(network)?.let { netCaps ->
            val transps = listOf(
                NetworkCapabilities.TRANSPORT_WIFI,
                NetworkCapabilities.TRANSPORT_CELLULAR,
                NetworkCapabilities.TRANSPORT_ETHERNET,
            ).mapNotNull {
                // Transports are listed in the fixed order wifi, cellular, ethernet, joined with
                // ", ".
                if (netCaps.hasTransport(it)) TRANSPORT_STRINGS[it] else null
            }.joinToString()

            val caps =
                CAPABILITY_STRINGS.keys.mapNotNull {
                    if (netCaps.hasCapability(it))
                        CAPABILITY_STRINGS[it]
                    else null
                }.joinToString()

            sb.append("Network capabilities:\n").append("  Transports: ")
                .append(transps).append('\n').append("  Capabilities: ")
                .append(caps).append('\n')
        }

        return sb.toString()
    }

    /**
     * Returns whether the network is available or not
     */
    fun isNetworkAvailable(): Boolean {
        // Returns false before init, with no active network, or when capabilities are missing.
        val cm = connectivityManager
        // It's possible for the activeNetwork to be null
        return cm?.getNetworkCapabilities(cm.activeNetwork)
            ?.let {
                // Needs both the INTERNET capability and one of the three known transports; a
                // network with any other transport alone counts as unavailable.
                it.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                        && (it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                        || it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                        || it.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
            } ?: false
    }

    /**
     * Checks if we may access internet by resolving the host and checking it is reachable
     */
    suspend fun isOnline(
        checkIPV6: Boolean = true,
        baseUrl: String = "https://api.tvservice.example/"
    ): Boolean {
        // Computed on the caller's dispatcher, before switching to IO, so the interface scan runs
        // there.
        val isCurrentConnectionNativeIpv6 =
            if (checkIPV6) isCurrentConnectionNativeIpv6() == true else false

        var isOnline = false
        val uri = Uri.parse(baseUrl)
        try {
            isOnline = withContext(Dispatchers.IO) {
                // When the link is native IPv6, only an IPv6 result is accepted; if DNS returns
                // only IPv4, addr is null and the check reports offline.
                val addr =
                    InetAddress.getAllByName(uri.host)
                        .firstOrNull {
                            Log.v(TAG, "inetAddress: $it")
                            // accept only IPV6 addresses when the connection is native IPV6
                            !isCurrentConnectionNativeIpv6 || it is Inet6Address
                        }

                Log.i(TAG, "addr: $addr needIpv6: $isCurrentConnectionNativeIpv6")
                // Test to know if we can reach the host
                addr?.isReachable(CHECK_BASE_URL_TIMEOUT) == true
            }
        } catch (ex: UnknownHostException) {
            // UnknownHostException is a subclass of IOException, so it must be caught first to get
            // its own message; either case leaves isOnline false. Other exception types are not
            // caught here.
            Log.e(TAG, "failed to resolve ${uri.host}", ex)
        } catch (ioEx: IOException) {
            Log.e(TAG, "failed to reach ${uri.host}", ioEx)
        }

        Log.i(TAG, "isOnline $isOnline")
        return isOnline
    }


    /**
     * Returns null unless both coarse and fine location permission are granted, or when Wi-Fi info
     * is unavailable.
     */
    fun getSsid(context: Context): String? {
        if (!arePermissionsGranted(context)) {
            return null
        }

        val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as? WifiManager
        return wifiManager?.connectionInfo?.ssid?.let { cleanSsid(it) }
    }

    /**
     * Init network service with the context given (you should use the application context for this)
     */
    fun init(context: Context) {
        // Throws if the service is not a ConnectivityManager.
        connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE)
                as ConnectivityManager
        // The default-network callback follows whichever network the system currently uses, so
        // currentNetworkType reflects that network, not all networks.
        connectivityManager!!.registerDefaultNetworkCallback(networkReceiver)
    }

    /**
     * runCatching turns failures, such as unregistering a callback that is not registered, into a
     * failed Result instead of throwing. connectivityManager is kept, so later queries still work.
     */
    fun shutdown(): Result<Unit?>  = runCatching {
        connectivityManager?.let {
            it.unregisterNetworkCallback(networkReceiver)
        }
    }

    private fun arePermissionsGranted(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }

    private fun cleanSsid(ssid: String): String {
        // Remove surrounding quotes
        return if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
            // For example, "\"Home\"" becomes "Home"; unquoted values are returned unchanged.
            return ssid.substring(1, ssid.length - 1)
        } else {
            return ssid
        }
    }

    /**
     * Callback for default network changes.
     */
    class NetworkReceiver : ConnectivityManager.NetworkCallback() {
        private companion object {
            const val TAG = "NetworkReceiver"
        }
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            Log.w(TAG, "onAvailable $network")
            // Only forwards the event; the network type is updated in onCapabilitiesChanged.
            notifyAvailable()
        }
        override fun onCapabilitiesChanged(
            network: Network,
            networkCapabilities: NetworkCapabilities
        ) {
            super.onCapabilitiesChanged(network, networkCapabilities)
            Log.w(TAG, "onCapabilitiesChanged $network / $networkCapabilities")
            // Ethernet wins over Wi-Fi, and Wi-Fi over cellular, when several transports are
            // reported.
            val networkType = when {
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ->
                    NetworkType.ETHERNET
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ->
                    NetworkType.WIFI
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ->
                    NetworkType.CELLULAR
                else -> NetworkType.UNKNOWN
            }

            Log.w(TAG, "connected via ${networkType.connectionType}")
            PlayerErrorReporterService.connectionType =
                networkType.connectionType

            currentNetworkType = networkType
            // Runs on every capability update, even when the type is unchanged; when the type did
            // change, the setter has already notified once, so listeners receive two calls.
            notifyNetworkChanged()
        }

        override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
            super.onLinkPropertiesChanged(network, linkProperties)
            Log.w(TAG, "onLinkPropertiesChanged $network / $linkProperties")
            // The type is not recomputed here; listeners get the current type with a fresh IPv6
            // check, since address changes can switch it.
            notifyNetworkChanged()
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            Log.w(TAG, "onLost $network")
            // currentNetworkType is not reset on loss and keeps the last known value.
            notifyLost()
        }
    }
}
