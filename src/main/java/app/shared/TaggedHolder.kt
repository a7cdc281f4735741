/*
 * Holds one value whose class depends on an integer kind, and acts as a listener, callback or
 * provider around that value. Each constructor, or the companion's defaultValue and contextValue
 * helpers, builds the value to match a kind. Each method then casts the value to the one type its
 * role needs: a latch, a state cell, a consent map, a work database, a document request and so on.
 * Most methods ignore kind, so an instance must only be called through the role it was built for;
 * any other call fails with ClassCastException. The value itself never changes, but maps, latches
 * and cells inside it are mutated in place.
 */
package app.shared

import measurement.ConsentSource
import measurement.ConsentType
import measurement.LogBridge
import measurement.LogWriter
import measurement.MeasurementHub

import dialog.DialogBuilder

import store.CacheState
import store.DataState
import store.FinalState
import store.ReadFailure
import store.Uninitialized

import provided.Dependency
import provided.DependencyWrapper

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.documentfile.provider.DocumentFile
import androidx.fragment.app.FragmentManager
import androidx.work.impl.WorkDatabase

import com.fangleness.sourceviewer.presentation.activity.HTMLSourceViewerActivity
import com.google.android.gms.internal.ads.AdViewEvent
import com.google.android.gms.internal.ads.BannerRequest
import com.google.android.gms.internal.ads.DocumentRequest

import adloader.BannerLoader
import adview.AdViewHolder
import backend.Backend
import boundary.BoundaryCasts
import checks.Require
import compat.CompatDelegate
import compat.ToolbarBar
import contextual.ContextBound
import continuation.Resumable
import di.InstanceProvider
import docs.DocumentNames
import facade.BackendFacade
import flow.Collector
import flow.StateCell
import flow.ValueFlow
import flowimpl.CheckedCollector
import flowimpl.Symbols
import futures.ResultFuture
import geometry.BoundsJson
import inject.ValueProvider
import inject.ValueSource
import lazyload.LazyValue
import menu.MenuCallback
import menu.MenuModel
import menu.PresenterCallback
import module.AppModule
import overlay.OverlayHost
import result.Results
import storage.ConfirmAction
import storage.DialogAction
import storage.StorageAccess
import tasks.CancelListener
import tasks.CompleteListener
import tasks.FailureListener
import tasks.PendingTask
import tasks.SuccessListener
import threads.WorkerThreadFactory
import webkit.ProviderFactory
import workmodel.Preference

import java.util.EnumMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

import kotlin.NoWhenBranchMatchedException
import kotlin.coroutines.coroutineContext

import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface
import org.json.JSONObject

/**
 * Holds a single [value]; [kind] tells which of the implemented roles the instance plays
 * and therefore what type [value] has.
 */
open class TaggedHolder(@JvmField val kind: Int, @JvmField val value: Any?) : SuccessListener, FailureListener, CancelListener, ProviderFactory, LazyValue, BannerRequest, ValueProvider, AdViewEvent, ActivityResultCallback<Any?>, PresenterCallback, InstanceProvider, ValueFlow, MenuCallback, CompleteListener {
    /**
     * The value comes from defaultValue; for example kind 6 gets a CountDownLatch of count 1,
     * which release, fail and onSuccess count down.
     */
    constructor(kind: Int) : this(kind, defaultValue(kind))

    /**
     * Kind 7 wraps the context in ContextBound; every other kind stores the application context
     * after non-null checks on both contexts.
     */
    constructor(context: Context, kind: Int) : this(kind, contextValue(context, kind))

    /**
     * Copies the entries into a new EnumMap, so later setConsent and putConsent calls leave the
     * caller's map unchanged; kind 1 is the one toString prints as a consent string.
     */
    constructor(map: EnumMap<ConsentType, ConsentSource>) : this(1, EnumMap<ConsentType, ConsentSource>(ConsentType::class.java).apply { putAll(map) })

    /**
     * Only the provider is kept, with kind 26, so get() takes its else branch and wraps the
     * provider's result in a BackendFacade.
     */
    constructor(module: AppModule, provider: InstanceProvider) : this(26, provider)

