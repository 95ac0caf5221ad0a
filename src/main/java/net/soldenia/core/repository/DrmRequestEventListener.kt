/*
 * Records a per-call timeline of OkHttp network events and reports it when something fails. The
 * factory gives each call its own listener, with an id from a shared counter and a start
 * timestamp. Every event handler writes an info log tagged with that id and appends a line with
 * the elapsed milliseconds to the listener's buffer. The four failure handlers first add a recap
 * block. They then send the whole buffer to RecentLog, Logger2 and a warning log, so each failure
 * report carries every step that came before it.
 */
package net.soldenia.core.repository

import android.util.Log
import app.util4.RecentLog
import logging.Logger2
import net.soldenia.core.services.providers.TimeProvider
import okhttp3.Call
import okhttp3.Connection
import okhttp3.EventListener
import okhttp3.Protocol
import okhttp3.Request
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.util.concurrent.atomic.AtomicLong

/**
 * callId tags every log line, and callStart is the reference timestamp that each elapsed time is
 * measured from; errorOnlineLogger defaults to the RecentLog object and receives every failure
 * report.
 */
class DrmRequestEventListener internal constructor(
    val callId: Long,
    val callStart: Long,
    internal val errorOnlineLogger: RecentLog = RecentLog
) : EventListener() {
    companion object {
        private const val TAG = "DrmRequestEventListener"

        val FACTORY: Factory = object : Factory {
            // One counter is shared by every listener this factory creates, and getAndIncrement
            // gives each call a distinct id starting at 1, even when calls are created on
            // different threads.
            val nextCallId: AtomicLong = AtomicLong(1L)

            override fun create(call: Call): EventListener {
                val callId: Long = this.nextCallId.getAndIncrement()
                // The start time is taken when OkHttp asks for the listener, so all later timings
                // are relative to that moment.
                return DrmRequestEventListener(callId, TimeProvider.getCurrentTimeMillis())
            }
        }
    }

    /**
     * Holds every event line for this one call and is never cleared, so a second failure report
     * repeats the first recap along with all earlier entries.
     */
    val sb = StringBuilder()

    private fun toSensitiveSafeString(request: Request): String {
        // return only method and url, headers are left out
        return "Request{method=${request.method}, url=${request.url}}"
    }

    /**
     * Appends a recap with the elapsed time, the request and the exception, then sends the full
     * buffer to the three sinks.
     */
    override fun callFailed(call: Call, ioe: IOException) {
        val recap = buildString {
            append("----------------------------------------------")
            // Inside these methods, callStart resolves to the Long property, not to the
            // callStart(Call) override; created at 1000 and failing at 2250, this prints 1250 ms.
            append("\nRECAP callFailed at ${TimeProvider.getCurrentTimeMillis() - callStart} ms")
            append("\nfor call ${toSensitiveSafeString(call.request())}")
            append("\nIOException $ioe")
        }

        sb.append("\n$recap")
        // The snapshot is taken after the recap is appended, so every report ends with the current
        // failure.
        val finalRecap = sb.toString()
        errorOnlineLogger.log(finalRecap)
        Logger2.error(TAG, finalRecap, ioe)

        Log.w(TAG, "[$callId] - $finalRecap")
    }

    /**
     * This is the first entry in the buffer, so it has no leading newline; every later event
     * prefixes one.
     */
    override fun callStart(call: Call) {
        val log = "callStart for request : ${toSensitiveSafeString(call.request())}"
        Log.i(TAG, "[$callId] - $log")
        sb.append(log)
    }

    override fun connectEnd(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
        protocol: Protocol?
    ) {
        // protocol is nullable and prints as "null" when absent.
        val log = "connectEnd at ${TimeProvider.getCurrentTimeMillis() - callStart} ms - protocol $protocol"
        Log.i(TAG, "[$callId] - $log")
        sb.append("\n$log")
    }

    /**
     * Reports through the same three sinks as callFailed and adds the address, proxy and protocol;
     * events after this one keep appending, so a later failure report repeats this recap.
     */
    override fun connectFailed(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
        protocol: Protocol?,
        ioe: IOException
    ) {
        val recap = buildString {
            append("----------------------------------------------")
            append("\nRECAP connectFailed at ${TimeProvider.getCurrentTimeMillis() - callStart} ms")
            append("\nfor call ${toSensitiveSafeString(call.request())}")
            append("\nInetSocketAddress $inetSocketAddress")
            append("\nProxy $proxy")
            append("\nProtocol $protocol")
            append("\nIOException $ioe")
        }

        sb.append("\n$recap")
        val finalRecap = sb.toString()
        errorOnlineLogger.log(finalRecap)
        Logger2.error(TAG, finalRecap, ioe)

        Log.w(TAG, "[$callId] - $finalRecap")
    }

    override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
        val log = "connectStart at ${TimeProvider.getCurrentTimeMillis() - callStart} ms - inetSocketAddress $inetSocketAddress - proxy $proxy"
        Log.i(TAG, "[$callId] - $log")
        sb.append("\n$log")
    }

    override fun connectionAcquired(call: Call, connection: Connection) {
        // The connection is logged through its own toString.
        val log = "connectionAcquired at ${TimeProvider.getCurrentTimeMillis() - callStart} ms - connection $connection"
        Log.i(TAG, "[$callId] - $log")
        sb.append("\n$log")
    }

    override fun connectionReleased(call: Call, connection: Connection) {
        val log = "connectionReleased at ${TimeProvider.getCurrentTimeMillis() - callStart} ms"
        Log.i(TAG, "[$callId] - $log")
        sb.append("\n$log")
    }

    override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) {
        // The resolved address list is printed in full.
        val log = "dnsEnd at ${TimeProvider.getCurrentTimeMillis() - callStart} ms - inetAddressList $inetAddressList"
        Log.i(TAG, "[$callId] - $log")
        sb.append("\n$log")
    }

    override fun dnsStart(call: Call, domainName: String) {
        val log = "dnsStart at ${TimeProvider.getCurrentTimeMillis() - callStart} ms - domainName $domainName"
        Log.i(TAG, "[$callId] - $log")
        sb.append("\n$log")
    }

    override fun requestBodyEnd(call: Call, byteCount: Long) {
        val log = "requestBodyEnd at ${TimeProvider.getCurrentTimeMillis() - callStart} ms - byteCount $byteCount"
        Log.i(TAG, "[$callId] - $log")
        sb.append("\n$log")
    }

    override fun requestBodyStart(call: Call) {
        val log = "requestBodyEnd at ${TimeProvider.getCurrentTimeMillis() - callStart} ms"
        Log.i(TAG, "[$callId] - $log")
        sb.append("\n$log")
    }

    /**
     * Follows the same recap and reporting sequence as callFailed, without connection details.
     */
    override fun requestFailed(call: Call, ioe: IOException) {
        val recap = buildString {
            append("----------------------------------------------")
            append("\nRECAP requestFailed at ${TimeProvider.getCurrentTimeMillis() - callStart} ms")
            append("\nfor call ${toSensitiveSafeString(call.request())}")
            append("\nIOException $ioe")
        }

        sb.append("\n$recap")
        val finalRecap = sb.toString()
        errorOnlineLogger.log(finalRecap)
        Logger2.error(TAG, finalRecap, ioe)

        Log.w(TAG, "[$callId] - $finalRecap")
    }

    override fun requestHeadersEnd(call: Call, request: Request) {
        val log = "requestHeadersEnd at ${TimeProvider.getCurrentTimeMillis() - callStart} ms"
        Log.i(TAG, "[$callId] - $log")
        sb.append("\n$log")
    }

    override fun requestHeadersStart(call: Call) {
        val log = "requestHeadersStart at ${TimeProvider.getCurrentTimeMillis() - callStart} ms"
        Log.i(TAG, "[$callId] - $log")
        sb.append("\n$log")
    }

    /**
     * Reports through the same three sinks, in the same order, as the other failure handlers.
     */
    override fun responseFailed(call: Call, ioe: IOException) {
        val recap = buildString {
            append("----------------------------------------------")
            append("\nRECAP responseFailed at ${TimeProvider.getCurrentTimeMillis() - callStart} ms")
            append("for call ${toSensitiveSafeString(call.request())}")
            append("\nIOException $ioe")
        }

        sb.append("\n$recap")
        val finalRecap = sb.toString()
        errorOnlineLogger.log(finalRecap)
        Logger2.error(TAG, finalRecap, ioe)

        Log.w(TAG, "[$callId] - $finalRecap")
    }

    /**
     * Among response events, this class records only the start of the headers.
     */
    override fun responseHeadersStart(call: Call) {
        val log = "responseHeadersStart at ${TimeProvider.getCurrentTimeMillis() - callStart} ms"
        Log.i(TAG, "[$callId] - $log")
        sb.append("\n$log")
    }
}
