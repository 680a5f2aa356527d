/*
 * Loads the broker list from BrokerRepository and hands it, or an error title and message, to
 * whichever BrokerListView is attached when the callback fires. A chosen broker code is forwarded
 * to the ActionListener. attachView must run before results arrive for anything to be shown. If
 * clearView runs first, results are dropped, but errors are still logged. The callback reads the
 * view field when it is called, not when the request is made.
 */
package callevex.brokers;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import callevex.app.view.BaseFragment;
import callevex.data.callbacks.BrokerSource;
import callevex.data.remote.factory.BrokerRepository;
import callevex.logging.Logger;
import callevex.model.BrokerInfo;

public final class BrokerListPresenter {
    /**
     * Null until attachView and again after clearView; each callback checks it before use.
     */
    private BrokerListView view;
    private final BrokerRepository brokerRepository;
    private final Logger logger;
    /**
     * May stay null; selectBroker then does nothing.
     */
    private BaseFragment.ActionListener actionListener;

    public BrokerListPresenter(BrokerRepository mBrokerRepository, Logger mLogger) {
        // Both dependencies are required; a null argument throws here, before any field is set.
        Intrinsics.checkNotNullParameter(mBrokerRepository, "mBrokerRepository");
        Intrinsics.checkNotNullParameter(mLogger, "mLogger");

        this.brokerRepository = mBrokerRepository;
        this.logger = mLogger;
    }

    public void setListener(BaseFragment.ActionListener listener) {
        this.actionListener = listener;
    }

    public void clearView() {
        this.view = null;
    }

    public void attachView(BrokerListView view) {
        Intrinsics.checkNotNullParameter(view, "view");
        this.view = view;
    }

    /**
     * Without a listener the selection is ignored; the broker code goes to onBrokerSelected as given.
     */
    public void selectBroker(String code) {
        Intrinsics.checkNotNullParameter(code, "code");
        if (actionListener != null) {
            actionListener.onBrokerSelected(code);
        }
    }

    /**
     * With disableCache true, invalidate is called before getBrokers is issued; with false, the
     * request goes out unchanged.
     */
    public void loadBrokers(boolean disableCache) {
        if (disableCache) {
            brokerRepository.invalidate();
        }

        // Results and errors go to the attached view; errors are also logged.
        brokerRepository.getBrokers(new BrokerSource.BrokersCallback() {
            @Override
            public void onBrokers(List<BrokerInfo> brokerList) {
                Intrinsics.checkNotNullParameter(brokerList, "brokerList");
                // One read into a local serves both the null check and the call, even if clearView
                // runs in between.
                BrokerListView mView = view;
                if (mView != null) {
                    mView.showBrokers(brokerList);
                }
            }

            @Override
            public void onError(String title, String message) {
                Intrinsics.checkNotNullParameter(title, "title");
                Intrinsics.checkNotNullParameter(message, "message");
                // Logging comes before the view check, so an error is recorded even with no view
                // attached.
                logger.logMessage(BrokerListPresenter.class, message);
                BrokerListView mView = view;
                if (mView != null) {
                    mView.showMessage(title, message);
                }
            }
        });
    }
}
