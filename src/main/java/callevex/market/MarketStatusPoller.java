/*
 * Runs a repeating timer that calls an ExpiryListener every 15 seconds on the Android main thread,
 * and keeps a market status code in SharedPreferences. startPolling replaces any earlier
 * subscription and clears the stopped flag; stopPolling disposes the subscription and sets the
 * flag, which each tick checks before calling back. The status code accessors do not depend on
 * polling.
 */
package callevex.market;

import android.content.SharedPreferences;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public final class MarketStatusPoller {
    /**
     * True while not polling. startPolling clears it and stopPolling sets it
     * again.
     */
    private boolean stopped;
    private SharedPreferences.Editor editor;
    private final SharedPreferences prefs;
    private Disposable subscription;

    public MarketStatusPoller(SharedPreferences preferences) {
        this.prefs = preferences;
        this.stopped = true;
    }

    public static final boolean isStopped(MarketStatusPoller poller) {
        return poller.stopped;
    }

    /**
     * Returns null until a code has been set.
     */
    public String getMarketStatusCode() {
        return this.prefs.getString("marketStatusCode", null);
    }

    /**
     * Passing null makes putString remove the key, so the getter returns null again.
     */
    public void setMarketStatusCode(String code) {
        this.editor = this.prefs.edit();
        SharedPreferences.Editor editor2 = this.editor;
        if (editor2 != null) {
            editor2.putString("marketStatusCode", code);
        }
        SharedPreferences.Editor editor3 = this.editor;
        if (editor3 != null) {
            editor3.apply();
        }
    }

    public void startPolling(final ExpiryListener callback) {
        stopPolling();
        // The interval's initial delay is 0, so the first callback runs as soon as the main thread
        // takes the first tick, not after 15 seconds.
        this.stopped = false;
        // Ticks every 15 seconds on the main thread and notifies the callback until stopPolling() is called.
        this.subscription = io.reactivex.Observable.interval(0, 15, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public final void accept(Long l) {
                // A tick already queued on the main thread when stopPolling runs still reaches
                // accept; this flag check drops it.
                boolean isStopped = MarketStatusPoller.isStopped(MarketStatusPoller.this);
                if (!isStopped) {
                    callback.onTimeout();
                }
            }
        });
    }

    /**
     * Can be called when nothing is polling; it then only sets the flag.
     */
    public void stopPolling() {
        Disposable disposable = this.subscription;
        if (disposable != null) {
            disposable.dispose();
        }
        this.subscription = null;
        this.stopped = true;
    }
}
