/*
 * Pairs a string key with a Long value that may be null.
 */
package workmodel

class Preference(@JvmField val key: String, @JvmField val value: Long?)
