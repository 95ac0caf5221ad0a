// Stand-in for the box's DVB tuner input and its channels, for the start command and the tests only, never part of the
// app. The DVB tuner itself is not rebuilt: the box's TV input manager (the system's "tv_input" service, which
// Robolectric lacks) lists one plain tuner input of the DVB stack's package, org.dtvkit.inputsource, and accepts
// sessions that it never opens (no picture); the TV provider (authority android.media.tv, an in-memory SQLite table of
// the framework's channel columns) holds that input's channels as its scan would have stored them: three television
// services, numbered 1, 2 and 10, and a radio service. A test or the launcher installs both before the app asks for them.
package device

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.media.tv.ITvInputManager
import android.media.tv.TvContract
import android.media.tv.TvInputInfo
import android.net.Uri
import android.os.Parcel
import android.text.TextUtils
import java.lang.reflect.Proxy
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowServiceManager

object DvbInputStandIn {
    const val PACKAGE = "org.dtvkit.inputsource"
    const val INPUT_ID = "$PACKAGE/.DvbInputService"

    /** The input's channels as the TV provider stores them: name, number, service type. */
    val CHANNELS = listOf(
        Triple("DVB Une", "1", TvContract.Channels.SERVICE_TYPE_AUDIO_VIDEO),
        Triple("DVB Radio", "4", TvContract.Channels.SERVICE_TYPE_AUDIO),
        Triple("DVB Dix", "10", TvContract.Channels.SERVICE_TYPE_AUDIO_VIDEO),
        Triple("DVB Deux", "2", TvContract.Channels.SERVICE_TYPE_AUDIO_VIDEO),
    )

    /** Publishes the TV input manager and the TV provider with the input's channels. */
    fun install(context: Context) {
        val input = input()
        val manager = Proxy.newProxyInstance(ITvInputManager::class.java.classLoader, arrayOf(ITvInputManager::class.java)) { proxy, method, args ->
            when (method.name) {
                "getTvInputList" -> listOf(input)
                "getTvInputInfo" -> input.takeIf { args?.firstOrNull() == INPUT_ID }
                "toString" -> "TvInputManager stand-in"
                "hashCode" -> System.identityHashCode(proxy)
                "equals" -> proxy === args?.firstOrNull()
                else -> when (method.returnType) { // what a call answers that the stand-in doesn't keep: nothing
                    Boolean::class.javaPrimitiveType -> false
                    Int::class.javaPrimitiveType -> 0
                    Long::class.javaPrimitiveType -> 0L
                    Float::class.javaPrimitiveType -> 0f
                    else -> null
                }
            }
        } as ITvInputManager
        ShadowServiceManager.addBinderService(Context.TV_INPUT_SERVICE, ITvInputManager::class.java, manager)
        Robolectric.setupContentProvider(TvProvider::class.java, TvContract.AUTHORITY)
        CHANNELS.forEachIndexed { i, (name, number, type) ->
            context.contentResolver.insert(TvContract.Channels.CONTENT_URI, ContentValues().apply {
                put(TvContract.Channels.COLUMN_INPUT_ID, INPUT_ID)
                put(TvContract.Channels.COLUMN_SERVICE_ID, 100 + i)
                put(TvContract.Channels.COLUMN_SERVICE_TYPE, type)
                put(TvContract.Channels.COLUMN_DISPLAY_NAME, name)
                put(TvContract.Channels.COLUMN_DISPLAY_NUMBER, number)
            })
        }
    }

    /** The input as the system hands it to an app, through a parcel: a tuner input of the DVB stack's service, one tuner. */
    private fun input(): TvInputInfo {
        val service = ResolveInfo().apply {
            serviceInfo = ServiceInfo().apply {
                packageName = PACKAGE
                name = "$PACKAGE.DvbInputService"
                applicationInfo = ApplicationInfo().apply { packageName = PACKAGE }
            }
        }
        val parcel = Parcel.obtain()
        try {
            service.writeToParcel(parcel, 0)
            parcel.writeString(INPUT_ID)
            parcel.writeInt(TvInputInfo.TYPE_TUNER)
            parcel.writeByte(0) // not a hardware input
            TextUtils.writeToParcel("DVB tuner", parcel, 0)
            parcel.writeParcelable(null, 0) // icon address
            parcel.writeInt(0) // label resource
            repeat(3) { parcel.writeParcelable(null, 0) } // icons
            parcel.writeString(null) // setup activity
            parcel.writeByte(0) // can record
            parcel.writeByte(0) // can pause a recording
            parcel.writeInt(1) // tuners
            parcel.writeParcelable(null, 0) // HDMI device
            parcel.writeByte(0) // on an HDMI switch
            parcel.writeInt(0) // HDMI position
            parcel.writeString(null) // parent input
            parcel.writeBundle(null)
            parcel.setDataPosition(0)
            return TvInputInfo.CREATOR.createFromParcel(parcel)
        } finally {
            parcel.recycle()
        }
    }

    /** The TV provider's channel table; other tables are not kept. */
    class TvProvider : ContentProvider() {
        private lateinit var db: SQLiteDatabase

        override fun onCreate(): Boolean {
            db = SQLiteDatabase.create(null)
            db.execSQL(
                "CREATE TABLE channel (${TvContract.Channels._ID} INTEGER PRIMARY KEY AUTOINCREMENT, ${TvContract.Channels.COLUMN_INPUT_ID} TEXT, " +
                    "${TvContract.Channels.COLUMN_SERVICE_ID} INTEGER, ${TvContract.Channels.COLUMN_SERVICE_TYPE} TEXT, " +
                    "${TvContract.Channels.COLUMN_DISPLAY_NAME} TEXT, ${TvContract.Channels.COLUMN_DISPLAY_NUMBER} TEXT)",
            )
            return true
        }

        private fun channels(uri: Uri) = uri.pathSegments.firstOrNull() == "channel"

        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? =
            if (channels(uri)) db.query("channel", projection, selection, selectionArgs, null, null, sortOrder) else null

        override fun insert(uri: Uri, values: ContentValues?): Uri? =
            if (channels(uri)) TvContract.buildChannelUri(db.insert("channel", null, values)) else null

        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0
    }
}
