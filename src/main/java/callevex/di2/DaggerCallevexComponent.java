/*
 * Builds the application's object graph from one Application and hands out the injectors that
 * Android screens use. The constructor wires providers in dependency order: first device info and
 * preferences, then the session objects, then the HTTP stack and three Retrofit services, then the
 * remote and local sources behind the repositories, and last the dispatching injector. Private
 * methods make fresh presenter, view model and fragment providers whenever a screen is injected,
 * and these close over the long-lived providers held in fields. inject(CallevexApplication) is the
 * entry point: its first call builds the injector map, and each Activity or Fragment then injects
 * itself through that map.
 */
package callevex.di2;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.CookieManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.android.support.DaggerDialogFragment;
import dagger.android.support.DaggerDialogFragment_MembersInjector;
import dagger.android.support.DaggerFragment;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import callevex.CallevexApplication;
import callevex.app.companyprofile.CompanyProfileFragment;
import callevex.app.companyprofile.CompanyProfileFragment_Factory;
import callevex.app.companyprofile.CompanyProfileFragment_MembersInjector;
import callevex.app.companyprofile.CompanyProfilePresenter;
import callevex.app.companyprofile.CompanyProfilePresenter_Factory;
import callevex.app.support.AppExecutors;
import callevex.app.support.CdnUrlPreferences;
import callevex.app.support.CoroutinesDispatcherProvider;
import callevex.broker.BrokerFragment;
import callevex.broker.BrokerFragmentInjector;
import callevex.broker.BrokerFragment_Factory;
import callevex.broker.BrokerPresenter;
import callevex.broker.BrokerPresenter_Factory;
import callevex.brokers.BrokerListPresenter;
import callevex.brokers.BrokerListPresenterFactory;
import callevex.brokers.BrokerListViewFactory;
import callevex.brokers.BrokerListViewInjector;
import callevex.brokers.BrokerSearchFragment;
import callevex.changepassword.ui.ChangePasswordFragment;
import callevex.changepassword.ui.ChangePasswordInjector;
import callevex.changepassword.ui.ChangePasswordViewModel;
import callevex.data.remote.BrokerGuideDataSourceFactory;
import callevex.data.remote.PriceAlertDataSourceFactory;
import callevex.data.remote.StockListDataSourceFactory;
import callevex.data.remote.TradeRemoteSourceFactory;
import callevex.data.remote.WatchlistRemoteSourceFactory;
import callevex.data.remote.factory.BrokerRepository;
import callevex.data.remote.factory.BrokerRepositoryFactory;
import callevex.data.remote.factory.GuardedAlertDataSource;
import callevex.data.remote.factory.GuardedAlertDataSourceFactory;
import callevex.data.remote.factory.SessionDataSourceFactory;
import callevex.data.remote.factory.SessionDataSourceImpl;
import callevex.data.remote.factory.StockRepository;
import callevex.data.remote.factory.StockRepositoryFactory;
import callevex.data.remote.factory.TradeDataSourceFactory;
import callevex.data.remote.factory.TradeDataSourceImpl;
import callevex.data.remote.factory.WatchlistRepository;
import callevex.data.remote.factory.WatchlistRepositoryFactory;
import callevex.di.AppDatabaseFactory;
import callevex.di.BrokerDaoFactory;
import callevex.di.ConverterFactoryFactory;
import callevex.di.DefaultRetrofitFactory;
import callevex.di.GsonFactory;
import callevex.di.LoggingInterceptorFactory;
import callevex.di.OkHttpClientFactory;
import callevex.di.StockDaoFactory;
import callevex.di.WatchlistDaoFactory;
import callevex.indices.IndicesFragmentFactory;
import callevex.indices.IndicesFragmentInjector;
import callevex.indices.IndicesFragment;
import callevex.indices.IndicesViewModel;
import callevex.indices.IndicesViewModelFactory;
import callevex.logging.Logger;
import callevex.logging.LoggerProvider;
import callevex.margin.guide.MarginGuideFragment;
import callevex.margin.guide.MarginGuideFragmentFactory;
import callevex.margin.guide.MarginGuideFragmentInjector;
import callevex.margin.guide.MarginGuidePresenter;
import callevex.margin.guide.MarginGuidePresenterFactory;
import callevex.margin.levels.MarginLevelFragment;
import callevex.margin.levels.MarginLevelFragmentFactory;
import callevex.margin.levels.MarginLevelFragmentInjector;
import callevex.margin.levels.MarginLevelPresenterFactory;
import callevex.margin.levels.MarginLevelPresenter;
import callevex.marginguide.view.MarginStockGuideFragmentFactory;
import callevex.marginguide.view.MarginStockGuideFragmentInjector;
import callevex.marginguide.view.MarginPresenter;
import callevex.marginguide.view.MarginPresenterFactory;
import callevex.marginguide.view.MarginStockGuideFragment;
import callevex.market.MarketStatusPoller;
import callevex.market.MarketStatusPollerFactory;
import callevex.mobile.data.source.local.AppDatabase;
import callevex.mobile.data.source.local.BrokerLocalDataSourceFactory;
import callevex.mobile.data.source.local.StockLocalDataSourceFactory;
import callevex.mobile.data.source.local.WatchlistLocalDataSourceFactory;
import callevex.mobile.data.source.otp.AccountRemoteDataSource;
import callevex.mobile.data.source.otp.RemoteRepository;
import callevex.mobile.views.login.LoginActivity;
import callevex.mobile.views.login.LoginActivityInjector;
import callevex.mobile.views.login.LoginViewModel;
import callevex.mobile.views.main.MainActivity;
import callevex.mobile.views.main.MainActivityAccessors;
import callevex.mobile.views.main.MainPresenterFactory;
import callevex.mobile.views.main.MainNavigator;
import callevex.mobile.views.main.MainPresenter;
import callevex.mobile.views.main.MainNavigatorFactory;
import callevex.mobile.views.otp.OtpActivity;
import callevex.mobile.views.otp.OtpViewModel;
import callevex.mobile.views.otp.OtpViewModelBinder;
import callevex.mobile.views.settings.SettingsFragmentFactory;
import callevex.mobile.views.settings.SettingsFragmentInjector;
import callevex.mobile.views.settings.SettingsFragment;
import callevex.mobile.views.settings.SettingsViewModel;
import callevex.mobile.views.settings.SettingsViewModelFactory;
import callevex.mobile.views.ticker.TickerFragment;
import callevex.mobile.views.ticker.TickerFragment_Factory;
import callevex.mobile.views.ticker.TickerFragment_MembersInjector;
import callevex.mobile.views.ticker.TickerViewModel;
import callevex.mobile.views.ticker.TickerViewModel_Factory;
import callevex.order.amend.AmendOrderFragmentFactory;
import callevex.order.amend.AmendOrderInjector;
import callevex.order.amend.AmendOrderPresenterFactory;
import callevex.order.amend.OrderAmendFragment;
import callevex.order.amend.OrderAmendPresenter;
import callevex.order.confirm.ConfirmDialogFactory;
import callevex.order.confirm.ConfirmDialogInjector;
import callevex.order.confirm.ConfirmPresenterFactory;
import callevex.order.confirm.OrderPresenter;
import callevex.order.confirm.OrderValidationDialog;
import callevex.order.margin.MarginOrderPresenter;
import callevex.order.margin.NewOrderFragment;
import callevex.order.margin.NewOrderFragmentFactory;
import callevex.order.margin.NewOrderFragmentInjector;
import callevex.order.margin.NewOrderPresenterFactory;
import callevex.ordercancel.CancelOrderFragmentFactory;
import callevex.ordercancel.CancelOrderInjector;
import callevex.ordercancel.CancelOrderPresenterFactory;
import callevex.ordercancel.OrderCancelFragment;
import callevex.ordercancel.OrderCancelPresenter;
import callevex.orders.PriceAlertFragmentFactory;
import callevex.orders.PriceAlertFragmentInjector;
import callevex.orders.PriceAlertPresenterFactory;
import callevex.orders.PriceAlertFragment;
import callevex.orders.PriceAlertPresenter;
import callevex.orders.ui.OrdersFragment;
import callevex.orders.ui.OrdersPresenter;
import callevex.orders.ui.OrdersPresenterFactory;
import callevex.orders.ui.OrdersWebFragmentFactory;
import callevex.orders.ui.OrdersWebFragmentInjector;
import callevex.portfolio.PortfolioFragment;
import callevex.portfolio.PortfolioPresenter;
import callevex.portfolio.PortfolioPresenterFactory;
import callevex.portfolio.PortfolioViewFactory;
import callevex.portfolio.PortfolioViewInjector;
import callevex.session.SessionManager;
import callevex.session.UserSessionStore;
import callevex.session.data.SessionRemoteDataSource;
import callevex.session.data.SessionRepository;
import callevex.session.data.SessionService;
import callevex.settings.SessionSettings;
import callevex.stockdetail.StockDetailPresenter;
import callevex.stockdetail.StockDetailPresenterFactory;
import callevex.stockdetail.StockInfoFragment;
import callevex.stockdetail.StockInfoFragmentFactory;
import callevex.stockdetail.StockInfoFragmentInjector;
import callevex.stocks.search.SearchPresenter;
import callevex.stocks.search.StocksFragment;
import callevex.stocks.search.StocksFragmentFactory;
import callevex.stocks.search.StocksFragmentInjector;
import callevex.stocks.search.StocksNavigator;
import callevex.stocks.search.StocksNavigatorFactory;
import callevex.stocks.search.SearchPresenterFactory;
import callevex.stocksearch.view.StockSearchFragment;
import callevex.stocksearch.view.StockSearchPresenter;
import callevex.stocksearch.view.StockSearchPresenterFactory;
import callevex.stocksearch.view.StockSearchFragmentFactory;
import callevex.stocksearch.view.StockSearchFragmentInjector;
import callevex.trade.TradeFragmentFactory;
import callevex.trade.TradeFragmentInjector;
import callevex.trade.TabsNavigator;
import callevex.trade.TabsNavigatorFactory;
import callevex.trade.TradePresenterFactory;
import callevex.trade.TradeFragment;
import callevex.trade.TradePresenter;
import callevex.trades.TradesFragment;
import callevex.trades.TradesPresenter;
import callevex.trades.TradesPresenterFactory;
import callevex.trades.TradesViewFactory;
import callevex.trades.TradesViewInjector;
import callevex.util.GuidelineTransition;
import callevex.watchlist.WatchlistFragment;
import callevex.watchlist.WatchlistFragmentFactory;
import callevex.watchlist.WatchlistFragmentInjector;
import callevex.watchlist.WatchlistPresenter;
import callevex.webview.CallbackWebViewClient;
import callevex.webview.ErrorChromeClient;
import callevex.webview.WebBridge;

