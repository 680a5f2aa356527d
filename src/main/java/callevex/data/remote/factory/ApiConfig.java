/*
 * Supplies one base URL, read from the callevex.server system property when the class loads; later
 * property changes are not seen.
 */
package callevex.data.remote.factory;

public final class ApiConfig {
    public static final ApiConfig INSTANCE = new ApiConfig();
    private static String baseUrl = System.getProperty("callevex.server", "https://www.brokerage.example/");

    private ApiConfig() {
    }

    public final String getBaseUrl() {
        return baseUrl;
    }
}