    /**
     * Kind 27 stores the block that runSuspend invokes once for each collection.
     */
    constructor(block: suspend Collector.() -> Unit) : this(27, block)

    /**
     * Zero core threads, no practical thread cap and a SynchronousQueue: each task goes straight
     * to an idle thread or a new one from the factory, and idle threads exit after 60 seconds.
     */
    constructor(factory: WorkerThreadFactory) : this(5, ThreadPoolExecutor(0, Int.MAX_VALUE, 60L, TimeUnit.SECONDS, SynchronousQueue(), factory))

    /**
     * Builds a request from the loader's own config with the "BANNER" format and an empty Bundle,
     * then returns whatever its component's load() produces, cast to ResultFuture.
     */
    override fun load(): ResultFuture {
        when (kind) {
            else -> {
                val loader = value as BannerLoader
                return loader.buildRequest(loader.config, null, "BANNER", null, null, 0, null, Bundle(), null).component.load() as ResultFuture
            }
        }
    }

    /**
     * Forwards only the menu to the delegate's close check; the boolean argument is ignored.
     */
    override fun onPanelClosed(p0: MenuModel, p1: Boolean) {
        when (kind) {
            else -> {
                (value as CompatDelegate).checkCloseMenu(p0)
                return
            }
        }
    }

    /**
     * Pairs each result with the oldest entry in the manager's launchedFragments queue, so results
     * are matched strictly in launch order.
     */
    override fun onActivityResult(result: Any?) {
        val activityResult = result as ActivityResult
        val manager = value as FragmentManager
        // The record is removed before the fragment lookup, so a result for a fragment that no
        // longer exists still uses up its record rather than shifting later results.
        val pendingFragmentActivityResult = manager.launchedFragments.pollFirst()
        if (pendingFragmentActivityResult == null) {
            Log.w("FragmentManager", "No IntentSenders were started for $this")
            return
        }
        val fragmentWho = pendingFragmentActivityResult.who
        val requestCode = pendingFragmentActivityResult.requestCode
        val fragment = manager.fragmentStore.findFragmentByWho(fragmentWho)
        // An unknown who is logged and the result dropped rather than delivered elsewhere.
        if (fragment == null) {
            Log.w("FragmentManager", "Intent Sender result delivered for unknown Fragment ${fragmentWho}")
            return
        }
        fragment.onActivityResult(requestCode, activityResult.resultCode, activityResult.data)
    }

    /**
     * The factory's raw provider object is converted to the typed boundary interface through
     * BoundaryCasts before it is returned.
     */
    override fun createWebView(p0: WebView): WebViewProviderBoundaryInterface {
        return BoundaryCasts.castTo(WebViewProviderBoundaryInterface::class.java, (value as WebViewProviderFactoryBoundaryInterface).createWebView(p0)) as WebViewProviderBoundaryInterface
    }

    /**
     * Returns the feature names exactly as the factory reports them, with no conversion.
     */
    override fun getFeatures(): Array<String> {
        return (value as WebViewProviderFactoryBoundaryInterface).getSupportedFeatures()
    }

    /**
     * Reports the open to the window callback with the fixed feature id 108; returns true even
     * when no callback is set.
     */
    override fun openMenu(p0: MenuModel): Boolean {
        when (kind) {
            else -> {
                val callback = (value as CompatDelegate).window.getCallback()
                if (callback != null) {
                    callback.onMenuOpened(108, p0)
                }
                return true
            }
        }
    }

    /**
     * Forwards to the menu view's callback only when one is set; otherwise the close is silently
     * ignored.
     */
    override fun onMenuClosed(p0: MenuModel) {
        when (kind) {
            else -> {
                val callback = (value as ActionMenuView).menuCallback
                if (callback != null) {
                    callback.onMenuClosed(p0)
                }
                return
            }
        }
    }

    /**
     * With the kind 6 latch of count 1, the first of release, fail or onSuccess frees every
     * waiter; later count-downs on a zero latch have no effect.
     */
    override fun release() {
        (value as CountDownLatch).countDown()
    }