/**
 * The application component, wired by hand from the factories and injectors in the shape Dagger generates. What
 * several screens share (preferences, session, database, repositories, network) is built once; presenters, view
 * models and fragments are built anew for each injection.
 */
public final class DaggerCallevexComponent implements CallevexComponent {
    /**
     * One module instance is shared by every factory that takes it: the URL, Retrofit, session,
     * account and socket providers.
     */
    private final NetworkModule networkModule = new NetworkModule();

    private final Provider<Application> application;
    private final Provider<Context> context;
    /**
     * Field initializers like this one run before the constructor body, so logger and appExecutors
     * are ready when the constructor passes them on. DoubleCheck keeps the first value it gets and
     * returns that value from then on.
     */
    private final Provider<Logger> logger = DoubleCheck.provider(LoggerProvider.getInstance());
    private final Provider<AppExecutors> appExecutors = DoubleCheck.provider(AppExecutorsFactory.create());
    private final Provider<Map<String, String>> phoneInfo;
    private final Provider<SharedPreferences> preferences;
    private final Provider<CdnUrlPreferences> cdnUrls;
    private final Provider<SessionSettings> sessionSettings;
    private final Provider<UserSessionStore> userSessionStore;
    private final Provider<SessionManager> sessionManager;
    /**
     * Unlike the session providers above it, this one is not wrapped in DoubleCheck, so each get()
     * goes back to MarketStatusPollerFactory.
     */
    private final Provider<MarketStatusPoller> marketStatusPoller;
    /**
     * This is a constructor reference, so every get() makes a new CoroutinesDispatcherProvider,
     * and each view model built below receives its own.
     */
    private final Provider<CoroutinesDispatcherProvider> dispatchers = CoroutinesDispatcherProvider::new;
    /**
     * These four web and layout helpers are used without DoubleCheck, so each get() asks the
     * factory again. For example, every fragment injection below that sets a web view client makes
     * one new call to AppModule.createCallbackWebViewClient.
     */
    private final Provider<GuidelineTransition> guidelineTransition = GuidelineTransitionFactory.create();
    private final Provider<CookieManager> cookieManager = CookieManagerFactory.create();
    private final Provider<CallbackWebViewClient> webViewClient = CallbackWebViewClientFactory.create();
    private final Provider<ErrorChromeClient> chromeClient = ErrorChromeClientFactory.create();
    private final Provider<WebBridge> webBridge;

