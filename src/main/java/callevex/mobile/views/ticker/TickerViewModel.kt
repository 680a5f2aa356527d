/*
 * Keeps a socket.io connection to the ticker server, decrypts each TICKER payload into a Tick and
 * republishes it, along with progress, clear and error signals, as TickerModel events. Socket
 * callbacks do not set events themselves: they send what-coded messages to handler, which builds
 * each TickerModel on the looper it was created with. Handshake errors are retried with a
 * disconnect-then-connect cycle up to three times before an error event is shown, and the retry
 * count resets once a connection opens. connect does nothing unless the session state holds a
 * successful result.
 */
package callevex.mobile.views.ticker

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Base64
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import io.socket.client.IO
import io.socket.client.Socket
import io.socket.client.SocketIOException
import io.socket.emitter.Emitter
import java.util.Locale
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import callevex.logging.Logger
import callevex.market.MarketStatusPoller
import callevex.model.QuoteDetail as Tick
import callevex.session.SessionManager
import callevex.app.support.AppExecutors
import callevex.app.livedata.Event
import callevex.app.livedata.MutableSignal
import callevex.app.view.BaseFragment.ActionListener
import callevex.crypto.keyderivation.KeyDerivation

class TickerViewModel(
    private val mLogger: Logger,
    private val appExecutors: AppExecutors,
    private val mSession: SessionManager,
    private val socketIOOptions: IO.Options,
    private val mMarketStatusPoller: MarketStatusPoller,
    private val tickerUrl: String
) : ViewModel() {
    /**
     * One cipher instance is reinitialized by every decrypt call rather than created per payload.
     */
    private val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
    private val keyDerivation = KeyDerivation()
    private val connectionState = MutableSignal<Boolean>()
    private val connected: LiveData<Boolean> = connectionState
    private val events = MutableLiveData<TickerModel>()
    private val eventsLive: LiveData<TickerModel> = events
    private var socket: Socket? = null
    private var active = false
    private var listener: ActionListener? = null
    private var retryCount = 0
    /**
     * Set by disconnect to whether the socket was connected at that moment and cleared by
     * onDisconnect; onConnect reads it to decide whether to clear the strip and drop the new
     * connection.
     */
    private var subscribed = false

    companion object {
        private const val MESSAGE_TICK = 8080
        private const val MESSAGE_TICK_CONNECTING = 8081
        private const val MESSAGE_TICK_CONNECTED = 8082
        private const val MESSAGE_TICK_CLEAR = 8083
        private const val MESSAGE_TICK_ERROR = 8084
        private const val MESSAGE_TICK_RETRY = 8085
    }

    @SuppressLint("HandlerLeak")
    private val handler: Handler = object : Handler(Looper.myLooper() ?: Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MESSAGE_TICK -> {
                    // Each postEvent call fills exactly one of the four fields, so observers
                    // handle one kind of event per TickerModel.
                    postEvent(Event(msg.obj as Tick), null, null, null)
                }

                MESSAGE_TICK_CONNECTED -> {
                    postEvent(null, null, Event(false), null)
                    retryCount = 0
                }

                MESSAGE_TICK_CONNECTING -> {
                    postEvent(null, null, Event(true), null)
                }

                MESSAGE_TICK_CLEAR -> {
                    postEvent(null, Event(true), null, null)
                }

                MESSAGE_TICK_ERROR -> {
                    disconnect()
                    // The socket is disconnected, which also posts a clear event, before the error
                    // text is shown.
                    postEvent(null, null, null, Event(TickerErrorModel("", msg.obj as String)))
                }

                MESSAGE_TICK_RETRY -> reconnect()
            }

            super.handleMessage(msg)
        }
    }

    private fun sendMessage(message: Int, obj: Any?) {
        val msg = handler.obtainMessage()
        msg.what = message
        msg.obj = obj
        handler.sendMessage(msg)
    }

    private fun postEvent(
        addTick: Event<Tick>?, clearTicker: Event<Boolean>?,
        showProgress: Event<Boolean>?, showError: Event<TickerErrorModel>?
    ) {
        val model = TickerModel(addTick, clearTicker, showProgress, showError)
        events.setValue(model)

    }

    fun getConnected(): LiveData<Boolean> {
        return connected
    }

    fun isActive(): Boolean {
        return active
    }

    fun getEvents(): LiveData<TickerModel> {
        return eventsLive
    }

    fun onTickClicked(secCode: String) {
        mLogger.logMessage(TickerViewModel::class.java, "Ticker clicked $secCode")
        this.listener?.onStockSelected(secCode)
    }

    fun setActive(active: Boolean) {
        this.active = active
    }

    private fun onConnectError() {
        mLogger.logMessage(
            TickerViewModel::class.java, "Ticker error ${SocketIOException("Error while handshaking").message}," +
                    " Localized: ${SocketIOException("Error while handshaking").localizedMessage}"
        )
        //Show progress
        sendMessage(MESSAGE_TICK_CONNECTING, null)

        // Example: the first three handshake failures raise retryCount to 1, 2 and 3 and each
        // queue a reconnect; the fourth shows the tap-to-retry error, unless an open event reset
        // the count in between.
        if (retryCount < 3) {
            retryCount++
            sendMessage(MESSAGE_TICK_RETRY, null)
        } else {
            sendMessage(MESSAGE_TICK_ERROR, "Ticker is unable to connect. Please tap here to retry")
        }
    }

    private fun registerListeners() {
        val manager = socket?.io()

        //Register listener
        manager?.on("connect_error", Emitter.Listener { _ ->
            onConnectError()
        })

        manager?.on("close", Emitter.Listener {
            onDisconnect()
        })

        manager?.on("open", Emitter.Listener {
            onConnect()
        })

        // The decoded tick is passed to handler instead of being posted from the socket callback.
        socket?.on("TICKER", Emitter.Listener { message ->
            setActive(true)
            val tick = decodeTick(message)
            sendMessage(MESSAGE_TICK, tick)
        })
    }

    /**
     * Only the first event argument is read; it must decrypt to a JSON object holding msgCode,
     * code, price, vol, flag, buyer and seller, and a missing key makes its accessor call throw.
     */
    private fun decodeTick(message: Array<Any>): Tick {
        val payLoad = message[0]
        val json = decrypt(payLoad.toString())
        val tick = Tick()
        tick.setMsgCode(json["msgCode"].asString)
        tick.symbol = json["code"].asString
        tick.price = json["price"].asDouble
        tick.volume = json["vol"].asDouble
        tick.flag = json["flag"].asString
        tick.buyer = json["buyer"].asString
        tick.seller = json["seller"].asString
        return tick
    }

    fun disconnect() {
        postEvent(null, Event(true), null, null)
        subscribed = socket?.connected() == true
        socket?.disconnect()
    }

    private fun onDisconnect() {
        appExecutors.mainThread.execute { connectionState.setValue(false) }
        mLogger.logMessage(TickerViewModel::class.java, "Ticker disconnected")
        subscribed = false
    }

    private fun decrypt(encrypted: String): JsonObject {
        val base64String: String = encrypted.trim()
        val encryptedBytesWholeInput = Base64.decode(base64String.toByteArray(), Base64.DEFAULT)

        // Bytes 0 to 7 are skipped, bytes 8 to 15 are the salt, and everything from byte 16 on is
        // the AES-CBC ciphertext.
        val salt = encryptedBytesWholeInput.copyOfRange(8, 16)
        val encryptedBytes =
            encryptedBytesWholeInput.copyOfRange(16, encryptedBytesWholeInput.size)

        // The 32-byte key and 16-byte IV are filled in place by deriveMd5KeyAndIv from the fixed
        // passphrase and the per-message salt.
        val key = ByteArray(256 / 8)
        val iv = ByteArray(128 / 8)

        // Derive key and IV
        keyDerivation.deriveMd5KeyAndIv(
            "DECRYPTION_PASSPHRASE".toByteArray(), 256, 128, salt, key, iv
        )

        // Decrypt
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(iv))
        val decryptedBytes = cipher.doFinal(encryptedBytes)

        // The plaintext is read as UTF-8 and must be a JSON object, or asJsonObject throws.
        return JsonParser.parseString(String(decryptedBytes, Charsets.UTF_8)).asJsonObject
    }

    /**
     * Used by the retry path; connectSocket then reuses the existing socket object rather than
     * creating a new one.
     */
    private fun reconnect() {
        disconnect()
        connect()
    }

    private fun onConnect() {
        // The connected flag is set through the main-thread executor rather than from the socket
        // callback that calls this.
        appExecutors.mainThread.execute { connectionState.setValue(true) }
        mLogger.logMessage(TickerViewModel::class.java, "Ticker connected")
        //Hide progress and reset retry count
        sendMessage(MESSAGE_TICK_CONNECTED, null)
        //Clear ticker again if previously subscribed
        if (subscribed) {
            sendMessage(MESSAGE_TICK_CLEAR, null)
            socket?.disconnect()
        }
    }

    private fun connectSocket() {
        // The session state value must be non-null here; an unsuccessful result makes the whole
        // call a no-op.
        val result = mSession.state.value!!
        if (result.isSuccess) {

            sendMessage(MESSAGE_TICK_CONNECTING, null)

            val statusCode = mMarketStatusPoller.marketStatusCode
            // The socket and its listeners are created only once; later calls reconnect the same
            // socket, so listeners are not registered a second time.
            if (socket == null) {
                // The status code is upper-cased with the default locale; a null code or one
                // outside the listed set posts the market-closed error without creating a socket.
                when (statusCode?.uppercase(Locale.getDefault())) {
                    //Market status codes for which the ticker is available
                    "R", "Z", "E", "H", "P", "I", "O" -> {
                        try {
                            socket = IO.socket("$tickerUrl:9160", socketIOOptions)
                            registerListeners()
                            socket?.connect()
                        } catch (e: Exception) {
                            sendMessage(
                                MESSAGE_TICK_ERROR,
                                "Ticker is unable to connect. Please tap here to retry"
                            )
                            mLogger.logMessage(TickerViewModel::class.java, e.localizedMessage!!)
                        }
                    }

                    else -> {
                        sendMessage(MESSAGE_TICK_ERROR, "Market is closed. Ticker is unavailable.")
                    }
                }
            } else {
                val connected = socket?.connected()
                if (connected as Boolean) return

                socket?.connect()
                mLogger.logMessage(TickerViewModel::class.java, "Ticker reconnect")
            }
        }
    }

    fun connect() {
        connectSocket()
    }

    fun setListener(listener: ActionListener?) {
        this.listener = listener
    }

    override fun onCleared() {
        // Pending messages are dropped first so no queued tick or retry runs after clearing, then
        // all manager and socket listeners are removed before the final disconnect, so its close
        // event no longer reaches onDisconnect.
        handler.removeCallbacksAndMessages(null)
        socket?.io()?.off()
        socket?.off()
        socket?.disconnect()
    }

}
