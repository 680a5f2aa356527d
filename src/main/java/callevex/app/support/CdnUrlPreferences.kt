/*
 * Keeps the ticker and quotes CDN base URLs in shared preferences, plus a flag for whether the
 * last quotes URL passed validation. updateFromUser wipes all three keys, then stores each
 * non-empty URL, so a user without a URL gets the fallbacks in the getters.
 */
package callevex.app.support

import android.content.SharedPreferences
import android.util.Patterns
import android.webkit.URLUtil
import callevex.model.UserInfo

class CdnUrlPreferences(private val mSharedPreferences: SharedPreferences) {

    private var editor: SharedPreferences.Editor? = null

    val quotesUrl: String
        get() = mSharedPreferences.getString("MOBILESTANDARD_QUOTES", null) ?: System.getProperty("callevex.server", "https://secure2.cdn.provider.example/")

    val tickerUrl: String
        get() = mSharedPreferences.getString("MOBILESTANDARD_TICKER", null) ?: System.getProperty("callevex.server")?.let { java.net.URI(it).run { "$scheme://$host" } } ?: "https://secure7.cdn.provider.example"

    /**
     * Defaults to true, so it reads true after clearing until an invalid quotes URL is seen.
     */
    val isQuotesValid: Boolean
        get() = mSharedPreferences.getBoolean("MOBILESTANDARD_QUOTES_VALIDITY", true)

    private fun clearCachedUrls() {
        editor = mSharedPreferences.edit()
        editor?.remove("MOBILESTANDARD_TICKER")
        editor?.remove("MOBILESTANDARD_QUOTES")
        editor?.remove("MOBILESTANDARD_QUOTES_VALIDITY")
        editor?.apply()
    }

    private fun isValidUrl(cdnUrl: String): Boolean = cdnUrl.trim().isNotEmpty() &&
            (URLUtil.isHttpUrl(cdnUrl) || URLUtil.isHttpsUrl(cdnUrl)) &&
            Patterns.WEB_URL.matcher(cdnUrl.trim()).matches()

    /**
     * Drops at most one leading slash; first() would throw on an empty string, which saveUrl never
     * passes in.
     */
    private fun stripLeadingSlash(cdnUrl: String) = cdnUrl.takeIf { it.first() == '/' }?.drop(1) ?: cdnUrl

    private fun saveBoolean(key: String, value: Boolean) {
        editor = mSharedPreferences.edit()
        editor?.putBoolean(key, value)
        editor?.apply()
    }

    private fun saveUrl(key: String, url: String) {
        when {
            url.isEmpty() -> {} /* do nothing */
            // An invalid quotes URL is flagged and not stored, while a ticker URL is stored
            // whatever its form.
            !isValidUrl(url) && key == "MOBILESTANDARD_QUOTES" -> saveBoolean("MOBILESTANDARD_QUOTES_VALIDITY", false)
            else -> {
                editor = mSharedPreferences.edit()
                editor?.putString(key, stripLeadingSlash(url))
                editor?.apply()
            }
        }
    }

    fun updateFromUser(user: UserInfo) {
        clearCachedUrls()
        saveUrl("MOBILESTANDARD_TICKER", user.tickerUrl)
        saveUrl("MOBILESTANDARD_QUOTES", user.quotesUrl)
    }

}
