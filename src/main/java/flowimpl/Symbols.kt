package flowimpl

object Symbols {
    /** Stands for null in a cell. */
    @JvmField
    val NULL = Any()
}
