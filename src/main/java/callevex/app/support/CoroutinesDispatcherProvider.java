/*
 * Bundles the coroutine dispatchers for main-thread, computation and I/O work as one value. The
 * three-argument constructor accepts any dispatchers in place of the Dispatchers defaults.
 * Equality, hash code and string form are all field-wise over the three dispatchers.
 */
package callevex.app.support;

import java.util.Objects;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class CoroutinesDispatcherProvider {
    private final CoroutineDispatcher computation;

    private final CoroutineDispatcher io;

    private final CoroutineDispatcher main;


    public CoroutinesDispatcherProvider() {
        // The default argument order is main, computation, io, so Dispatchers.Default fills the
        // computation slot.
        this(Dispatchers.getMain(), Dispatchers.getDefault(), Dispatchers.getIO());
    }

    public CoroutinesDispatcherProvider(final CoroutineDispatcher main, final CoroutineDispatcher computation, final
            CoroutineDispatcher io) {
        this.main = main;
        this.computation = computation;
        this.io = io;
    }

    public final CoroutineDispatcher getComputation() {
        return this.computation;
    }

    public final CoroutineDispatcher getMain() {
        return this.main;
    }

    @Override
    public boolean equals(Object o) {
        // Identity returns true at once. Otherwise all three dispatchers must match, with nulls
        // compared through Objects.equals.
        if (this != o) {
            if (o instanceof CoroutinesDispatcherProvider) {
                CoroutinesDispatcherProvider other = (CoroutinesDispatcherProvider) o;
                if (Objects.equals(main, other.main) && Objects.equals(computation, other.computation)
                        && Objects.equals(io, other.io)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The hash is (h(main)*31 + h(computation))*31 + h(io), with null counted as 0. For
        // example, hashes 1, 2 and 3 give 1026.
        int result = (main != null ? main.hashCode() : 0) * 31;
        result = (result + (computation != null ? computation.hashCode() : 0)) * 31;
        return result + (io != null ? io.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "CoroutinesDispatcherProvider(main=" + main + ", computation=" + computation + ", io=" + io + ")";
    }

}
