package callevex.session

import callevex.model.UserInfo

/**
 * Read access to the signed-in user, as the screens and presenters use it.
 */
interface SessionAccessor {
    fun getCurrentUser(fromCache: Boolean = false): UserInfo?
}
