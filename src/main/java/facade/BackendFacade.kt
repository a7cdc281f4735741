/*
 * Wraps one Backend, fixed at construction, in a class of its own.
 */
package facade

import backend.Backend

class BackendFacade(@JvmField val backend: Backend)
