package flow

import flowimpl.Symbols
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/** A volatile state, changed by compare-and-set; null is stored as Symbols.NULL. */
class StateCell(initial: Any?) {
    @Volatile
    private var state: Any? = initial ?: Symbols.NULL

    fun compareAndSet(expect: Any?, update: Any?): Boolean = STATE.compareAndSet(this, expect, update)

    companion object {
        @JvmField
        val STATE: AtomicReferenceFieldUpdater<StateCell, Any> = AtomicReferenceFieldUpdater.newUpdater(StateCell::class.java, Any::class.java, "state")
    }
}
