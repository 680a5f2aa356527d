/*
 * Stand-in for the broker's server (test support, not part of the app): the shape of its data
 * file, stubs/server/stub-data.json (accounts and their flags, stocks, brokers, margin stocks and
 * levels, market statuses, OTP settings, security questions, charge rates and rules), read with Gson.
 */
package callevex.stub;

import com.google.gson.Gson;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

final class StubData {
    static final String DEFAULT_PATH = "stubs/server/stub-data.json";

    App app = new App();
    Rules rules = new Rules();
    Charges charges = new Charges();
    Otp otp = new Otp();
    TickerSettings ticker = new TickerSettings();
    String marketStatus = "O";
    List<Status> marketStatuses = new ArrayList<>();
    List<String> securityQuestions = new ArrayList<>();
    List<Broker> brokers = new ArrayList<>();
    List<Stock> stocks = new ArrayList<>();
    List<MarginStockEntry> marginStocks = new ArrayList<>();
    List<MarginLevel> marginLevels = new ArrayList<>();
    List<Account> accounts = new ArrayList<>();

    static StubData load(Path path) throws IOException {
        try (Reader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
            StubData data = new Gson().fromJson(reader, StubData.class);
            if (data == null) {
                throw new IOException("empty data file " + path);
            }
            return data;
        }
    }

    /** Versions the login compares the phone's appVersion with. */
    static final class App {
        String latestVersion = "1.0";
        String minimumVersion = "1.0";
        String updateMessage = "";
        String updateUrl = "";
    }

    static final class Rules {
        int sessionTimeoutMinutes = 30;
        int maxLoginAttempts = 5;
        int passwordMaxAgeDays = 90;
        int minPasswordLength = 8;
        int watchlistLimit = 30;
        /** Static price band around the previous close, in percent. */
        double priceLimitPct = 50;
        /** Odd-lot band around the last price, in percent. */
        double oddlotLimitPct = 10;
    }

    static final class Charges {
        double vatRate;
        double exchangeFeeRate;
        double clearingFeeRate;
        double salesTaxRate;
    }

    static final class Otp {
        boolean enabled = true;
        int lifespanMinutes = 5;
        int length = 6;
        int resendTimerMinutes = 1;
        boolean uppercase;
        boolean lowercase;
        boolean numbers = true;
        int maxAttempts = 3;
    }

    static final class TickerSettings {
        int intervalMs = 1500;
        int maxTicksPerMove = 2;
    }

    static final class Status {
        String code;
        String desc;
        /** Whether trades happen (and the ticker emits) while the market is in this status. */
        boolean trading;
    }

    static final class Broker {
        String brokerID;
        String brokerCode;
        String brokerName;
    }

    static final class Stock {
        String code;
        String name;
        double prevClose;
        double open;
        double high;
        double low;
        double last;
        long volume;
        double value;
        int boardLot = 1;
        boolean suspended;
    }

    static final class MarginStockEntry {
        String secCode;
        double factor;
    }

    static final class MarginLevel {
        String label;
        /** Equity-to-loan ratio, in percent, under which the account falls to this level. */
        double rate;
    }

    static final class Holding {
        String secCode;
        long quantity;
        double averageCost;
    }

    static final class AlertSeed {
        String secCode;
        String criteria;
        double price;
    }

    static final class Account {
        String username;
        String password;
        String userHandle;
        String accountCode;
        String xchgAccountCode = "";
        String brokerID;
        String email = "";
        String celNum = "";
        String firstName = "";
        String lastName = "";
        String firstName2 = "";
        String lastName2 = "";
        String userType = "";
        String rank = "";
        String portfolioClient = "";
        String accountType = "";
        /** "Y" allows good-till-week and good-till-month terms. */
        String gtcFlag = "N";
        /** Percent of the order value. */
        double commissionRate;
        double minimumCharge;
        double cash;
        double creditLimit;
        boolean marginCredit;
        double loan;
        /** Login answers with resetPassword=true until the password is changed. */
        boolean resetPassword;
        /** Login answers with resetSecurityQuestion=true until a question is set. */
        boolean resetSecurityQuestion;
        /** Days since the password was last set, at start; past rules.passwordMaxAgeDays it has expired. */
        int passwordAgeDays;
        boolean locked;
        String securityQuestion = "";
        String securityAnswer = "";
        List<String> watchlist = new ArrayList<>();
        List<Holding> holdings = new ArrayList<>();
        List<AlertSeed> priceAlerts = new ArrayList<>();
    }
}
