/*
 * Reasons a session attempt can fail or end, carried in ErrorInfo.
 */
package callevex.session;

public enum SessionError {
    ERR_NO_SESSION,
    ERR_NO_NETWORK,
    ERR_STOPPED,
    ERR_NO_TRADING,
    ERR_TIMEOUT,
    ERR_HEARTBEAT_STOPPED,
    ERR_MANUAL_LOGOUT
}
