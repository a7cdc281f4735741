package overlay

/** Keeps the state it was last given. */
class OverlayHost(@JvmField var state: Int) {
    fun update(state: Int) {
        this.state = state
    }
}
