package result

object Results {
    /** A failed result: a caller resumed with it throws [exception]. */
    class Failure(@JvmField val exception: Throwable)

    fun failure(exception: Throwable) = Failure(exception)
}
