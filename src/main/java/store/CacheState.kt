package store

/** A state of the cache; versions order the data states. */
sealed class CacheState(@JvmField val version: Int)

object Uninitialized : CacheState(0)

class DataState(version: Int) : CacheState(version)

class ReadFailure(version: Int) : CacheState(version)

class FinalState(version: Int) : CacheState(version)
