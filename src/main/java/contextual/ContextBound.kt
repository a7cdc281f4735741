/*
 * Holds one Context, set at construction and never replaced.
 */
package contextual

import android.content.Context

class ContextBound(@JvmField val context: Context)