    /**
     * Kind 17 returns the held instance unchanged (see of), kind 16 wraps the source's Dependency,
     * and every other kind treats the value as an InstanceProvider and wraps its Backend in a
     * BackendFacade.
     */
    override fun get(): Any? {
        when (kind) {
            17 -> return value
            16 -> return DependencyWrapper((value as ValueSource).get() as Dependency)
            else -> return BackendFacade((value as InstanceProvider).get() as Backend)
        }
    }

    override fun getStatics(): StaticsBoundaryInterface {
        return BoundaryCasts.castTo(StaticsBoundaryInterface::class.java, (value as WebViewProviderFactoryBoundaryInterface).getStatics()) as StaticsBoundaryInterface
    }

    /**
     * An error wins over cancellation: a failed task resumes with a failure result even if it is
     * also canceled; only error-free tasks check canceled before resuming with the result value.
     */
    override fun onComplete(task: PendingTask) {
        val error = task.getError()
        if (error == null) {
            if (task.canceled) {
                (value as Resumable).cancel(null)
            } else {
                (value as Resumable).resumeWith(task.getResultValue())
            }
        } else {
            (value as Resumable).resumeWith(Results.failure(error))
        }
    }

    /**
     * The cell stores Symbols.NULL in place of null, so the sentinel is mapped back to null before
     * the cast.
     */
    fun getState(): CacheState? {
        val cell = value as StateCell
        val current = StateCell.STATE.get(cell)
        return (if (current === Symbols.NULL) null else current) as CacheState?
    }

    override fun getWebkitToCompatConverter(): WebkitToCompatConverterBoundaryInterface {
        return BoundaryCasts.castTo(WebkitToCompatConverterBoundaryInterface::class.java, (value as WebViewProviderFactoryBoundaryInterface).getWebkitToCompatConverter()) as WebkitToCompatConverterBoundaryInterface
    }

    override fun fail(e: Exception) {
        (value as CountDownLatch).countDown()
    }

    override fun onSuccess(obj: Any?) {
        (value as CountDownLatch).countDown()
    }

    /**
     * The collector is wrapped together with the current coroutine context; the finally block
     * releases it whether the block returns, throws or is cancelled.
     */
    override suspend fun runSuspend(collector: Collector) {
        val safeCollector = CheckedCollector(collector, coroutineContext)
        try {
            (value as suspend Collector.() -> Unit).invoke(safeCollector)
        } finally {
            safeCollector.releaseIntercepted()
        }
    }

    /**
     * Without a presenter nothing is dispatched and false is returned. Otherwise each menu
     * provider's fragment manager is tried in order and the first that reports handling stops the
     * walk; only when none does is the item passed to the toolbar's window callback with feature
     * id 0, or false returned when that callback is absent.
     */
    override fun onMenuItemSelected(p0: MenuModel, p1: MenuItem): Boolean {
        when (kind) {
            else -> {
                val menuPresenter = (value as ActionMenuView).menuPresenter ?: return false
                val toolbar = menuPresenter.target as Toolbar
                val providers = toolbar.menuHost.menuProviders.iterator()
                var handled = false
                while (true) {
                    if (!providers.hasNext()) {
                        val menuCallback = toolbar.menuCallback
                        handled = if (menuCallback != null) (menuCallback.target as ToolbarBar).windowCallback.onMenuItemSelected(0, p1) else false
                        break
                    }
                    if (providers.next().fragmentManager.dispatchOptionsItemSelected()) {
                        handled = true
                        break
                    }
                }
                return handled
            }
        }
    }

