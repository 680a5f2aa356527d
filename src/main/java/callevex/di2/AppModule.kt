/*
 * Supplies app-wide Dagger bindings through static companion @Provides methods: executors, a
 * guideline transition, the WebView cookie store and clients, WebBridge, a device-description map
 * and the session objects. The session objects chain: the Application yields the private
 * TsPreference SharedPreferences, which builds SessionSettings; the preferences and settings, with
 * Context and CdnUrlPreferences, build UserSessionStore, which with Context, Logger and the
 * settings builds SessionManager. The device map combines Build fields, the app's own version name
 * and the address found by getLocalIpAddress.
 */
package callevex.di2

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.webkit.CookieManager
import androidx.constraintlayout.widget.ConstraintSet
import dagger.Module
import dagger.Provides
import callevex.app.support.AppExecutors
import callevex.app.support.CdnUrlPreferences
import callevex.app.support.SingleThreadExecutor
import callevex.logging.Logger
import callevex.session.SessionManager
import callevex.session.UserSessionStore
import callevex.settings.SessionSettings
import callevex.util.GuidelineTransition
import callevex.webview.CallbackWebViewClient
import callevex.webview.ErrorChromeClient
import callevex.webview.WebBridge
import java.net.NetworkInterface
import java.util.Collections
import java.util.concurrent.Executors

/**
 * Module which provides app-wide dependencies.
 */
@Module
abstract class AppModule {
    companion object {
        /**
         * Walks every interface and its addresses in enumeration order and returns the first one
         * that is not loopback, so on a device with several interfaces the result depends on that
         * order and may be an IPv6 link-local address. For example, fe80::1a2b%wlan0 comes back as
         * FE80::1A2B.
         */
        private fun getLocalIpAddress(): String {
            val interfaces = Collections.list(NetworkInterface.getNetworkInterfaces())
            for (networkInterface in interfaces) {
                val addresses = Collections.list(networkInterface.inetAddresses)
                for (address in addresses) {
                    if (!address.isLoopbackAddress) {
                        var sAddr = address.hostAddress
                        val isIPv4 =
                            sAddr.indexOf(':') < 0
                        // IPv6 addresses lose their zone suffix and are upper-cased
                        if (!isIPv4) {
                            val delim = sAddr.indexOf('%') // Drop ip6 zone suffix
                            if (delim >= 0) {
                                sAddr = sAddr.substring(0, delim)
                            }
                            sAddr = sAddr.uppercase()
                        }
                        return sAddr
                    }
                }
            }
            // Reached when every interface holds only loopback addresses or none at all, leaving
            // ipAddress empty in the device map.
            return ""
        }

        /**
         * Unscoped here: the component keeps the one it builds, so every injection shares its pool.
         */
        @JvmStatic
        @Provides
        fun createAppExecutors(): AppExecutors {
            // Arguments are positional: a SingleThreadExecutor, a fixed pool of three worker
            // threads, then the main-thread executor.
            return AppExecutors(
                SingleThreadExecutor(),
                Executors.newFixedThreadPool(3),
                AppExecutors.MainThreadExecutor()
            )
        }

        @JvmStatic
        @Provides
        fun createGuidelineTransition(): GuidelineTransition {
            return GuidelineTransition(ConstraintSet())
        }

        @JvmStatic
        @Provides
        fun createCookieManager(): CookieManager {
            // getInstance returns the process-wide cookie store that WebViews share.
            return CookieManager.getInstance()
        }

        /**
         * The IP address is read once, when the map is built, and is not refreshed afterwards.
         * versionName!! throws if the app declares no version name.
         */
        @JvmStatic
        @Provides
        fun createDeviceInfo(application: Application): Map<String, String> = hashMapOf(
            "deviceInfo" to Build.MANUFACTURER + " " + Build.MODEL,
            "osType" to "Android",
            "osVersion" to Build.VERSION.RELEASE,
            "appType" to "Phone",

            "appVersion" to application.packageManager.getPackageInfo(
                application.packageName,
                0
            ).versionName!!,
            "ipAddress" to this.getLocalIpAddress()
        )

        @JvmStatic
        @Provides
        fun createSessionManager(
            userSessionStore: UserSessionStore,
            context: Context,
            logger: Logger,
            settings: SessionSettings
        ): SessionManager {
            return SessionManager(userSessionStore, context, logger, settings)
        }

        @JvmStatic
        @Provides
        fun createUserSessionStore(
            context: Context,
            sharedPreferences: SharedPreferences,
            settings: SessionSettings,
            urlManager: CdnUrlPreferences
        ): UserSessionStore {
            return UserSessionStore(context, sharedPreferences, settings, urlManager)
        }

        @JvmStatic
        @Provides
        fun createSettings(sharedPreferences: SharedPreferences): SessionSettings {
            return SessionSettings(sharedPreferences)
        }

        @JvmStatic
        @Provides
        fun createSharedPreferences(application: Application): SharedPreferences {
            // Android returns the same SharedPreferences object for a given file name within a
            // process, so SessionSettings and UserSessionStore read and write one TsPreference
            // file that only this app can open.
            return application.getSharedPreferences("TsPreference", Context.MODE_PRIVATE)
        }

        @JvmStatic
        @Provides
        fun createErrorChromeClient(): ErrorChromeClient {
            return ErrorChromeClient()
        }

        @JvmStatic
        @Provides
        fun createCallbackWebViewClient(): CallbackWebViewClient {
            return CallbackWebViewClient()
        }


        @JvmStatic
        @Provides
        fun createWebBridge(logger: Logger): WebBridge {
            return WebBridge(
                logger
            )
        }
    }
}
