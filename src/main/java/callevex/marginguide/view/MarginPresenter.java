/*
 * Loads the margin stock list from the trade data source and moves the attached MarginStocksView
 * through loading, result and error states. Owners call attachView before loading and detachView
 * when the screen goes away. Each callback rechecks view for null, so a reply that arrives after
 * detach is dropped.
 */
package callevex.marginguide.view;

import androidx.annotation.NonNull;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import callevex.data.callbacks.TradingApi;
import callevex.data.remote.factory.TradeDataSourceImpl;
import callevex.model.MarginStock;

public final class MarginPresenter {

    private final TradeDataSourceImpl repository;
    private MarginStocksView view;


    public MarginPresenter(@NonNull TradeDataSourceImpl mTradingRepository) {
        super();
        Intrinsics.checkNotNullParameter(mTradingRepository, "mTradingRepository");
        this.repository = mTradingRepository;
    }

    public void attachView(@NonNull MarginStocksView view) {
        Intrinsics.checkNotNullParameter(view, "view");
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }


    public void loadMarginStocks() {
        if (view != null) {
            view.showLoading();
        }
        // The anonymous callback reads the view field when the reply comes, not when the request
        // starts, so a view attached in the meantime gets the result. Both paths hide the spinner
        // before showing the list or the message.
        repository.loadMarginStocks(new TradingApi.MarginStocksCallback() {
            @Override
            public void onMarginStocks(@NonNull List<MarginStock> marginStocks) {
                Intrinsics.checkNotNullParameter(marginStocks, "marginStocks");
                if (view != null) {
                    view.hideLoading();
                }
                if (view != null) {
                    view.showMarginStocks(marginStocks);
                }
            }

            @Override
            public void onError(@NonNull String title, @NonNull String message) {
                Intrinsics.checkNotNullParameter(title, "title");
                Intrinsics.checkNotNullParameter(message, "message");
                if (view != null) {
                    view.hideLoading();
                    view.showMessage(title, message);
                }
            }
        });
    }


}