    /** The broker's XML service on the main host. */
    private final Provider<Retrofit> xmlRetrofit;
    /** The JSON posts (OTP, security questions) on the main host. */
    private final Provider<Retrofit> jsonRetrofit;
    /** The quotes host, read from the CDN settings that each login refreshes. */
    private final Provider<Retrofit> quotesRetrofit;
    /**
     * TickerUrlFactory is asked on every get(), because this provider is not cached.
     */
    private final Provider<String> tickerUrl;

    /**
     * The repositories and data sources below are each cached on their first get(), so every
     * presenter that takes one shares the same instance.
     */
    private final Provider<SessionRepository> sessionRepository;
    private final Provider<RemoteRepository> remoteRepository;
    private final Provider<SessionDataSourceImpl> sessionDataSource;
    private final Provider<TradeDataSourceImpl> tradeDataSource;
    private final Provider<GuardedAlertDataSource> alertDataSource;
    private final Provider<StockRepository> stockRepository;
    private final Provider<BrokerRepository> brokerRepository;
    private final Provider<WatchlistRepository> watchlistRepository;

    /**
     * This is built lazily on its first get(). injectorFactories() runs once, and the same
     * DispatchingAndroidInjector then goes to the application and to every screen.
     */
    private final Provider<DispatchingAndroidInjector<Object>> androidInjector;