    /**
     * Returns the stored scheduler id and advances it. For example, stored 5 with maxId 10 returns
     * 5 and leaves 6. A missing key reads as 0, so it returns 0 and stores 1.
     */
    fun nextJobId(maxId: Int): Int {
        var nextId = 0
        // The lock is on the class object, so all instances in the process take ids one at a time.
        synchronized(TaggedHolder::class.java) {
            val database = value as WorkDatabase
            database.beginTransaction()
            val currentId: Int = try {
                val stored = database.preferenceDao().getLongValue("next_job_scheduler_id")
                nextId = 0
                val storedId = stored?.toInt() ?: 0
                // The increment wraps from Int.MAX_VALUE to 0 instead of overflowing.
                val followingId = if (storedId == Int.MAX_VALUE) 0 else storedId + 1
                database.preferenceDao().insertPreference(Preference("next_job_scheduler_id", followingId.toLong()))
                database.setTransactionSuccessful()
                storedId
            } finally {
                // endTransaction runs in finally; if the read or insert throws,
                // setTransactionSuccessful is skipped and the transaction is rolled back rather
                // than committed.
                database.endTransaction()
            }

            // An out-of-range id is not returned. For example, stored 11 with maxId 10 first
            // commits 12, then overwrites it with 1 outside the transaction but inside the lock,
            // and the method returns 0.
            if (currentId >= 0 && currentId <= maxId) {
                nextId = currentId
            } else {
                (value as WorkDatabase).preferenceDao().insertPreference(Preference("next_job_scheduler_id", 1L))
            }
        }
        return nextId
    }

    /**
     * Only a view that still has a parent is set to GONE, but the host is updated with 0 in both
     * cases.
     */
    fun hideView(v: View) {
        when (kind) {
            else -> {
                if (v.parent != null) {
                    v.visibility = View.GONE
                }

                (value as OverlayHost).update(0)
                return
            }
        }
    }

    /**
     * The kind 25 default IntArray(2) is reused as the buffer for getLocationOnScreen, so every
     * call overwrites it. A view 100 by 50 at screen point (20, 300) yields BoundsJson.of(20, 300,
     * 100, 50); a null view yields all zeros.
     */
    fun getViewBounds(v: View?): JSONObject {
        when (kind) {
            else -> {
                val array = value as IntArray
                if (v == null) {
                    return BoundsJson.of(0, 0, 0, 0)
                }

                val width = v.width
                val height = v.height
                v.getLocationOnScreen(array)
                return BoundsJson.of(array[0], array[1], width, height)
            }
        }
    }

    /**
     * Copies entries into the held map, which the kind 9 default makes a HashMap. Keys must be
     * Strings or the cast throws, and null values are kept as null. Entries copied before an
     * invalid one stay in the target when the exception is thrown.
     */
    fun copyPersistableMap(map: HashMap<*, *>) {
        val entries = map.entries.iterator()

        while (entries.hasNext()) {
            val entry = entries.next()
            val key = entry.key as String
            val item = entry.value
            val target = value as HashMap<String?, Any?>
            if (item == null) {
                target[key] = null
            } else {
                val type = item::class.java
                // Matching is by exact class, so boxed scalars, String and the boxed or String
                // arrays listed are stored by reference, while an Object array holding strings
                // does not match here.
                if (type != java.lang.Boolean::class.java && type != java.lang.Byte::class.java && type != java.lang.Integer::class.java && type != java.lang.Long::class.java && type != java.lang.Float::class.java && type != java.lang.Double::class.java && type != java.lang.String::class.java && type != Array<java.lang.Boolean>::class.java && type != Array<java.lang.Byte>::class.java && type != Array<java.lang.Integer>::class.java && type != Array<java.lang.Long>::class.java && type != Array<java.lang.Float>::class.java && type != Array<java.lang.Double>::class.java && type != Array<String?>::class.java) {
                    // Primitive arrays are stored as arrays of their boxed type.
                    val boxedBooleans: Array<Boolean?>

                    val boxedLongs: Array<Long?>

                    val boxedFloats: Array<Float?>

                    val boxedDoubles: Array<Double?>

                    val boxedInts: Array<Int?>

                    val boxedBytes: Array<Byte?>

                    // Each primitive array becomes a new array of its boxed type, for example
                    // intArrayOf(1, 2) becomes an Array<Int?> holding 1 and 2.
                    if (type == BooleanArray::class.java) {
                        val booleans = item as BooleanArray
                        boxedBooleans = arrayOfNulls(booleans.size)

                        for (idx in booleans.indices) {
                            boxedBooleans[idx] = booleans[idx]
                        }

                        target[key] = boxedBooleans
                    } else if (type == ByteArray::class.java) {
                        val bytes = item as ByteArray
                        boxedBytes = arrayOfNulls(bytes.size)

                        for (idx in bytes.indices) {
                            boxedBytes[idx] = bytes[idx]
                        }

                        target[key] = boxedBytes
                    } else if (type == IntArray::class.java) {
                        val ints = item as IntArray
                        boxedInts = arrayOfNulls(ints.size)

                        for (idx in ints.indices) {
                            boxedInts[idx] = ints[idx]
                        }

                        target[key] = boxedInts
                    } else if (type == LongArray::class.java) {
                        val longs = item as LongArray
                        boxedLongs = arrayOfNulls(longs.size)

                        for (idx in longs.indices) {
                            boxedLongs[idx] = longs[idx]
                        }

                        target[key] = boxedLongs
                    } else if (type == FloatArray::class.java) {
                        val floats = item as FloatArray
                        boxedFloats = arrayOfNulls(floats.size)

                        for (idx in floats.indices) {
                            boxedFloats[idx] = floats[idx]
                        }

                        target[key] = boxedFloats
                    } else {
                        // DoubleArray is the last accepted type; any other class throws, naming
                        // the key and the class.
                        if (type != DoubleArray::class.java) {
                            throw IllegalArgumentException("Key $key has invalid type $type")
                        }

                        val doubles = item as DoubleArray
                        boxedDoubles = arrayOfNulls(doubles.size)

                        for (idx in doubles.indices) {
                            boxedDoubles[idx] = doubles[idx]
                        }

                        target[key] = boxedDoubles
                    }
                } else {
                    target[key] = item
                }
            }
        }
    }

