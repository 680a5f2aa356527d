/*
 * Logging entry point that takes a source class and a message.
 */
package callevex.logging;

@SuppressWarnings("unused")
public final class Logger {

    public <T> void logMessage(Class<T> which, String message) {
        // Intentionally does nothing.
    }
}
