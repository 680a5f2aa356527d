/*
 * Lets Dagger create a TradeDataSourceImpl around the TradingApi its provider gives; get asks the
 * provider on every call, so each call returns a new wrapper.
 */
package callevex.data.remote.factory;

import dagger.internal.Factory;
import javax.inject.Provider;

import callevex.data.callbacks.TradingApi;

public final class TradeDataSourceFactory implements Factory<TradeDataSourceImpl> {

    private final Provider<TradingApi> tradeDataSource;

    public TradeDataSourceFactory(Provider<TradingApi> tradeDataSource) {
        this.tradeDataSource = tradeDataSource;
    }

    public static TradeDataSourceFactory create(Provider<TradingApi> tradeDataSource) {

        return new TradeDataSourceFactory(tradeDataSource);
    }

    public static TradeDataSourceImpl newInstance(TradingApi tradeDataSource) {
        // A null TradingApi fails in the TradeDataSourceImpl constructor rather than here.
        return new TradeDataSourceImpl(tradeDataSource);
    }

    @Override
    public TradeDataSourceImpl get() {
        return newInstance(tradeDataSource.get());
    }
}