    /**
     * Only kind 1 builds a consent string: "1" followed by one code per ConsentType in declaration
     * order, with UNSET's code for each type the map lacks.
     */
    override fun toString(): String {
        if (kind != 1) {
            return super.toString()
        }
        return StringBuilder("1").apply {
            ConsentType.entries.forEach { key ->
                val value = (value as EnumMap<ConsentType, ConsentSource>)[key] ?: ConsentSource.UNSET
                append(value.code)
            }
        }.toString()
    }

    /**
     * Merges the new state into the cell with a compare-and-set loop, recomputing from a fresh
     * read whenever another thread changed the cell in between. ReadFailure or Uninitialized is
     * always replaced; a DataState is replaced only by a strictly higher version, so equal
     * versions keep the old one; a FinalState is kept; any other state throws
     * NoWhenBranchMatchedException.
     */
    fun setState(newState: CacheState) {
        val cell = value as StateCell

        // Retries until the cell accepts the merged state.
        do {
            var current: Any? = StateCell.STATE.get(cell)
            var next: Any? = Symbols.NULL
            // The Symbols.NULL sentinel is turned into null for the type checks below.
            if (current === next) {
                current = null
            }

            var cached = current as CacheState?
            if (cached !is ReadFailure && cached != Uninitialized) {
                if (cached !is DataState) {
                    if (cached !is FinalState) {
                        throw NoWhenBranchMatchedException()
                    }
                } else if (newState.version > cached.version) {
                    cached = newState
                }
            } else {
                cached = newState
            }

            // Null is turned back into the sentinel so compareAndSet compares against the object
            // actually stored in the cell.
            if (current == null) {
                current = Symbols.NULL
            }

            if (cached != null) {
                next = cached
            }
        } while (!cell.compareAndSet(current, next))
    }

    /**
     * All event arguments are ignored; the holder's listener, when set, is just notified.
     */
    override fun onEvent(p0: String, p1: Int, p2: String, p3: Boolean) {
        val listener = (value as AdViewHolder).listener
        if (listener != null) {
            listener.onEvent()
        }
    }

