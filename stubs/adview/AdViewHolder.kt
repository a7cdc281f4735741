// Stand-in for the ads library's ad view: only the listener that its caller hands in.
package adview

class AdViewHolder(@JvmField val listener: Listener?) {
    fun interface Listener {
        fun onEvent()
    }
}
