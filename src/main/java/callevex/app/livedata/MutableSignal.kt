package callevex.app.livedata

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * A MutableLiveData whose observers each receive a value once, when it is set: an observer
 * attached later, or re-attached after a configuration change, is not handed the last value
 * again. fire() emits a signal that carries no value.
 */
class MutableSignal<T> : MutableLiveData<T>() {

    private val pendingObservers = mutableSetOf<PendingUpdateObserver<T>>()

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        @Suppress("UNCHECKED_CAST")
        val wrapper = PendingUpdateObserver(observer as Observer<T>)
        pendingObservers.add(wrapper)
        super.observe(owner, wrapper)
    }

    @MainThread
    override fun observeForever(observer: Observer<in T>) {
        @Suppress("UNCHECKED_CAST")
        val wrapper = PendingUpdateObserver(observer as Observer<T>)
        pendingObservers.add(wrapper)
        super.observeForever(wrapper)
    }

    @MainThread
    override fun removeObserver(observer: Observer<in T>) {
        val wrapper = pendingObservers.firstOrNull { it === observer || it.observer === observer }
        if (wrapper != null) {
            pendingObservers.remove(wrapper)
            super.removeObserver(wrapper)
        } else {
            super.removeObserver(observer)
        }
    }

    @MainThread
    override fun setValue(value: T?) {
        pendingObservers.forEach { it.allowUpdate() }
        super.setValue(value)
    }

    /** Emits the signal with no value. */
    @MainThread
    fun fire() {
        value = null
    }
}