    /**
     * Level 1 gives debug, 2 an error writer, 4 verbose, 5 a warning writer, and any other level,
     * 3 included, gives info. For levels 2 and 5, flag chooses the monitored writer, otherwise a
     * false secondFlag chooses the local one, otherwise the plain one; level 5 with flag false and
     * secondFlag true logs to warning. The log's initialization is checked on every call.
     */
    fun logEvent(level: Int, message: String, list: List<*>, flag: Boolean, secondFlag: Boolean) {
        val bridge = value as LogBridge

        // The level and both flags pick the log channel; the list size picks how arguments are passed.
        val writer: LogWriter = when (level - 1) {
            0 -> {
                (bridge.target as MeasurementHub).log.also { MeasurementHub.checkInitialized(it) }.debug
            }
            1 -> {
                if (flag) {
                    (bridge.target as MeasurementHub).log.also { MeasurementHub.checkInitialized(it) }.monitoredError
                } else if (!secondFlag) {
                    (bridge.target as MeasurementHub).log.also { MeasurementHub.checkInitialized(it) }.localError
                } else {
                    (bridge.target as MeasurementHub).log.also { MeasurementHub.checkInitialized(it) }.error
                }
            }
            3 -> {
                (bridge.target as MeasurementHub).log.also { MeasurementHub.checkInitialized(it) }.verbose
            }
            4 -> {
                if (flag) {
                    (bridge.target as MeasurementHub).log.also { MeasurementHub.checkInitialized(it) }.monitoredWarning
                } else if (!secondFlag) {
                    (bridge.target as MeasurementHub).log.also { MeasurementHub.checkInitialized(it) }.localWarning
                } else {
                    (bridge.target as MeasurementHub).log.also { MeasurementHub.checkInitialized(it) }.warning
                }
            }
            else -> {
                (bridge.target as MeasurementHub).log.also { MeasurementHub.checkInitialized(it) }.info
            }
        }

        // Up to three list items are passed: one or two go before the message, three go after it
        // through format, and more than three are dropped so only the message is written.
        when (list.size) {
            0 -> writer.message(message)
            1 -> writer.messageWithArg(list[0], message)
            2 -> writer.messageWithArgs(list[0], list[1], message)
            3 -> writer.format(message, list[0], list[1], list[2])
            else -> writer.message(message)
        }
    }

    /**
     * Priorities map as -30 to TCF, -20 and 0 to API, -10 to MANIFEST, 30 to INITIALIZATION and
     * any other value to UNSET; for example priority 10 stores UNSET. Any earlier source for the
     * type is overwritten.
     */
    fun setConsent(type: ConsentType, priority: Int) {
        var source: ConsentSource

        when (priority) {
            -30 -> {
                source = ConsentSource.TCF
            }
            -20 -> {
                source = ConsentSource.API
            }
            -10 -> {
                source = ConsentSource.MANIFEST
            }
            0 -> {
                source = ConsentSource.API
            }
            30 -> {
                source = ConsentSource.INITIALIZATION
            }
            else -> {
                source = ConsentSource.UNSET
            }
        }

        (value as EnumMap<ConsentType, ConsentSource>).put(type, source)
    }

    /**
     * Stores the source as given, overwriting any earlier entry for the type.
     */
    fun putConsent(type: ConsentType, source: ConsentSource) {
        (value as EnumMap<ConsentType, ConsentSource>).put(type, source)
    }

    /**
     * A result carrying the request's own code finishes the request and goes to its callback, if
     * any. Any other code is handled by request.kind: 1 reopens the document picker, 2 clears the
     * pending storage request, and any other kind only shows a short toast; the request is then
     * finished.
     */
    fun onDocumentResult(requestCode: Int, document: DocumentFile?) {
        val request = value as DocumentRequest
        if (requestCode == request.requestCode) {
            request.finish()
            request.callback?.onResult(requestCode, document)
            return
        }
        val storage = request.storage
        val activity = storage.launcher.activity as HTMLSourceViewerActivity
        when (request.kind) {
            1 -> {
                val availableMimeTypes = (request.mimeTypes ?: emptySet()).toTypedArray()
                // The pending code is read before reset() and passed to the launch, so the
                // reopened picker uses the same request code.
                val pendingCode = storage.requestCode
                storage.reset()
                val intent = Intent("android.intent.action.OPEN_DOCUMENT")
                intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", false)

                if (availableMimeTypes.size > 1) {
                    intent.setType("*/*").putExtra("android.intent.extra.MIME_TYPES", availableMimeTypes)
                } else {
                    val firstType = if (availableMimeTypes.size == 0) null else availableMimeTypes[0]
                    intent.setType(firstType ?: "*/*")
                }

                storage.prepare(intent, null)
                storage.launcher.launch(pendingCode, intent)
                Toast.makeText(activity, activity.getString(2131886363, DocumentNames.displayName(document, activity)), Toast.LENGTH_LONG).show()
            }
            2 -> {
                StorageAccess.clearPending(storage)
                Toast.makeText(activity, activity.getString(2131886363, DocumentNames.displayName(document, activity)), Toast.LENGTH_LONG).show()
            }
            else -> {
                Toast.makeText(activity, activity.getString(2131886364, DocumentNames.displayName(document, activity)), Toast.LENGTH_SHORT).show()
            }
        }

        request.finish()
    }

