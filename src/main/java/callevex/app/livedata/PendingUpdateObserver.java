package callevex.app.livedata;

import androidx.lifecycle.Observer;

/**
 * An observer that forwards a change only after an update has been allowed.
 */
final class PendingUpdateObserver<T> implements Observer<T> {
    private final Observer<T> observer;
    private boolean pending;

    public PendingUpdateObserver(final Observer<T> observer) {
        this.observer = observer;
    }

    @Override
    public void onChanged(T t) {
        // Forwards one change per allowUpdate(). Several allowUpdate() calls before a change still
        // forward only one.
        if (pending) {
            pending = false;
            observer.onChanged(t);
        }
    }


    public final Observer<T> getObserver() {
        return this.observer;
    }

    public final void allowUpdate() {
        this.pending = true;
    }
}
