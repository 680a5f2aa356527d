/*
 * Stand-in for the broker's server (test support, not part of the app): its state and every
 * operation the app calls. Accounts, stocks, brokers and rules come from the data file; sessions,
 * watchlists, price alerts, orders, OTPs, prices and the market status live in memory. Each answer
 * is computed from the request and that state, in the XML of api/xmlmodel and model (Simple XML
 * element names) or the JSON of the OTP classes.
 */
package callevex.stub;

import callevex.stub.StubData.Account;
import callevex.stub.StubData.Holding;
import callevex.stub.StubData.MarginLevel;
import callevex.stub.StubData.Stock;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import java.math.BigDecimal;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Consumer;

final class Backoffice {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final StubData data;
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Stock> stocks = new LinkedHashMap<>();
    private final Map<String, Double> marginFactors = new HashMap<>();
    private final Map<String, String> stockUpdated = new HashMap<>();
    private final Map<String, Instant> passwordSetAt = new HashMap<>();
    private final Map<String, Integer> failedLogins = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, String> currentSession = new HashMap<>();
    private final Map<String, String> lastLogout = new HashMap<>();
    private final Map<String, List<String>> watchlists = new HashMap<>();
    private final List<Alert> alerts = new ArrayList<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, OtpEntry> otps = new HashMap<>();
    private final Map<String, String> lastOtp = new HashMap<>();
    private final List<String> previewLog = new ArrayList<>();
    private final Random random = new SecureRandom();
    private final Gson gson = new Gson();
    private String marketStatus;
    private boolean otpEnabled;
    private int alertSeq = 1000;
    private long orderSeq = 100000;

    Backoffice(StubData data) {
        this.data = data;
        this.marketStatus = data.marketStatus;
        this.otpEnabled = data.otp.enabled;
        String today = LocalDateTime.now().format(TIME);
        for (Stock s : data.stocks) {
            stocks.put(s.code.toUpperCase(Locale.ROOT), s);
            stockUpdated.put(s.code.toUpperCase(Locale.ROOT), today);
        }
        for (StubData.MarginStockEntry m : data.marginStocks) {
            marginFactors.put(m.secCode.toUpperCase(Locale.ROOT), m.factor);
        }
        Instant now = Instant.now();
        for (Account a : data.accounts) {
            String key = key(a.username);
            accounts.put(key, a);
            passwordSetAt.put(key, now.minus(Duration.ofDays(a.passwordAgeDays)));
            watchlists.put(key, new ArrayList<>(a.watchlist));
            for (StubData.AlertSeed seed : a.priceAlerts) {
                alerts.add(new Alert(String.valueOf(++alertSeq), key, seed.secCode.toUpperCase(Locale.ROOT), seed.criteria, seed.price));
            }
        }
    }

    // ---------------------------------------------------------------------------------------
    // Routing

    /** The XML answer of SSLMobileService.svc//op, or null for an operation the server does not have. */
    String svc(String op, Params p) {
        switch (op.toLowerCase(Locale.ROOT)) {
            case "e_login": return xml("Login", x -> login(p, x));
            case "e_changepassword": return xml("PasswordChange", x -> changePassword(p, x));
            case "e_retainpassword": return xml("PasswordChange", x -> retainPassword(p, x));
            case "e_editsecurityquestion": return xml("SecurityQuestionUpdate", x -> editSecurityQuestion(p));
            case "e_logout": return xml("Logout", x -> logout(p));
            case "e_heartbeat": return xml("Heartbeat", x -> heartbeat(p, x));
            case "stockguide": return xml("stockGuide", this::stockGuide);
            case "brokerguide": return xml("brokerGuide", this::brokerGuide);
            case "marketstatus": return xml("marketStatus", this::marketStatus);
            case "e_watchlistandpricealerts": return xml("WatchlistPriceAlert", x -> watchlist(p, x));
            case "e_addwatchlist": return xml("WatchlistSet", x -> addWatchlist(p, x));
            case "e_deletewatchlist": return xml("WatchlistSet", x -> deleteWatchlist(p, x));
            case "e_pricealerts": return xml("PriceAlertSet", x -> priceAlerts(p, x));
            case "e_addpricealert": return xml("PriceAlertModify", x -> addPriceAlert(p, x));
            case "e_deletepricealert": return xml("PriceAlertModify", x -> deletePriceAlert(p, x));
            case "e_resetpricealert": return xml("PriceAlertModify", x -> resetPriceAlert(p, x));
            case "e_tradelogin": return xml("Login", x -> tradeLogin(p, x));
            case "e_updatecashonlogin": return xml("Cash", x -> cash(p, x));
            case "e_getbounds": return xml("Bounds", x -> bounds(p, x));
            case "e_getmarginleveldesc": return xml("MarginLevel", x -> marginLevelDesc(p, x));
            case "getmarginstocks": return xml("MarginStocksSet", this::marginStocks);
            case "e_computecharges": return xml("Order", x -> computeCharges(p, x));
            case "e_validateorder": return xml("Order", x -> validateOrder(p, x, false));
            case "e_validateordericeberg": return xml("Order", x -> validateOrder(p, x, true));
            case "e_addorder": return xml("Order", x -> addOrder(p, x, false));
            case "e_addordericeberg": return xml("Order", x -> addOrder(p, x, true));
            case "e_editorder": return xml("Order", x -> editOrder(p, x, false));
            case "e_editordericeberg": return xml("Order", x -> editOrder(p, x, true));
            case "e_cancelorder": return xml("Order", x -> cancelOrder(p, x));
            case "e_vieworder": return xml("Order", x -> viewOrder(p, x));
            case "e_logaddorderpreview": return xml("OrderPreviewLog", x -> logPreview("add", p, x));
            case "e_logeditorderpreview": return xml("OrderPreviewLog", x -> logPreview("edit", p, x));
            case "e_logeditordericebergpreview": return xml("OrderPreviewLog", x -> logPreview("edit-iceberg", p, x));
            default: return null;
        }
    }

    /** Writes root, the operation's children, and on a StubError only the error (Heartbeat keeps its required isAlive). */
    private synchronized String xml(String root, Consumer<Xml> body) {
        Xml x = new Xml().open(root);
        try {
            body.accept(x);
        } catch (StubError e) {
            x = new Xml().open(root);
            if (root.equals("Heartbeat")) {
                x.el("isAlive", false);
            }
            x.error(true, e.getMessage(), e.code);
        }
        return x.close(root).toString();
    }

    // ---------------------------------------------------------------------------------------
    // Session operations

