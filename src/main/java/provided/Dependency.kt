/*
 * Declares an empty class and a wrapper that holds one instance of it.
 */
package provided

class Dependency

class DependencyWrapper(@JvmField val dependency: Dependency)