    /**
     * Builds a non-cancelable confirmation dialog for a storage location, with a different message
     * pair for type 3 and a path-formatted message when rootPath is not empty.
     */
    fun showStorageDialog(rootPath: String, uri: Uri?, selectedType: Int, expectedType: Int) {
        val request = value as DocumentRequest
        val storage = request.storage
        // expectedType wins unless it is 4 or already equal; for example selected 2 with expected
        // 3 gives 3, while expected 4 keeps 2.
        val actualType = if (expectedType != 4 && expectedType != selectedType) expectedType else selectedType
        val message = if (rootPath.isEmpty()) {
            val host = storage.launcher.activity
            val resId: Int
            if (actualType == 3) {
                resId = 2131886361
            } else {
                resId = 2131886359
            }

            (host as HTMLSourceViewerActivity).getString(resId)
        } else {
            val host = storage.launcher.activity
            val resId: Int
            if (actualType == 3) {
                resId = 2131886362
            } else {
                resId = 2131886360
            }

            (host as HTMLSourceViewerActivity).getString(resId, rootPath)
        }

        // Cancel runs DialogAction(1, request); OK runs ConfirmAction with the uri and
        // expectedType, not the adjusted type.
        val builder = DialogBuilder(storage.launcher.activity as HTMLSourceViewerActivity)
        val params = builder.params
        params.cancelable = false
        params.message = message
        val cancelAction = DialogAction(1, request)
        params.negativeButtonText = params.context.getText(android.R.string.cancel)
        params.negativeButtonListener = cancelAction
        val confirmAction = ConfirmAction(request, uri, expectedType)
        params.positiveButtonText = params.context.getText(android.R.string.ok)
        params.positiveButtonListener = confirmAction
        builder.create().show()
    }

    companion object {
        /**
         * Kinds not listed, kind 1 among them, get an empty consent EnumMap. Kind 15 starts its
         * cell at Uninitialized, so the first setState replaces it outright.
         */
        private fun defaultValue(kind: Int): Any? {
            return when (kind) {
                6 -> CountDownLatch(1)
                9 -> HashMap<Any?, Any?>()
                10 -> Handler(Looper.getMainLooper())
                14 -> {
                    ConcurrentHashMap<Any?, Any?>()
                }
                15 -> StateCell(Uninitialized)
                25 -> IntArray(2)
                else -> EnumMap<ConsentType, ConsentSource>(ConsentType::class.java)
            }
        }

        /**
         * Kind 7 keeps the given context inside ContextBound; every other kind keeps only the
         * application context, and a null context or null application context fails the Require
         * checks.
         */
        private fun contextValue(context: Context, kind: Int): Any? {
            return when (kind) {
                7 -> ContextBound(context)
                else -> {
                    Require.notNull(context)
                    val applicationContext = context.applicationContext
                    Require.notNull(applicationContext)
                    applicationContext
                }
            }
        }

        /**
         * Rejects null with a NullPointerException and uses kind 17, so get() returns the same
         * instance back.
         */
        @JvmStatic
        fun of(o: Any?): TaggedHolder {
            if (o == null) {
                throw NullPointerException("instance cannot be null")
            }
            return TaggedHolder(17, o)
        }
    }
}
