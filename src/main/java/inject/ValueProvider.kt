/*
 * Adds nothing to ValueSource and reuses its get() contract unchanged.
 */
package inject

interface ValueProvider : ValueSource