    private void login(Params p, Xml x) {
        String username = p.get("username");
        String password = p.get("password");
        String appVersion = p.opt("appVersion");
        String key = key(username);
        Account a = accounts.get(key);
        if (a == null) {
            throw new StubError("1001", "Invalid username or password.");
        }
        if (a.locked) {
            throw new StubError("1003", "Your account is locked. Please contact your broker.");
        }
        if (!a.password.equals(password)) {
            int failed = failedLogins.merge(key, 1, Integer::sum);
            if (failed >= data.rules.maxLoginAttempts) {
                a.locked = true;
                throw new StubError("1003", "Too many failed attempts. Your account is locked. Please contact your broker.");
            }
            throw new StubError("1001", "Invalid username or password. " + (data.rules.maxLoginAttempts - failed) + " attempt(s) left.");
        }
        failedLogins.remove(key);
        // One session per user: a new login ends the one before it (its heartbeat then answers isAlive=false).
        Session old = sessions.get(currentSession.get(key));
        if (old != null && old.endReason == null) {
            old.endReason = "replaced by a new login";
        }
        Session s = new Session(UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.ROOT), key);
        sessions.put(s.id, s);
        currentSession.put(key, s.id);
        boolean expired = passwordExpired(a);
        x.el("enableRetainPassword", expired && !a.resetPassword);
        userInfo(x, a, s, p.host, appVersion);
        if (expired) {
            x.error(false, "Your password has expired.", "1219");
        }
    }

    private void userInfo(Xml x, Account a, Session s, String host, String appVersion) {
        boolean updated = appVersion == null || compareVersions(appVersion, data.app.latestVersion) >= 0;
        boolean force = appVersion != null && compareVersions(appVersion, data.app.minimumVersion) < 0;
        String hostOnly = hostWithoutPort(host);
        x.open("userInfo")
                .el("username", a.username)
                .el("accountCode", a.accountCode)
                .el("xchgAccountCode", a.xchgAccountCode)
                .el("hashPassword", hashPassword(a))
                .el("sessionID", s.id)
                .el("brokerID", a.brokerID)
                .el("loginStatus", "ACTIVE")
                .el("email", a.email)
                .el("userHandle", a.userHandle)
                .el("userType", a.userType)
                .el("rank", a.rank)
                .el("cashPosition", money(a.cash))
                .el("commissionRate", plain(a.commissionRate))
                .el("portfolioClient", a.portfolioClient)
                .el("minimumCharge", money(a.minimumCharge))
                .el("accountType", a.accountType)
                .el("accountLimit", money(buyingPower(a)))
                .el("gtcFlag", a.gtcFlag)
                .el("firstName", a.firstName)
                .el("lastName", a.lastName)
                .el("firstName2", a.firstName2)
                .el("lastName2", a.lastName2)
                .el("celNum", a.celNum)
                .el("isAppUpdated", updated)
                .el("isForceAppUpdate", force)
                .el("appUpdateMessage", updated ? null : data.app.updateMessage)
                .el("appUpdateURL", updated ? null : data.app.updateUrl)
                .el("marginCreditFlag", a.marginCredit)
                .el("tickerURL", "http://" + hostOnly)
                .el("quotesURL", "http://" + host + "/")
                .el("resetPassword", a.resetPassword || passwordExpired(a))
                .el("resetSecurityQuestion", a.resetSecurityQuestion)
                .close("userInfo");
    }

    private void changePassword(Params p, Xml x) {
        Account a = knownUser(p.get("username"));
        checkUserDetails(a, p.get("userHandle"));
        String oldPassword = p.get("oldPassword");
        String newPassword = p.get("newPassword");
        String confirm = p.get("confirmPassword");
        for (String[] pair : new String[][]{{"firstName", a.firstName}, {"lastName", a.lastName},
                {"firstName2", a.firstName2}, {"lastName2", a.lastName2}}) {
            String sent = p.opt(pair[0]);
            if (sent != null && !sent.isEmpty() && !sent.equalsIgnoreCase(pair[1])) {
                throw new StubError("1010", "The user details do not match our records.");
            }
        }
        if (!a.password.equals(oldPassword)) {
            throw new StubError("1011", "Your current password is incorrect.");
        }
        if (!newPassword.equals(confirm)) {
            throw new StubError("1012", "Password mismatch. Please re-enter.");
        }
        if (newPassword.equals(oldPassword)) {
            throw new StubError("1013", "Your new password must differ from your current password.");
        }
        if (newPassword.length() < data.rules.minPasswordLength || !newPassword.matches(".*[A-Za-z].*")
                || !newPassword.matches(".*[0-9].*")) {
            throw new StubError("1014", "The password needs at least " + data.rules.minPasswordLength
                    + " characters, with letters and digits.");
        }
        a.password = newPassword;
        a.resetPassword = false;
        passwordSetAt.put(key(a.username), Instant.now());
        x.el("isSuccessful", true);
    }

    private void retainPassword(Params p, Xml x) {
        Account a = knownUser(p.get("username"));
        checkUserDetails(a, p.get("userHandle"));
        if (a.resetPassword) {
            throw new StubError("1015", "Your password was reset and must be changed.");
        }
        if (!passwordExpired(a)) {
            throw new StubError("1016", "Your password has not expired.");
        }
        passwordSetAt.put(key(a.username), Instant.now());
        x.el("isSuccessful", true);
    }

    private void editSecurityQuestion(Params p) {
        Account a = requireSession(p.get("username"), p.get("sessionId"));
        String question = p.get("question").trim();
        String answer = p.get("answer").trim();
        if (!data.securityQuestions.contains(question)) {
            throw new StubError("1020", "Please choose one of the security questions.");
        }
        if (answer.isEmpty()) {
            throw new StubError("1021", "Please enter an answer to the security question.");
        }
        a.securityQuestion = question;
        a.securityAnswer = answer;
        a.resetSecurityQuestion = false;
    }

    private void logout(Params p) {
        Account a = knownUser(p.get("username"));
        String sessionId = p.get("sessionId");
        String type = p.opt("logoutType");
        String desc = p.opt("logoutDesc");
        p.opt("brokerID");
        p.opt("accountCode");
        lastLogout.put(key(a.username), type + "/" + desc);
        Session s = sessions.get(sessionId);
        // An already ended or expired session logs out quietly: the app ends its side either way.
        if (s != null && s.user.equals(key(a.username)) && s.endReason == null) {
            s.endReason = "logout " + type + "/" + desc;
        }
    }

    private void heartbeat(Params p, Xml x) {
        String username = p.get("username");
        String accountCode = p.get("accountCode");
        String sessionId = p.get("sessionId");
        Account a = accounts.get(key(username));
        boolean alive = a != null && a.accountCode.equals(accountCode) && liveSession(a, sessionId) != null;
        x.el("isAlive", alive);
    }

    // ---------------------------------------------------------------------------------------
    // Reference data and the market

    private void stockGuide(Xml x) {
        x.open("stockList");
        for (Stock s : stocks.values()) {
            x.open("stock").el("secName", s.name).el("secCode", s.code).close("stock");
        }
        x.close("stockList");
    }

    private void brokerGuide(Xml x) {
        x.open("brokerList");
        for (StubData.Broker b : data.brokers) {
            x.open("broker").el("brokerID", b.brokerID).el("brokerCode", b.brokerCode).el("brokerName", b.brokerName).close("broker");
        }
        x.close("brokerList");
    }

    private void marketStatus(Xml x) {
        x.el("marketStatusCode", marketStatus).el("marketStatusDesc", statusDesc(marketStatus));
    }

    /** /mb/qba.asp: one &lt;security code=".."&gt; per known code asked for, inside industry/quotes/industry. */
    synchronized String quotes(List<String> codes) {
        Xml x = new Xml().open("industry").open("quotes").open("industry");
        for (String code : codes) {
            Stock s = stocks.get(code.trim().toUpperCase(Locale.ROOT));
            if (s == null) {
                continue;
            }
            double tick = tickSize(s.last);
            x.open("security", "code", s.code)
                    .el("lastprice", price(s.last))
                    .el("diff", signed(s.last - s.prevClose, s.last))
                    .el("change", percent(s))
                    .el("bidvolume", String.valueOf(depthVolume(s, 1)))
                    .el("bidprice", price(roundToTick(s.last - tick, tick)))
                    .el("askprice", price(roundToTick(s.last + tick, tick)))
                    .el("askvolume", String.valueOf(depthVolume(s, 2)))
                    .close("security");
        }
        return x.close("industry").close("quotes").close("industry").toString();
    }

    // ---------------------------------------------------------------------------------------
    // Watchlist and price alerts

    private void watchlist(Params p, Xml x) {
        Account a = requireSession(p.get("username"), p.get("sessionId"));
        x.open("stockList");
        for (String code : watchlists.get(key(a.username))) {
            Stock s = stocks.get(code);
            if (s == null) {
                continue;
            }
            x.open("Stock").el("secCode", s.code).el("secName", s.name).el("open", price(s.open))
                    .el("high", price(s.high)).el("low", price(s.low)).el("last", price(s.last))
                    .el("diff", signed(s.last - s.prevClose, s.last)).el("change", percent(s))
                    .el("volume", String.valueOf(s.volume)).el("value", money(s.value));
            List<Alert> mine = alertsOf(a, s.code);
            if (!mine.isEmpty()) {
                x.open("priceAlertList");
                for (Alert alert : mine) {
                    alert.write(x);
                }
                x.close("priceAlertList");
            }
            x.close("Stock");
        }
        x.close("stockList");
    }

    private void addWatchlist(Params p, Xml x) {
        Account a = requireSession(p.get("username"), p.get("sessionId"));
        Stock s = stock(p.get("secCode"));
        List<String> list = watchlists.get(key(a.username));
        if (list.contains(s.code)) {
            throw new StubError("1031", s.code + " is already in your watchlist.");
        }
        if (list.size() >= data.rules.watchlistLimit) {
            throw new StubError("1032", "Watchlist limit exceeded!");
        }
        list.add(s.code);
        x.el("isSuccessful", true).el("username", a.username).el("secCode", s.code);
    }

    private void deleteWatchlist(Params p, Xml x) {
        Account a = requireSession(p.get("username"), p.get("sessionId"));
        String code = p.get("secCode").trim().toUpperCase(Locale.ROOT);
        if (!watchlists.get(key(a.username)).remove(code)) {
            throw new StubError("1033", code + " is not in your watchlist.");
        }
        x.el("isSuccessful", true).el("username", a.username).el("secCode", code);
    }

    private void priceAlerts(Params p, Xml x) {
        Account a = requireSession(p.get("username"), p.get("sessionId"));
        String code = p.get("secCode").trim().toUpperCase(Locale.ROOT);
        x.open("priceAlertList");
        for (Alert alert : alertsOf(a, code.isEmpty() ? null : code)) {
            alert.write(x);
        }
        x.close("priceAlertList");
    }

    private void addPriceAlert(Params p, Xml x) {
        Account a = requireSession(p.get("username"), p.get("sessionId"));
        Stock s = stock(p.get("secCode"));
        String criteria = p.get("criteria").trim();
        if (!criteria.equals(">=") && !criteria.equals("<=")) {
            throw new StubError("1040", "Unknown price alert criteria: " + criteria);
        }
        double target = positivePrice(p.get("price"));
        alerts.add(new Alert(String.valueOf(++alertSeq), key(a.username), s.code, criteria, target));
        x.el("isSuccessful", true);
    }

    private void deletePriceAlert(Params p, Xml x) {
        Account a = requireSession(p.get("username"), p.get("sessionId"));
        alerts.remove(alert(a, p.get("secCode"), p.get("alertID")));
        x.el("isSuccessful", true);
    }

    private void resetPriceAlert(Params p, Xml x) {
        Account a = requireSession(p.get("username"), p.get("sessionId"));
        Alert alert = alert(a, p.get("secCode"), p.get("alertID"));
        alert.hit = false;
        alert.hitDate = "";
        x.el("isSuccessful", true);
    }

    private Alert alert(Account a, String secCode, String alertId) {
        for (Alert alert : alertsOf(a, secCode.trim().toUpperCase(Locale.ROOT))) {
            if (alert.id.equals(alertId.trim())) {
                return alert;
            }
        }
        throw new StubError("1042", "Price alert not found.");
    }

    private List<Alert> alertsOf(Account a, String code) {
        List<Alert> out = new ArrayList<>();
        for (Alert alert : alerts) {
            if (alert.user.equals(key(a.username)) && (code == null || alert.secCode.equals(code))) {
                out.add(alert);
            }
        }
        return out;
    }

    /** A price alert is hit the first time a price reaches it (from the ticker or setLastPrice). */
    private void evaluateAlerts(Stock s) {
        for (Alert alert : alerts) {
            if (!alert.hit && alert.secCode.equals(s.code)
                    && (alert.criteria.equals(">=") ? s.last >= alert.price : s.last <= alert.price)) {
                alert.hit = true;
                alert.hitDate = LocalDateTime.now().format(TIME);
            }
        }
    }

    // ---------------------------------------------------------------------------------------
    // Trading account: trade login, cash, bounds, margin

    private void tradeLogin(Params p, Xml x) {
        Account a = requireSession(p.get("username"), p.get("sessionId"));
        checkAccount(a, p.get("brokerID"), p.get("accountCode"));
        if (!hashPassword(a).equals(p.get("hashPassword"))) {
            throw new StubError("1050", "Trading login failed. Please log in again.");
        }
        x.el("enableRetainPassword", false);
        userInfo(x, a, sessions.get(currentSession.get(key(a.username))), p.host, null);
    }

    private void cash(Params p, Xml x) {
        Account a = requireSession(p.get("username"), p.get("sessionId"));
        checkAccount(a, p.get("brokerID"), p.get("accountCode"));
        double available = a.cash - reservedCash(a);
        double marketValue = 0;
        double prevValue = 0;
        double cost = 0;
        for (Holding h : a.holdings) {
            Stock s = stocks.get(h.secCode.toUpperCase(Locale.ROOT));
            if (s != null) {
                marketValue += h.quantity * s.last;
                prevValue += h.quantity * s.prevClose;
                cost += h.quantity * h.averageCost;
            }
        }
        double cumulative = 0;
        for (Order o : orders.values()) {
            if (o.user.equals(key(a.username)) && o.status.equals("Open")) {
                cumulative += o.quantity * o.price;
            }
        }
        double equity = prevValue + a.cash - a.loan;
        double currentEquity = marketValue + a.cash - a.loan;
        double minEquity = 0;
        int level = 0;
        if (a.marginCredit && a.loan > 0 && !data.marginLevels.isEmpty()) {
            List<MarginLevel> levels = sortedLevels();
            double ratio = (marketValue + a.cash) / a.loan * 100;
            for (MarginLevel l : levels) {
                if (ratio < l.rate) {
                    level++;
                }
            }
            minEquity = a.loan * levels.get(0).rate / 100 - a.loan;
        }
        x.el("originalCash", money(a.cash))
                .el("availableCash", money(available))
                .el("limit", money(buyingPower(a)))
                .el("accountCode", a.accountCode)
                .el("totalProfit", money(marketValue - cost))
                .el("fOriginalCash", money(0))
                .el("fAvailableCash", money(0))
                .el("fLimit", money(0))
                .el("isTradingLine", a.marginCredit ? "Y" : "N")
                .el("cumulativeValue", money(cumulative))
                .el("equity", money(equity))
                .el("minEquity", money(minEquity))
                .el("currentEquity", money(currentEquity))
                .el("cmvDropAllowance", money(Math.max(0, currentEquity - minEquity)))
                .el("addtlCash", money(Math.max(0, minEquity - currentEquity)))
                .el("marginLevel", String.valueOf(level));
    }

    private void bounds(Params p, Xml x) {
        Stock s = stock(p.get("seccode"));
        boolean oddLot = Boolean.parseBoolean(p.get("isOddlot").trim());
        double[] b = bounds(s, oddLot);
        x.el("isEnabled", !s.suspended && !marketStatus.equalsIgnoreCase("C"))
                .el("seccode", s.code)
                .el("upperBound", price(b[1]))
                .el("lowerBound", price(b[0]));
    }

    private void marginLevelDesc(Params p, Xml x) {
        Account a = accountByCode(p.get("accountCode"));
        List<MarginLevel> levels = sortedLevels();
        for (int i = 0; i < 3 && i < levels.size(); i++) {
            MarginLevel l = levels.get(i);
            x.el("rate" + (i + 1), plain(l.rate)).el("desc" + (i + 1), l.label + " - " + money(a.loan * l.rate / 100));
        }
    }

    private void marginStocks(Xml x) {
        x.open("marginStocks");
        for (StubData.MarginStockEntry m : data.marginStocks) {
            Stock s = stocks.get(m.secCode.toUpperCase(Locale.ROOT));
            if (s != null) {
                x.open("marginStockList").el("seccode", s.code).el("factor", plain(m.factor))
                        .el("price", price(s.last)).el("lastUpdate", stockUpdated.get(s.code)).close("marginStockList");
            }
        }
        x.close("marginStocks");
    }

    // ---------------------------------------------------------------------------------------
    // Orders

    private void computeCharges(Params p, Xml x) {
        Account a = accountByCode(p.get("accountCode"));
        String side = side(p.get("side"));
        long quantity = quantity(p.get("quantity"));
        double price = positivePrice(p.get("price"));
        // Sent by the app from the login's userInfo; the charges follow the account's own terms.
        p.opt("minimumCharge");
        p.opt("commissionRate");
        double[] c = charges(a, side, quantity, price);
        x.el("side", side).el("quantity", String.valueOf(quantity)).el("price", price(price))
                .el("accountCode", a.accountCode).el("totalCharges", money(c[0])).el("totalValue", money(c[1]))
                .el("marketStatus", marketStatus);
    }

    private void validateOrder(Params p, Xml x, boolean iceberg) {
        Account a = knownUser(p.get("username"));
        checkAccount(a, p.get("brokerID"), p.get("accountCode"));
        p.opt("minimumCharge");
        p.opt("commissionRate");
        Order o = checkOrder(a, p.get("secCode"), p.get("side"), p.get("quantity"), p.get("price"), p.get("board"),
                p.get("terms"), iceberg ? p.get("webMinQty") : null, iceberg ? p.get("webMaxQty") : null, null);
        o.status = "Validated";
        o.write(x, marketStatus);
    }

    private void addOrder(Params p, Xml x, boolean iceberg) {
        Account a = requireSession(p.get("username"), p.get("sessionId"));
        checkAccount(a, p.get("brokerID"), p.get("accountCode"));
        checkPassword(a, p.get("password"));
        Order o = checkOrder(a, p.get("secCode"), p.get("side"), p.get("quantity"), p.get("price"), p.get("board"),
                p.get("terms"), iceberg ? p.get("webMinQty") : null, iceberg ? p.get("webMaxQty") : null, null);
        o.portfolio = p.opt("portfolio");
        o.accountType = p.opt("accountType");
        book(o);
        o.write(x, marketStatus);
    }

    /** Books a checked order as open under the next number, which it returns. */
    private String book(Order o) {
        o.id = String.valueOf(++orderSeq);
        o.status = "Open";
        o.orderTime = LocalDateTime.now().format(TIME);
        orders.put(o.id, o);
        return o.id;
    }

    private void editOrder(Params p, Xml x, boolean iceberg) {
        Account a = requireSession(p.get("username"), p.get("sessionId"));
        checkAccount(a, p.get("brokerID"), p.get("accountCode"));
        checkPassword(a, p.get("password"));
        Order o = openOrder(a, p.get("orderNum"), p.get("secCode"), p.get("side"));
        if (quantity(p.get("oldQuantity")) != o.quantity || Math.abs(number(p.get("oldPrice")) - o.price) > 1e-9
                || (iceberg && quantityOrZero(p.get("oldWebMaxQty")) != o.webMaxQty)) {
            throw new StubError("1063", "The order has changed since it was loaded. Please reload it.");
        }
        if (!p.get("board").trim().equals(o.board)) {
            throw new StubError("1065", "The board of an order cannot be changed.");
        }
        Order edited = checkOrder(a, o.secCode, o.side, p.get("quantity"), p.get("price"), o.board, p.get("terms"),
                iceberg ? p.get("webMinQty") : null, iceberg ? p.get("webMaxQty") : null, o);
        if (edited.quantity == o.quantity && edited.price == o.price && edited.webMaxQty == o.webMaxQty
                && edited.terms.equals(o.terms)) {
            throw new StubError("1064", "No changes were made to the order.");
        }
        o.quantity = edited.quantity;
        o.price = edited.price;
        o.terms = edited.terms;
        o.webMinQty = edited.webMinQty;
        o.webMaxQty = edited.webMaxQty;
        o.charges = edited.charges;
        o.value = edited.value;
        o.orderTime = LocalDateTime.now().format(TIME);
        p.opt("portfolio");
        p.opt("accountType");
        o.write(x, marketStatus);
    }

    private void cancelOrder(Params p, Xml x) {
        Account a = requireSession(p.get("username"), p.get("sessionId"));
        checkAccount(a, p.get("brokerID"), p.get("accountCode"));
        checkPassword(a, p.get("password"));
        Order o = openOrder(a, p.get("orderNum"), p.get("secCode"), p.get("side"));
        if (marketStatus.equalsIgnoreCase("H")) {
            throw new StubError("1066", "Orders cannot be cancelled while the market is halted.");
        }
        o.status = "Cancelled";
        o.orderTime = LocalDateTime.now().format(TIME);
        o.write(x, marketStatus);
    }

    private void viewOrder(Params p, Xml x) {
        Account a = requireSession(p.get("username"), p.get("sessionId"));
        checkAccount(a, p.get("brokerID"), p.get("accountCode"));
        order(a, p.get("orderNum")).write(x, marketStatus);
    }

    /** The order previews the app logs before it sends an order (and builds for an edit); kept in memory. */
    private void logPreview(String kind, Params p, Xml x) {
        Account a = knownUser(p.get("username"));
        checkAccount(a, p.get("brokerID"), p.get("accountCode"));
        StringBuilder line = new StringBuilder(LocalDateTime.now().format(TIME)).append(' ').append(kind)
                .append(' ').append(a.username);
        for (String name : new String[]{"orderNum", "secCode", "side", "quantity", "oldQuantity", "price", "oldPrice",
                "board", "terms", "webMinQty", "webMaxQty", "oldWebMinQty", "oldWebMaxQty", "portfolio", "accountType"}) {
            String v = p.opt(name);
            if (v != null) {
                line.append(' ').append(name).append('=').append(v);
            }
        }
        previewLog.add(line.toString());
        x.el("isSuccessful", true);
    }

    /** Validates an order (market status, stock, side, board and board lot, bounds, terms, iceberg, cash or shares) and prices it. */
    private Order checkOrder(Account a, String secCode, String sideText, String qtyText, String priceText, String boardText,
                             String termsText, String webMinText, String webMaxText, Order replacing) {
        String board = boardText.trim();
        String status = marketStatus.toUpperCase(Locale.ROOT);
        if (status.startsWith("C")) {
            throw new StubError("1070", "The market is closed. Orders are not accepted at this time.");
        }
        if (status.startsWith("H")) {
            throw new StubError("1071", "Orders are not accepted while market is halted or in recess. Please try again later.");
        }
        if (board.equals("4") && (status.equals("P") || status.equals("E") || status.equals("R"))) {
            throw new StubError("1072", "Oddlot transactions are not allowed at this time.");
        }
        Stock s = stock(secCode);
        if (s.suspended) {
            throw new StubError("1073", s.code + " is suspended from trading.");
        }
        String side = side(sideText);
        long quantity = quantity(qtyText);
        double price = positivePrice(priceText);
        if (board.equals("3")) {
            if (quantity % s.boardLot != 0) {
                throw new StubError("1074", "The quantity must be in multiples of the board lot (" + s.boardLot + ").");
            }
        } else if (board.equals("4")) {
            if (quantity >= s.boardLot) {
                throw new StubError("1075", "An odd-lot quantity must be less than the board lot (" + s.boardLot + ").");
            }
        } else {
            throw new StubError("1076", "Unknown board: " + board);
        }
        double[] b = bounds(s, board.equals("4"));
        if (price < b[0] - 1e-9 || price > b[1] + 1e-9) {
            throw new StubError("1077", "The price must be between " + price(b[0]) + " and " + price(b[1]) + ".");
        }
        String terms = termsText.trim().toUpperCase(Locale.ROOT);
        if (!terms.equals("D") && !terms.equals("W") && !terms.equals("M")) {
            throw new StubError("1078", "Unknown order terms: " + terms);
        }
        if (!terms.equals("D") && !"Y".equalsIgnoreCase(a.gtcFlag)) {
            throw new StubError("1079", "Good-till-week and good-till-month orders are not enabled for this account.");
        }
        long webMin = 0;
        long webMax = 0;
        if (webMaxText != null) {
            webMin = quantityOrZero(webMinText);
            webMax = quantityOrZero(webMaxText);
            if (!board.equals("3")) {
                throw new StubError("1080", "Iceberg orders are only accepted on the main board.");
            }
            if (webMax <= 0 || webMax > quantity || webMax % s.boardLot != 0) {
                throw new StubError("1081", "The disclosed quantity must be a multiple of the board lot ("
                        + s.boardLot + ") and not more than the order quantity.");
            }
        }
        double[] c = charges(a, side, quantity, price);
        if (side.equals("B")) {
            double power = buyingPower(a) + (replacing != null && replacing.side.equals("B") ? replacing.value : 0);
            if (c[1] > power + 1e-9) {
                throw new StubError("1082", "Insufficient buying power: the order needs " + money(c[1])
                        + " and " + money(power) + " is available.");
            }
        } else {
            long free = holding(a, s.code) - openSellQuantity(a, s.code, replacing);
            if (quantity > free) {
                throw new StubError("1083", "Insufficient shares: " + free + " " + s.code + " available to sell.");
            }
        }
        Order o = new Order();
        o.user = key(a.username);
        o.accountCode = a.accountCode;
        o.traderId = a.brokerID;
        o.clientType = a.accountType;
        o.pcFlag = a.portfolioClient;
        o.secCode = s.code;
        o.side = side;
        o.quantity = quantity;
        o.price = price;
        o.board = board;
        o.terms = terms;
        o.webMinQty = webMin;
        o.webMaxQty = webMax;
        o.iceberg = webMaxText != null;
        o.charges = c[0];
        o.value = c[1];
        return o;
    }

    /** [total charges, total value]: commission (rate in percent, at least the minimum charge), VAT on it, fees, and sales tax on sells. */
    private double[] charges(Account a, String side, long quantity, double price) {
        double value = quantity * price;
        double commission = Math.max(value * a.commissionRate / 100, a.minimumCharge);
        double total = commission + commission * data.charges.vatRate
                + value * (data.charges.exchangeFeeRate + data.charges.clearingFeeRate)
                + (side.equals("S") ? value * data.charges.salesTaxRate : 0);
        total = round2(total);
        return new double[]{total, round2(side.equals("B") ? value + total : value - total)};
    }

    private Order openOrder(Account a, String orderNum, String secCode, String side) {
        Order o = order(a, orderNum);
        if (!o.status.equals("Open")) {
            throw new StubError("1062", "Order " + o.id + " is " + o.status.toLowerCase(Locale.ROOT) + " and can no longer be changed.");
        }
        if (!o.secCode.equalsIgnoreCase(secCode.trim()) || !o.side.equalsIgnoreCase(side.trim())) {
            throw new StubError("1063", "The order has changed since it was loaded. Please reload it.");
        }
        return o;
    }

    private Order order(Account a, String orderNum) {
        Order o = orders.get(orderNum.trim());
        if (o == null || !o.user.equals(key(a.username))) {
            throw new StubError("1061", "Order " + orderNum.trim() + " was not found.");
        }
        return o;
    }

    private double reservedCash(Account a) {
        double sum = 0;
        for (Order o : orders.values()) {
            if (o.user.equals(key(a.username)) && o.status.equals("Open") && o.side.equals("B")) {
                sum += o.value;
            }
        }
        return sum;
    }

    private long openSellQuantity(Account a, String code, Order except) {
        long sum = 0;
        for (Order o : orders.values()) {
            if (o != except && o.user.equals(key(a.username)) && o.status.equals("Open") && o.side.equals("S")
                    && o.secCode.equals(code)) {
                sum += o.quantity;
            }
        }
        return sum;
    }

    private long holding(Account a, String code) {
        for (Holding h : a.holdings) {
            if (h.secCode.equalsIgnoreCase(code)) {
                return h.quantity;
            }
        }
        return 0;
    }

    /** Cash not held for open buys, plus the credit line, or for a margin account the loan value of its margin stocks above the loan. */
    private double buyingPower(Account a) {
        double available = a.cash - reservedCash(a);
        if (!a.marginCredit) {
            return available + a.creditLimit;
        }
        double collateral = 0;
        for (Holding h : a.holdings) {
            Stock s = stocks.get(h.secCode.toUpperCase(Locale.ROOT));
            Double factor = marginFactors.get(h.secCode.toUpperCase(Locale.ROOT));
            if (s != null && factor != null) {
                collateral += h.quantity * s.last * factor;
            }
        }
        return available + Math.max(0, collateral - a.loan);
    }

    /** [lower, upper]: the static band around the previous close, or for odd lots the narrower band around the last price. */
    private double[] bounds(Stock s, boolean oddLot) {
        double base = oddLot ? s.last : s.prevClose;
        double pct = (oddLot ? data.rules.oddlotLimitPct : data.rules.priceLimitPct) / 100;
        double lowTick = tickSize(base * (1 - pct));
        double highTick = tickSize(base * (1 + pct));
        return new double[]{Math.ceil(base * (1 - pct) / lowTick - 1e-9) * lowTick,
                Math.floor(base * (1 + pct) / highTick + 1e-9) * highTick};
    }

    // ---------------------------------------------------------------------------------------
    // OTP and the market API (mobile-standard/, JSON)

    /** The JSON answer of mobile-standard/&lt;path&gt;, or null for a path the server does not have. */
    synchronized String mobileStandard(String path, Params p) {
        switch (path.toLowerCase(Locale.ROOT)) {
            case "otp/initotp.asp": {
                JsonObject o = new JsonObject();
                o.addProperty("isOTPEnabled", otpEnabled);
                o.addProperty("otpLifespan", data.otp.lifespanMinutes);
                o.addProperty("otpLength", data.otp.length);
                o.addProperty("otpResendTimer", data.otp.resendTimerMinutes);
                o.addProperty("otpEnableUppercase", data.otp.uppercase);
                o.addProperty("otpEnableLowercase", data.otp.lowercase);
                o.addProperty("otpEnableNumbers", data.otp.numbers);
                return o.toString();
            }
            case "otp/insertotp.asp": {
                JsonObject o = new JsonObject();
                try {
                    insertOtp(p, o);
                    o.addProperty("errorMessage", "");
                    o.addProperty("smsErrorMessage", "");
                } catch (StubError e) {
                    o = new JsonObject();
                    o.addProperty("sendType", "");
                    o.addProperty("sendOption", "");
                    o.addProperty("errorMessage", e.getMessage());
                    o.addProperty("smsErrorMessage", "");
                }
                return o.toString();
            }
            case "otp/verifyotp.asp": {
                JsonObject o = new JsonObject();
                try {
                    verifyOtp(p);
                    o.addProperty("errorCode", 0);
                    o.addProperty("errorMsg", "");
                } catch (StubError e) {
                    o.addProperty("errorCode", Integer.parseInt(e.code));
                    o.addProperty("errorMsg", e.getMessage());
                }
                return o.toString();
            }
            case "api/market.api.asp": {
                String action = p.get("action").trim();
                if (!action.equalsIgnoreCase("SECQUESTIONLIST")) {
                    throw new StubError("400", "Unknown action: " + action);
                }
                return gson.toJson(data.securityQuestions);
            }
            default:
                return null;
        }
    }

    private void insertOtp(Params p, JsonObject o) {
        Account a = accounts.get(key(p.get("username")));
        if (a == null) {
            throw new StubError("1", "Unknown user.");
        }
        if (liveSession(a, currentSession.get(key(a.username))) == null) {
            throw new StubError("1", "Your session has ended. Please log in again.");
        }
        String mobile = p.get("mobile").trim();
        String email = p.get("email").trim();
        if ((!mobile.isEmpty() && !mobile.equals(a.celNum)) || (!email.isEmpty() && !email.equalsIgnoreCase(a.email))) {
            throw new StubError("1", "The contact details do not match our records.");
        }
        int lifespan = intOr(p.get("otpLifespan"), data.otp.lifespanMinutes);
        int length = Math.max(4, Math.min(12, intOr(p.get("otpLength"), data.otp.length)));
        String sendType;
        String sendOption;
        if (!mobile.isEmpty()) {
            sendType = "SMS";
            sendOption = mask(mobile, 4, 3);
        } else if (!email.isEmpty()) {
            sendType = "EMAIL";
            int at = email.indexOf('@');
            sendOption = at > 0 ? mask(email.substring(0, at), 1, 1) + email.substring(at) : mask(email, 1, 1);
        } else {
            throw new StubError("1", "There is no mobile number or e-mail address on file for this account.");
        }
        StringBuilder pool = new StringBuilder();
        if (data.otp.uppercase) {
            pool.append("ABCDEFGHJKLMNPQRSTUVWXYZ");
        }
        if (data.otp.lowercase) {
            pool.append("abcdefghijkmnpqrstuvwxyz");
        }
        if (data.otp.numbers || pool.length() == 0) {
            pool.append("0123456789");
        }
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < length; i++) {
            code.append(pool.charAt(random.nextInt(pool.length())));
        }
        otps.put(key(a.username), new OtpEntry(code.toString(), Instant.now().plus(Duration.ofMinutes(lifespan))));
        lastOtp.put(key(a.username), code.toString());
        o.addProperty("sendType", sendType);
        o.addProperty("sendOption", sendOption);
    }

    private void verifyOtp(Params p) {
        String key;
        String otp;
        try {
            key = key(p.get("username"));
            otp = p.get("otp").trim();
        } catch (StubError e) {
            throw new StubError("1", e.getMessage());
        }
        OtpEntry entry = otps.get(key);
        if (entry == null) {
            throw new StubError("909", "No one-time PIN is pending. Please log in again.");
        }
        if (Instant.now().isAfter(entry.expiresAt)) {
            otps.remove(key);
            throw new StubError("2", "The one-time PIN has expired. Please request a new one.");
        }
        boolean caseMatters = data.otp.uppercase && data.otp.lowercase;
        if (caseMatters ? entry.code.equals(otp) : entry.code.equalsIgnoreCase(otp)) {
            otps.remove(key);
            return;
        }
        entry.attempts++;
        if (entry.attempts >= data.otp.maxAttempts) {
            otps.remove(key);
            throw new StubError("909", "Too many incorrect one-time PINs. Please log in again.");
        }
        throw new StubError("1", "Invalid one-time PIN.");
    }

    // ---------------------------------------------------------------------------------------
    // Ticker: trades that move the prices

    /**
     * Makes one trade on a random active stock while the market status trades: the price moves
     * a few ticks from the last (within the static bounds), volume and value grow, alerts are
     * evaluated. Returns the TICKER JSON TickerViewModel.decodeTick reads, or null when no trade.
     */
    synchronized String trade() {
        if (!statusTrades(marketStatus)) {
            return null;
        }
        List<Stock> active = new ArrayList<>();
        for (Stock s : stocks.values()) {
            if (!s.suspended) {
                active.add(s);
            }
        }
        if (active.isEmpty()) {
            return null;
        }
        Stock s = active.get(random.nextInt(active.size()));
        int max = Math.max(1, data.ticker.maxTicksPerMove);
        double tick = tickSize(s.last);
        double[] b = bounds(s, false);
        double next = roundToTick(s.last + (random.nextInt(2 * max + 1) - max) * tick, tick);
        next = Math.max(b[0], Math.min(b[1], next));
        long volume = (long) s.boardLot * (1 + random.nextInt(20));
        applyPrice(s, next);
        s.volume += volume;
        s.value = round2(s.value + volume * next);
        List<StubData.Broker> brokers = data.brokers;
        String buyer = brokers.isEmpty() ? "" : brokers.get(random.nextInt(brokers.size())).brokerCode;
        String seller = brokers.isEmpty() ? "" : brokers.get(random.nextInt(brokers.size())).brokerCode;
        JsonObject o = new JsonObject();
        o.addProperty("msgCode", "T");
        o.addProperty("code", s.code);
        o.addProperty("price", Double.parseDouble(price(next)));
        o.addProperty("vol", volume);
        o.addProperty("flag", next > s.prevClose ? "+" : next < s.prevClose ? "-" : "");
        o.addProperty("buyer", buyer);
        o.addProperty("seller", seller);
        return o.toString();
    }

    private void applyPrice(Stock s, double price) {
        s.last = price;
        s.high = Math.max(s.high, price);
        s.low = s.low <= 0 ? price : Math.min(s.low, price);
        stockUpdated.put(s.code, LocalDateTime.now().format(TIME));
        evaluateAlerts(s);
    }

    // ---------------------------------------------------------------------------------------
    // Test hooks (through StubServer)

    synchronized void setMarketStatus(String code) {
        String c = code.trim().toUpperCase(Locale.ROOT);
        if (statusDesc(c) == null) {
            throw new IllegalArgumentException("no market status " + code + " in the data file");
        }
        marketStatus = c;
    }

    /** The logout type and description the user's last logout sent ("A/S"), or null. */
    synchronized String lastLogout(String username) {
        return lastLogout.get(key(username));
    }

    synchronized void setPassword(String username, String password) {
        knownUser(username).password = password;
    }

    /** Ends the user's current session on the server's side, as an administrator would. */
    synchronized void endSession(String username) {
        Session s = sessions.get(currentSession.get(key(username)));
        if (s != null && s.endReason == null) {
            s.endReason = "ended by the server";
        }
    }

    synchronized String lastOtp(String username) {
        return lastOtp.get(key(username));
    }

    synchronized void setOtpEnabled(boolean enabled) {
        otpEnabled = enabled;
    }

    synchronized void setAppVersions(String latest, String minimum) {
        data.app.latestVersion = latest;
        data.app.minimumVersion = minimum;
    }

    synchronized void setLastPrice(String secCode, double price) {
        Stock s = stocks.get(secCode.trim().toUpperCase(Locale.ROOT));
        if (s == null) {
            throw new IllegalArgumentException("no stock " + secCode);
        }
        applyPrice(s, price);
    }

    synchronized List<String> previewLog() {
        return new ArrayList<>(previewLog);
    }

    /** Test hook: an open day order on the main board, checked and priced as e_addorder does; returns its number. */
    synchronized String placeOrder(String username, String secCode, String side, long quantity, double price) {
        return book(checkOrder(knownUser(username), secCode, side, String.valueOf(quantity), price(price), "3", "D", null, null, null));
    }

    /** Test hook: the user's orders, oldest first, one line each: "number status side code quantity @ price terms". */
    synchronized List<String> orders(String username) {
        List<String> lines = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.user.equals(key(username))) {
                lines.add(o.id + " " + o.status + " " + o.side + " " + o.secCode + " " + o.quantity + " @ " + price(o.price) + " " + o.terms);
            }
        }
        return lines;
    }

    // ---------------------------------------------------------------------------------------
    // Helpers

    private Account knownUser(String username) {
        Account a = accounts.get(key(username));
        if (a == null) {
            throw new StubError("1002", "Unknown user " + username + ".");
        }
        return a;
    }

    private Account accountByCode(String accountCode) {
        for (Account a : accounts.values()) {
            if (a.accountCode.equals(accountCode.trim())) {
                return a;
            }
        }
        throw new StubError("1004", "Unknown account " + accountCode + ".");
    }

    private void checkUserDetails(Account a, String userHandle) {
        if (!a.userHandle.equals(userHandle)) {
            throw new StubError("1010", "The user details do not match our records.");
        }
    }

    private void checkAccount(Account a, String brokerId, String accountCode) {
        if (!a.brokerID.equals(brokerId.trim()) || !a.accountCode.equals(accountCode.trim())) {
            throw new StubError("1005", "The account does not belong to this user.");
        }
    }

    private void checkPassword(Account a, String password) {
        if (!a.password.equals(password)) {
            throw new StubError("1060", "Invalid password.");
        }
    }

    /** The user's session if it is the current one, not ended and not idle past the timeout; refreshes it. */
    private Session liveSession(Account a, String sessionId) {
        Session s = sessionId == null ? null : sessions.get(sessionId.trim());
        Instant now = Instant.now();
        if (s == null || !s.user.equals(key(a.username)) || s.endReason != null) {
            return null;
        }
        if (Duration.between(s.lastSeen, now).toMinutes() >= data.rules.sessionTimeoutMinutes) {
            s.endReason = "expired";
            return null;
        }
        s.lastSeen = now;
        return s;
    }

    private Account requireSession(String username, String sessionId) {
        Account a = knownUser(username);
        if (liveSession(a, sessionId) == null) {
            throw new StubError("1100", "Your session has expired. Please log in again.");
        }
        return a;
    }

    private boolean passwordExpired(Account a) {
        return Duration.between(passwordSetAt.get(key(a.username)), Instant.now()).toDays() > data.rules.passwordMaxAgeDays;
    }

    private String hashPassword(Account a) {
        return StubCrypto.sha256Hex(key(a.username) + ":" + a.password);
    }

    private Stock stock(String code) {
        Stock s = stocks.get(code.trim().toUpperCase(Locale.ROOT));
        if (s == null) {
            throw new StubError("1030", "Unknown stock code " + code.trim() + ".");
        }
        return s;
    }

    private String statusDesc(String code) {
        for (StubData.Status s : data.marketStatuses) {
            if (s.code.equalsIgnoreCase(code)) {
                return s.desc;
            }
        }
        return null;
    }

    private boolean statusTrades(String code) {
        for (StubData.Status s : data.marketStatuses) {
            if (s.code.equalsIgnoreCase(code)) {
                return s.trading;
            }
        }
        return false;
    }

    private List<MarginLevel> sortedLevels() {
        List<MarginLevel> levels = new ArrayList<>(data.marginLevels);
        levels.sort(Comparator.comparingDouble((MarginLevel l) -> l.rate).reversed());
        return levels;
    }

    private static String key(String username) {
        return username.trim().toLowerCase(Locale.ROOT);
    }

    private static String side(String text) {
        String side = text.trim().toUpperCase(Locale.ROOT);
        if (!side.equals("B") && !side.equals("S")) {
            throw new StubError("1084", "Unknown side: " + text);
        }
        return side;
    }

    private static double number(String text) {
        try {
            return Double.parseDouble(text.replace(",", "").trim());
        } catch (NumberFormatException e) {
            throw new StubError("1085", "Not a number: " + text);
        }
    }

    private static long quantity(String text) {
        double q = number(text);
        if (q <= 0 || q != Math.rint(q)) {
            throw new StubError("1086", "Please enter a valid quantity.");
        }
        return (long) q;
    }

    private static long quantityOrZero(String text) {
        return text == null || text.replace(",", "").trim().isEmpty() || number(text) == 0 ? 0 : quantity(text);
    }

    private static double positivePrice(String text) {
        double p = number(text);
        if (!(p > 0)) {
            throw new StubError("1087", "Please enter a valid price.");
        }
        return p;
    }

    private static int intOr(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static double tickSize(double price) {
        if (price < 1) {
            return 0.005;
        } else if (price < 10) {
            return 0.01;
        } else if (price < 100) {
            return 0.05;
        } else if (price < 500) {
            return 0.2;
        } else if (price < 1000) {
            return 0.5;
        }
        return 1;
    }

    private static double roundToTick(double price, double tick) {
        return Math.round(Math.round(price / tick) * tick * 10000) / 10000.0;
    }

    private static long depthVolume(Stock s, int side) {
        return (long) s.boardLot * (1 + Math.floorMod((int) (s.volume / Math.max(1, s.boardLot)) * (side == 1 ? 7 : 13), 50));
    }

    private static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    static String price(double v) {
        return String.format(Locale.US, Math.abs(v) < 1 ? "%.4f" : "%.2f", v);
    }

    private static String signed(double diff, double reference) {
        return String.format(Locale.US, Math.abs(reference) < 1 ? "%.4f" : "%.2f", diff);
    }

    private static String percent(Stock s) {
        return String.format(Locale.US, "%.2f", s.prevClose == 0 ? 0 : (s.last - s.prevClose) / s.prevClose * 100);
    }

    private static String plain(double v) {
        return BigDecimal.valueOf(v).stripTrailingZeros().toPlainString();
    }

    private static String mask(String text, int head, int tail) {
        if (text.length() <= head + tail) {
            return text;
        }
        return text.substring(0, head) + "*".repeat(text.length() - head - tail) + text.substring(text.length() - tail);
    }

    static int compareVersions(String a, String b) {
        String[] x = a.trim().split("[.]");
        String[] y = b.trim().split("[.]");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(i < x.length ? intOr(x[i].replaceAll("[^0-9]", ""), 0) : 0,
                    i < y.length ? intOr(y[i].replaceAll("[^0-9]", ""), 0) : 0);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    private static String hostWithoutPort(String host) {
        int colon = host.lastIndexOf(':');
        return colon > 0 ? host.substring(0, colon) : host;
    }

    // ---------------------------------------------------------------------------------------
    // State records

    private static final class Session {
        final String id;
        final String user;
        Instant lastSeen = Instant.now();
        String endReason;

        Session(String id, String user) {
            this.id = id;
            this.user = user;
        }
    }

    private static final class Alert {
        final String id;
        final String user;
        final String secCode;
        final String criteria;
        final double price;
        boolean hit;
        String hitDate = "";

        Alert(String id, String user, String secCode, String criteria, double price) {
            this.id = id;
            this.user = user;
            this.secCode = secCode;
            this.criteria = criteria;
            this.price = price;
        }

        void write(Xml x) {
            x.open("PriceAlert").el("alertID", id).el("price", price(price)).el("criteria", criteria)
                    .el("hitStatus", hit).el("hitDate", hitDate).close("PriceAlert");
        }
    }

    private static final class Order {
        String id = "";
        String user;
        String accountCode;
        String traderId;
        String clientType;
        String pcFlag;
        String secCode;
        String side;
        long quantity;
        double price;
        String board;
        String terms;
        long webMinQty;
        long webMaxQty;
        boolean iceberg;
        double charges;
        double value;
        String status = "";
        String orderTime = "";
        String portfolio;
        String accountType;

        void write(Xml x, String marketStatus) {
            x.el("orderIdNumber", id).el("marketStatus", marketStatus).el("board", board).el("terms", terms)
                    .el("price", price(price)).el("quantity", String.valueOf(quantity)).el("side", side)
                    .el("secCode", secCode).el("accountCode", accountCode).el("totalCharges", money(charges))
                    .el("totalValue", money(value)).el("orderTime", orderTime).el("status", status)
                    .el("traderID", traderId).el("cType", clientType).el("pcFlag", pcFlag)
                    .el("webMinQty", iceberg ? String.valueOf(webMinQty) : null)
                    .el("webMaxQty", iceberg ? String.valueOf(webMaxQty) : null);
        }
    }

    private static final class OtpEntry {
        final String code;
        final Instant expiresAt;
        int attempts;

        OtpEntry(String code, Instant expiresAt) {
            this.code = code;
            this.expiresAt = expiresAt;
        }
    }
}