    /**
     * The constructor is private, so instances come only from Builder.build(). Java rejects
     * reading a final field before it is assigned, so the assignments below must follow the
     * dependencies. For example, cdnUrls must come after preferences because UrlManagerFactory
     * takes it.
     */
    private DaggerCallevexComponent(Application app) {
        // Both providers return the app given to the constructor. InstanceFactory rejects null, so
        // application(...) must be set on the Builder before build().
        application = InstanceFactory.create(app);
        context = InstanceFactory.create(app);
        // Device info is read once from application, and the same cached map is passed to every
        // remote source below.
        phoneInfo = DoubleCheck.provider(DeviceInfoFactory.create(application));
        preferences = DoubleCheck.provider(SharedPreferencesFactory.create(application));
        // cdnUrls, sessionSettings, userSessionStore and sessionManager form a chain that rests on
        // preferences. Each link is cached, so the whole app sees one session manager.
        cdnUrls = DoubleCheck.provider(UrlManagerFactory.create(networkModule, preferences));
        sessionSettings = DoubleCheck.provider(SessionSettingsFactory.create(preferences));
        userSessionStore = DoubleCheck.provider(UserSessionStoreFactory.create(context, preferences, sessionSettings, cdnUrls));
        sessionManager = DoubleCheck.provider(SessionManagerFactory.create(userSessionStore, context, logger, sessionSettings));
        marketStatusPoller = MarketStatusPollerFactory.create(preferences);
        webBridge = WebBridgeFactory.create(logger);

        // One OkHttpClient, with its logging interceptor, is cached and shared by all three
        // Retrofit providers.
        Provider<OkHttpClient> okHttpClient = DoubleCheck.provider(OkHttpClientFactory.create(LoggingInterceptorFactory.create()));
        xmlRetrofit = DoubleCheck.provider(DefaultRetrofitFactory.create(okHttpClient));
        // The fully qualified name picks the RetrofitFactory in the di package, and its converter
        // comes from Gson through ConverterFactoryFactory.
        jsonRetrofit = DoubleCheck.provider(callevex.di.RetrofitFactory.create(okHttpClient,
                ConverterFactoryFactory.create(GsonFactory.create())));
        // This provider is not cached, so each get() goes back to QuotesRetrofitFactory and
        // QuotesUrlFactory. The watchlist repository below is cached, though, so its remote source
        // takes a quotes Retrofit only once, when that repository is first requested.
        quotesRetrofit = QuotesRetrofitFactory.create(networkModule, QuotesUrlFactory.create(networkModule, cdnUrls), okHttpClient);
        tickerUrl = TickerUrlFactory.create(networkModule, cdnUrls);

        // sessionService and sessionRemote are not cached, but sessionRepository is. Through this
        // path, its factory is therefore asked for a repository only once, on that repository's
        // first get().
        Provider<SessionService> sessionService = new SessionServiceFactory(networkModule, xmlRetrofit);
        Provider<SessionRemoteDataSource> sessionRemote = () -> new SessionRemoteDataSource(sessionService.get(), phoneInfo.get());
        sessionRepository = DoubleCheck.provider(new SessionRepositoryFactory(networkModule, sessionRemote));
        // A new AccountServiceFactory is made inside the lambda on every call. The lambda runs
        // only when the cached remoteRepository's factory asks for a remote source.
        Provider<AccountRemoteDataSource> accountRemote =
                () -> new AccountRemoteDataSource(new AccountServiceFactory(networkModule, jsonRetrofit).get());
        remoteRepository = DoubleCheck.provider(new AccountRepositoryFactory(networkModule, accountRemote));

        // One cached AppDatabase feeds the stock, broker and watchlist DAO factories, and each of
        // them asks it for a DAO on every get().
        Provider<AppDatabase> database = DoubleCheck.provider(AppDatabaseFactory.create(application));
        // The qualified name separates this SessionRepositoryFactory, which takes both the XML and
        // the JSON Retrofit, from the one of the same name used for sessionRepository above. The
        // ::get references turn each generated factory into the Provider type the outer factory
        // expects, without caching. The outer DoubleCheck then makes each data source only once.
        sessionDataSource = DoubleCheck.provider(SessionDataSourceFactory.create(
                callevex.data.remote.SessionRepositoryFactory.create(xmlRetrofit, jsonRetrofit, appExecutors, phoneInfo)::get));
        tradeDataSource = DoubleCheck.provider(TradeDataSourceFactory.create(
                TradeRemoteSourceFactory.create(xmlRetrofit, appExecutors, phoneInfo)::get));
        alertDataSource = DoubleCheck.provider(GuardedAlertDataSourceFactory.create(
                PriceAlertDataSourceFactory.create(xmlRetrofit, appExecutors, phoneInfo)::get));
        // Each repository takes its remote source first and its local source second. Both
        // parameters have the same type, so only this order tells them apart; stock list data goes
        // in first and the DAO-backed source second.
        stockRepository = DoubleCheck.provider(StockRepositoryFactory.create(
                StockListDataSourceFactory.create(xmlRetrofit, appExecutors, phoneInfo)::get,
                StockLocalDataSourceFactory.create(appExecutors, StockDaoFactory.create(database))::get));
        brokerRepository = DoubleCheck.provider(BrokerRepositoryFactory.create(
                BrokerGuideDataSourceFactory.create(xmlRetrofit, appExecutors, phoneInfo)::get,
                BrokerLocalDataSourceFactory.create(appExecutors, BrokerDaoFactory.create(database))::get));
        // This matches the parameter order of WatchlistRemoteSourceFactory: xmlRetrofit fills the
        // main Retrofit slot and quotesRetrofit fills the CDN slot. Swapping them would still
        // compile.
        watchlistRepository = DoubleCheck.provider(WatchlistRepositoryFactory.create(
                WatchlistRemoteSourceFactory.create(xmlRetrofit, quotesRetrofit, appExecutors, phoneInfo)::get,
                WatchlistLocalDataSourceFactory.create(appExecutors, WatchlistDaoFactory.create(database))::get));

        // The lambda puts off calling injectorFactories() until the first get(). The map it builds
        // holds only lambdas, and none of them calls androidInjector.get() while the map is being
        // made, so the DoubleCheck is not re-entered. The empty second map adds no string-keyed
        // injectors.
        androidInjector = DoubleCheck.provider(() -> DispatchingAndroidInjector_Factory.newInstance(injectorFactories(),
                Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap()));
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The first call builds the injector map, and the application then keeps the shared
     * DispatchingAndroidInjector for the screens that inject later.
     */
    @Override
    public void inject(CallevexApplication instance) {
        DaggerApplication_MembersInjector.injectAndroidInjector(instance, androidInjector.get());
    }

    // Presenters and view models, one per injection.

    private Provider<MainNavigator> mainNavigator() {
        // Each call builds a new set of fragment providers, each with new presenter providers
        // under it, so every MainNavigator provider carries its own chain. The shared providers it
        // closes over are the cached fields.
        return MainNavigatorFactory.create(logger, sessionManager, indicesFragment(), stocksFragment(), tickerFragment(),
                tradeFragment(), watchlistFragment(), priceAlertFragment(), settingsFragment(), companyProfileFragment(),
                stockRepository);
    }

    private Provider<MainPresenter> mainPresenter() {
        // mainNavigator() is called here, so each mainPresenter() call also builds a fresh
        // navigator chain.
        return MainPresenterFactory.create(sessionManager, logger, mainNavigator(), marketStatusPoller, sessionDataSource,
                tradeDataSource, watchlistRepository, stockRepository);
    }

    /**
     * This returns the view model itself, not a provider. The cached session and account
     * repositories are shared, while dispatchers.get() yields a new CoroutinesDispatcherProvider
     * for this view model.
     */
    private LoginViewModel loginViewModel() {
        return new LoginViewModel(sessionRepository.get(), remoteRepository.get(), dispatchers.get(), sessionManager.get(),
                preferences.get());
    }

    private OtpViewModel otpViewModel() {
        return new OtpViewModel(remoteRepository.get(), dispatchers.get(), sessionManager.get(), preferences.get());
    }

    private ChangePasswordViewModel changePasswordViewModel() {
        return new ChangePasswordViewModel(sessionManager.get(), sessionRepository.get(), dispatchers.get());
    }

    private Provider<IndicesViewModel> indicesViewModel() {
        return IndicesViewModelFactory.create(logger, sessionManager, webBridge);
    }

    private Provider<SearchPresenter> searchPresenter() {
        // The navigator gets providers for the stock-info and broker fragments, and the presenter
        // gets providers for the two search fragments. The fragments themselves are made only when
        // those providers' get() is called.
        Provider<StocksNavigator> navigator = StocksNavigatorFactory.create(stockInfoFragment(), brokerFragment());
        return SearchPresenterFactory.create(logger, navigator, stockSearchFragment(), brokerSearchFragment());
    }

    private Provider<StockSearchPresenter> stockSearchPresenter() {
        // These are the same cached stock and watchlist repositories that the main presenter
        // receives.
        return StockSearchPresenterFactory.create(stockRepository, logger, sessionManager, watchlistRepository);
    }

    private Provider<BrokerListPresenter> brokerListPresenter() {
        // This uses the cached brokerRepository, whose remote source was built on xmlRetrofit.
        return BrokerListPresenterFactory.create(brokerRepository, logger);
    }

    private Provider<StockDetailPresenter> stockDetailPresenter() {
        return StockDetailPresenterFactory.create(logger, watchlistRepository, webBridge, sessionManager);
    }

    private Provider<BrokerPresenter> brokerPresenter() {
        return BrokerPresenter_Factory.create(logger, webBridge);
    }

    private Provider<WatchlistPresenter> watchlistPresenter() {
        // The fully qualified name reaches the WatchlistPresenterFactory in callevex.watchlist,
        // which is not imported. This presenter also receives cdnUrls and a stock search fragment
        // provider.
        return callevex.watchlist.WatchlistPresenterFactory.create(watchlistRepository, logger, marketStatusPoller,
                sessionManager, cdnUrls, stockSearchFragment());
    }

    private Provider<TradePresenter> tradePresenter() {
        // Each tradePresenter() call builds provider chains for all four tab fragments, including
        // their presenters.
        Provider<TabsNavigator> navigator = TabsNavigatorFactory.create(newOrderFragment(), ordersFragment(),
                portfolioFragment(), tradesFragment());
        return TradePresenterFactory.create(navigator);
    }

    private Provider<MarginOrderPresenter> marginOrderPresenter() {
        // The margin order presenter gets four more fragment providers: the validation dialog,
        // margin level, margin guide and margin stock guide. Each has its own presenter chain.
        return NewOrderPresenterFactory.create(logger, marketStatusPoller, tradeDataSource, stockRepository, sessionManager,
                orderValidationDialog(), marginLevelFragment(), marginGuideFragment(), marginStockGuideFragment());
    }

    private Provider<OrderPresenter> orderPresenter() {
        // The confirm, amend, cancel, margin level and margin presenters all share the one cached
        // tradeDataSource, as do the main and margin order presenters.
        return ConfirmPresenterFactory.create(sessionManager, tradeDataSource);
    }

    private Provider<OrderAmendPresenter> orderAmendPresenter() {
        return AmendOrderPresenterFactory.create(tradeDataSource, logger, sessionManager);
    }

    private Provider<OrderCancelPresenter> orderCancelPresenter() {
        return CancelOrderPresenterFactory.create(tradeDataSource, sessionManager);
    }

    private Provider<OrdersPresenter> ordersPresenter() {
        return OrdersPresenterFactory.create(sessionManager, webBridge, logger, orderAmendFragment(), orderCancelFragment());
    }

    private Provider<PortfolioPresenter> portfolioPresenter() {
        return PortfolioPresenterFactory.create(sessionManager, webBridge, logger);
    }

    private Provider<TradesPresenter> tradesPresenter() {
        return TradesPresenterFactory.create(sessionManager, webBridge, logger);
    }

    private Provider<MarginGuidePresenter> marginGuidePresenter() {
        return MarginGuidePresenterFactory.getInstance();
    }

    private Provider<MarginLevelPresenter> marginLevelPresenter() {
        return MarginLevelPresenterFactory.create(tradeDataSource, sessionManager);
    }

    private Provider<MarginPresenter> marginPresenter() {
        return MarginPresenterFactory.create(tradeDataSource);
    }

    private Provider<PriceAlertPresenter> priceAlertPresenter() {
        // Price alerts are the only consumer of the cached alertDataSource.
        return PriceAlertPresenterFactory.create(alertDataSource, sessionManager);
    }

    private Provider<CompanyProfilePresenter> companyProfilePresenter() {
        // The factory takes no arguments, so the company profile presenter depends on nothing from
        // this component.
        return CompanyProfilePresenter_Factory.create();
    }

    private Provider<SettingsViewModel> settingsViewModel() {
        return SettingsViewModelFactory.create(sessionManager, sessionSettings);
    }

    private Provider<TickerViewModel> tickerViewModel() {
        // This is the only place that uses tickerUrl and a socket options provider built from
        // networkModule. The appExecutors passed here is the cached one.
        return TickerViewModel_Factory.create(logger, appExecutors, sessionManager, SocketOptionsFactory.create(networkModule),
                marketStatusPoller, tickerUrl);
    }

    // Fragments that navigators build, each injected by its factory.

    private Provider<IndicesFragment> indicesFragment() {
        // Each fragment provider takes androidInjector plus its presenter or view model provider.
        // The web-based fragments also take the three uncached web helpers.
        return IndicesFragmentFactory.create(androidInjector, indicesViewModel(), webViewClient, chromeClient, cookieManager);
    }

    private Provider<StocksFragment> stocksFragment() {
        // StocksFragment receives guidelineTransition, the same uncached provider that
        // MainActivity's injector uses.
        return StocksFragmentFactory.create(androidInjector, searchPresenter(), guidelineTransition);
    }

    private Provider<TickerFragment> tickerFragment() {
        return TickerFragment_Factory.create(androidInjector, tickerViewModel());
    }

    private Provider<TradeFragment> tradeFragment() {
        return TradeFragmentFactory.create(androidInjector, tradePresenter());
    }

    private Provider<WatchlistFragment> watchlistFragment() {
        return WatchlistFragmentFactory.create(androidInjector, watchlistPresenter());
    }

    private Provider<PriceAlertFragment> priceAlertFragment() {
        return PriceAlertFragmentFactory.create(androidInjector, priceAlertPresenter());
    }

    private Provider<SettingsFragment> settingsFragment() {
        return SettingsFragmentFactory.create(androidInjector, settingsViewModel());
    }

    private Provider<CompanyProfileFragment> companyProfileFragment() {
        // Here the three web helpers come before the presenter provider, unlike in the other web
        // fragment factories.
        return CompanyProfileFragment_Factory.create(androidInjector, webViewClient, chromeClient, cookieManager,
                companyProfilePresenter());
    }

    private Provider<StockSearchFragment> stockSearchFragment() {
        return StockSearchFragmentFactory.create(androidInjector, stockSearchPresenter());
    }

    private Provider<BrokerSearchFragment> brokerSearchFragment() {
        return BrokerListViewFactory.create(androidInjector, brokerListPresenter());
    }

    private Provider<StockInfoFragment> stockInfoFragment() {
        return StockInfoFragmentFactory.create(androidInjector, stockDetailPresenter(), webViewClient, chromeClient, cookieManager);
    }

    private Provider<BrokerFragment> brokerFragment() {
        return BrokerFragment_Factory.create(androidInjector, brokerPresenter(), webViewClient, chromeClient, cookieManager);
    }

    private Provider<NewOrderFragment> newOrderFragment() {
        return NewOrderFragmentFactory.create(androidInjector, marginOrderPresenter());
    }

    private Provider<OrdersFragment> ordersFragment() {
        return OrdersWebFragmentFactory.create(androidInjector, ordersPresenter(), webViewClient, chromeClient, cookieManager);
    }

    private Provider<PortfolioFragment> portfolioFragment() {
        return PortfolioViewFactory.create(androidInjector, portfolioPresenter(), webViewClient, chromeClient, cookieManager);
    }

    private Provider<TradesFragment> tradesFragment() {
        return TradesViewFactory.create(androidInjector, tradesPresenter(), webViewClient, chromeClient, cookieManager);
    }

    private Provider<OrderValidationDialog> orderValidationDialog() {
        // The order validation dialog is built with a confirm presenter that shares the cached
        // tradeDataSource.
        return ConfirmDialogFactory.create(androidInjector, orderPresenter());
    }

    private Provider<MarginLevelFragment> marginLevelFragment() {
        return MarginLevelFragmentFactory.create(androidInjector, marginLevelPresenter());
    }

    private Provider<MarginGuideFragment> marginGuideFragment() {
        return MarginGuideFragmentFactory.create(androidInjector, marginGuidePresenter());
    }

    private Provider<MarginStockGuideFragment> marginStockGuideFragment() {
        return MarginStockGuideFragmentFactory.create(androidInjector, marginPresenter());
    }

    private Provider<OrderAmendFragment> orderAmendFragment() {
        return AmendOrderFragmentFactory.create(androidInjector, orderAmendPresenter());
    }

    private Provider<OrderCancelFragment> orderCancelFragment() {
        return CancelOrderFragmentFactory.create(androidInjector, orderCancelPresenter());
    }

    // The injector of each Activity, Fragment and dialog, as the subcomponents name them.

    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectorFactories() {
        // Each entry maps a screen class to an injector. The injector first hands the screen the
        // shared androidInjector and then sets the screen's own members. Member values are fetched
        // at injection time, so each injection gets new presenters or view models.
        Map<Class<?>, Provider<AndroidInjector.Factory<?>>> map = new HashMap<>();
        // activity(a) only compiles for a DaggerAppCompatActivity, so every activity bound with it
        // must extend that class. MainActivity gets a new MainPresenter, with its navigator chain,
        // on every injection.
        bind(map, MainActivity.class, a -> {
            activity(a);
            MainActivityAccessors.injectConstraintSetHelper(a, guidelineTransition.get());
            MainActivityAccessors.injectMainPresenter(a, mainPresenter().get());
        });
        bind(map, LoginActivity.class, a -> {
            activity(a);
            // loginViewModel() returns the view model directly, so no .get() is needed here,
            // unlike the screens fed by providers.
            LoginActivityInjector.injectViewModel(a, loginViewModel());
        });
        bind(map, OtpActivity.class, a -> {
            activity(a);
            OtpViewModelBinder.setViewModel(a, otpViewModel());
        });
        bind(map, IndicesFragment.class, f -> {
            fragment(f);
            // These are four separate gets: a new IndicesViewModel first, then each web helper
            // asked again, so the web view client comes from a fresh AppModule call.
            IndicesFragmentInjector.setViewModel(f, indicesViewModel().get());
            IndicesFragmentInjector.setWebViewClient(f, webViewClient.get());
            IndicesFragmentInjector.setChromeClient(f, chromeClient.get());
            IndicesFragmentInjector.setCookieManager(f, cookieManager.get());
        });
        bind(map, StocksFragment.class, f -> {
            fragment(f);
            StocksFragmentInjector.injectPresenter(f, searchPresenter().get());
            StocksFragmentInjector.injectConstraintSetHelper(f, guidelineTransition.get());
        });
        bind(map, WatchlistFragment.class, f -> {
            fragment(f);
            WatchlistFragmentInjector.injectPresenter(f, watchlistPresenter().get());
        });
        bind(map, TradeFragment.class, f -> {
            fragment(f);
            TradeFragmentInjector.injectPresenter(f, tradePresenter().get());
        });
        bind(map, PriceAlertFragment.class, f -> {
            fragment(f);
            PriceAlertFragmentInjector.injectPresenter(f, priceAlertPresenter().get());
        });
        bind(map, CompanyProfileFragment.class, f -> {
            fragment(f);
            CompanyProfileFragment_MembersInjector.injectWebViewClientSupport(f, webViewClient.get());
            CompanyProfileFragment_MembersInjector.injectWebChromeClientSupport(f, chromeClient.get());
            CompanyProfileFragment_MembersInjector.injectCookieManager(f, cookieManager.get());
            CompanyProfileFragment_MembersInjector.injectPresenter(f, companyProfilePresenter().get());
        });
        bind(map, ChangePasswordFragment.class, f -> {
            fragment(f);
            // Like the login and OTP screens, this fragment receives a view model built on the
            // spot, with the cached session manager and session repository.
            ChangePasswordInjector.injectViewModel(f, changePasswordViewModel());
        });
        bind(map, StockSearchFragment.class, f -> {
            fragment(f);
            StockSearchFragmentInjector.injectPresenter(f, stockSearchPresenter().get());
        });
        bind(map, SettingsFragment.class, f -> {
            fragment(f);
            SettingsFragmentInjector.setViewModel(f, settingsViewModel().get());
        });
        bind(map, TickerFragment.class, f -> {
            fragment(f);
            TickerFragment_MembersInjector.injectViewModel(f, tickerViewModel().get());
        });
        bind(map, BrokerSearchFragment.class, f -> {
            fragment(f);
            BrokerListViewInjector.injectPresenter(f, brokerListPresenter().get());
        });
        bind(map, MarginGuideFragment.class, f -> {
            fragment(f);
            MarginGuideFragmentInjector.injectPresenter(f, marginGuidePresenter().get());
        });
        bind(map, MarginLevelFragment.class, f -> {
            fragment(f);
            MarginLevelFragmentInjector.injectPresenter(f, marginLevelPresenter().get());
        });
        bind(map, MarginStockGuideFragment.class, f -> {
            fragment(f);
            MarginStockGuideFragmentInjector.injectPresenter(f, marginPresenter().get());
        });
        bind(map, BrokerFragment.class, f -> {
            fragment(f);
            BrokerFragmentInjector.injectMBrokerPresenter(f, brokerPresenter().get());
            BrokerFragmentInjector.injectMCookieManager(f, cookieManager.get());
            BrokerFragmentInjector.injectMWebChromeClientSupport(f, chromeClient.get());
            BrokerFragmentInjector.injectMWebViewClientSupport(f, webViewClient.get());
        });
        bind(map, StockInfoFragment.class, f -> {
            fragment(f);
            StockInfoFragmentInjector.injectPresenter(f, stockDetailPresenter().get());
            StockInfoFragmentInjector.injectWebViewClient(f, webViewClient.get());
            StockInfoFragmentInjector.injectChromeClient(f, chromeClient.get());
            StockInfoFragmentInjector.injectCookieManager(f, cookieManager.get());
        });
        bind(map, OrderCancelFragment.class, f -> {
            // dialog() is used instead of fragment() because the order cancel, order amend and
            // validation screens are DaggerDialogFragments, as that method's parameter type
            // requires.
            dialog(f);
            CancelOrderInjector.injectPresenter(f, orderCancelPresenter().get());
        });
        bind(map, NewOrderFragment.class, f -> {
            fragment(f);
            NewOrderFragmentInjector.injectPresenter(f, marginOrderPresenter().get());
        });
        bind(map, OrdersFragment.class, f -> {
            fragment(f);
            OrdersWebFragmentInjector.injectPresenter(f, ordersPresenter().get());
            OrdersWebFragmentInjector.injectCookieManager(f, cookieManager.get());
            OrdersWebFragmentInjector.injectWebViewClient(f, webViewClient.get());
            OrdersWebFragmentInjector.injectChromeClient(f, chromeClient.get());
        });
        bind(map, PortfolioFragment.class, f -> {
            fragment(f);
            PortfolioViewInjector.injectPresenter(f, portfolioPresenter().get());
            PortfolioViewInjector.injectWebViewClient(f, webViewClient.get());
            PortfolioViewInjector.injectChromeClient(f, chromeClient.get());
            PortfolioViewInjector.injectCookieManager(f, cookieManager.get());
        });
        bind(map, OrderAmendFragment.class, f -> {
            dialog(f);
            AmendOrderInjector.injectPresenter(f, orderAmendPresenter().get());
        });
        bind(map, OrderValidationDialog.class, f -> {
            dialog(f);
            ConfirmDialogInjector.injectPresenter(f, orderPresenter().get());
        });
        bind(map, TradesFragment.class, f -> {
            fragment(f);
            TradesViewInjector.injectPresenter(f, tradesPresenter().get());
            TradesViewInjector.injectWebViewClient(f, webViewClient.get());
            TradesViewInjector.injectChromeClient(f, chromeClient.get());
            TradesViewInjector.injectCookieManager(f, cookieManager.get());
        });
        return map;
    }

    /**
     * Adapts a plain injector to the map's shape. The factory ignores the instance it is given and
     * always returns the same injector, and the map's provider always returns the same factory.
     */
    private static <T> void bind(Map<Class<?>, Provider<AndroidInjector.Factory<?>>> map, Class<T> type,
            AndroidInjector<T> injector) {
        AndroidInjector.Factory<T> factory = instance -> injector;
        // Keys are exact classes, and binding the same class twice keeps only the later injector,
        // since put replaces the earlier value.
        map.put(type, () -> factory);
    }

    /**
     * These three helpers set the shared DispatchingAndroidInjector on the screen so it can inject
     * its own children. Each calls androidInjector.get(), which returns the cached injector after
     * its first build.
     */
    private void activity(DaggerAppCompatActivity activity) {
        DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(activity, androidInjector.get());
    }

    private void fragment(DaggerFragment fragment) {
        DaggerFragment_MembersInjector.injectAndroidInjector(fragment, androidInjector.get());
    }

    private void dialog(DaggerDialogFragment dialog) {
        DaggerDialogFragment_MembersInjector.injectAndroidInjector(dialog, androidInjector.get());
    }

    /**
     * Holds the Application until build(). Each build() makes a separate component with its own
     * cached singletons.
     */
    public static final class Builder implements CallevexComponent.Builder {
        private Application application;

        @Override
        public Builder application(Application application) {
            this.application = application;
            return this;
        }

        @Override
        public CallevexComponent build() {
            // If application(...) was never called, null reaches the constructor, where
            // InstanceFactory.create rejects it.
            return new DaggerCallevexComponent(application);
        }
    }
}
