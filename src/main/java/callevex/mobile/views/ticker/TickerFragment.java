/*
 * Shows a live ticker screen. It inflates a view binding, connects the injected TickerViewModel
 * while resumed and disconnects it while paused, and renders what the view model pushes through
 * two LiveData streams. The connected stream starts and stops a countdown timer that acts as a
 * watchdog: on a tick with no view-model activity since the last one, it swaps the ticker for a
 * tap-to-retry message. The events stream carries TickerModel objects whose one-shot parts add a
 * tick, clear the ticker, toggle progress or show an error.
 */
package callevex.mobile.views.ticker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;

import java.util.HashMap;

import callevex.extensions.ViewKt;
import callevex.model.QuoteDetail;
import callevex.app.support.LooperCountDownTimer;
import callevex.app.view.BaseFragment;
import callevex.databinding.TickerBinding;

public final class TickerFragment extends BaseFragment {
    /**
     * Public so the generated members injector can assign it. The lifecycle methods here
     * dereference it without a null check, so it must be set before onViewCreated.
     */
    public TickerViewModel viewModel;
    private TickerBinding _binding;
    /**
     * Replaced on each onResume and each onFinish; stopTickerTimer can cancel only the current
     * instance.
     */
    private LooperCountDownTimer tickerTimer;
    private HashMap viewCache;

    /**
     * Returns null before onCreateView and after onDestroyView. The observers, the timer and the click
     * listener all dereference it, so they must only run while the view exists.
     */
    private TickerBinding getBinding() {
        return _binding;
    }

    public final TickerViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public String getScreenName() {
        return "TickerFragment";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned root to the
        // container itself.
        _binding = TickerBinding.inflate(inflater, container, false);
        return getBinding().getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _binding = null;
        clearCache();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling here stops ticks while paused. onResume later builds a new timer rather than
        // restarting this one.
        stopTickerTimer();
        viewModel.disconnect();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listeners are set on every resume, before connect is called, so the status click handler
        // and the ticker's view model are in place first.
        setupListeners();
        if (tickerTimer != null) {
            // A connected state that came while paused may have restarted it; once replaced it
            // could no longer be cancelled.
            stopTickerTimer();
        }
        // The new timer is only created here, not started; it starts when the connected stream
        // reports true.
        createTickerTimer();
        viewModel.connect();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view model gets whatever action listener the fragment holds at this moment. The
        // observers below are bound to the view lifecycle.
        viewModel.setListener(getActionListener());
        observeViewModel();
    }

    private void observeViewModel() {
        viewModel.getConnected().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean it) {
                if (it) {
                    startTickerTimer();
                } else {
                    stopTickerTimer();
                }
            }
        });

        viewModel.getEvents().observe(getViewLifecycleOwner(), new Observer<TickerModel>() {
            @Override
            public void onChanged(TickerModel safeModel) {
                if (safeModel != null) {
                    // Each part acts only when it is present, not yet handled and holds non-null
                    // content. All four parts are checked in turn, so one model can trigger
                    // several updates.
                    if (safeModel.getAddTick() != null && !safeModel.getAddTick().getHasBeenHandled()) {
                        QuoteDetail safeTick = safeModel.getAddTick().getContentIfNotHandled();
                        if (safeTick != null) {
                            showTicker(safeTick);
                        }
                    }

                    if (safeModel.getClearTicker() != null && !safeModel.getClearTicker().getHasBeenHandled()) {
                        Boolean clear = safeModel.getClearTicker().getContentIfNotHandled();
                        // The Boolean's value is never read: any non-null content, even false,
                        // clears the ticker.
                        if (clear != null) {
                            clearTicker();
                        }
                    }

                    if (safeModel.getShowProgress() != null && !safeModel.getShowProgress().getHasBeenHandled()) {
                        Boolean show = safeModel.getShowProgress().getContentIfNotHandled();
                        if (show != null) {
                            // true shows the spinner; false hides both the spinner and the status
                            // message.
                            if (show) {
                                showLoading();
                            } else {
                                hideLoadingAndStatus();
                            }
                        }
                    }

                    if (safeModel.getShowError() != null && !safeModel.getShowError().getHasBeenHandled()) {
                        TickerErrorModel error = safeModel.getShowError().getContentIfNotHandled();
                        if (error != null) {
                            showError(error.getTitle(), error.getMessage());
                        }
                    }
                }
            }
        });
    }

    private void showTicker(QuoteDetail quoteDetail) {
        ViewKt.gone(getBinding().status);
        getBinding().ticker.addTick(quoteDetail);
    }

    public final void clearTicker() {
        getBinding().ticker.clearTicks();
    }

    private void setupListeners() {
        getBinding().status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the error message hides it and asks the view model to reconnect.
                ViewKt.gone(getBinding().status);
                getViewModel().connect();
            }
        });

        getBinding().ticker.setViewModel(viewModel);
    }

    private void createTickerTimer() {
        // Runs for 900000 ms (15 minutes) and ticks every 3000 ms, so there are about 300 checks
        // before onFinish chains a new timer.
        tickerTimer = new LooperCountDownTimer(900000L, 3000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Each tick clears the active flag, and the next tick checks it, so something must
                // set the flag again within 3 s. If the flag is true at the 3 s tick and nothing
                // sets it before 6 s, the 6 s tick clears the ticker and shows the retry message.
                // Every later tick repeats this while the flag stays false.
                if (!getViewModel().isActive()) {
                    /* If there has been no activity
                     * in the interval, display error
                     */
                    clearTicker();
                    showError(
                        "",
                        "Ticker unavailable. Please tap to try again"
                    );
                } else {
                    getViewModel().setActive(false);
                }
            }

            @Override
            public void onFinish() {
                // This replaces tickerTimer with a new timer and starts it, so the checks go on
                // for as long as the ticker stays connected.
                createTickerTimer();
                startTickerTimer();
            }
        };
    }

    private void startTickerTimer() {
        tickerTimer.start();
    }

    private void stopTickerTimer() {
        tickerTimer.cancel();
    }

    @Override
    public void clearCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public void bindListener(BaseFragment.ActionListener listener) {
        setActionListener(listener);
    }

    public final void hideLoadingAndStatus() {
        ViewKt.gone(getBinding().progress);
        ViewKt.gone(getBinding().status);
    }

    public final void showLoading() {
        ViewKt.show(getBinding().progress);
    }

    /**
     * The title argument is not shown. Only the message goes into the status view, and the spinner
     * is hidden.
     */
    public final void showError(String title, String message) {
        ViewKt.show(getBinding().status);
        ViewKt.gone(getBinding().progress);
        getBinding().status.setText(message);
    }
}
