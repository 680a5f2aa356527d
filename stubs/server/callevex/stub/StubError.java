/*
 * Stand-in for the broker's server (test support, not part of the app): an error the server
 * answers inside the operation's own XML root (&lt;error&gt;&lt;hasError&gt;true...), or as JSON
 * for the mobile-standard posts.
 */
package callevex.stub;

final class StubError extends RuntimeException {
    final String code;

    StubError(String code, String message) {
        super(message);
        this.code = code;
    }
}
