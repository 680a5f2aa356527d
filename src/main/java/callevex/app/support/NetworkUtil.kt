/*
 * Runs a suspend call and turns any thrown Exception into a Failure whose IOException carries the
 * message and the original cause.
 */
package callevex.app.support

import java.io.IOException
import callevex.data.callbacks.Result

suspend fun <T: Any> safeApiCall(call: suspend () -> Result<T>, errorMessage: String = "Error retrieving data."): Result<T> {
    return try {
        call()
    } catch (e: Exception) {
        Result.Failure(IOException(errorMessage, e))
    }
}
