// Stand-in for Cloud Firestore (com.google.firebase:firebase-firestore, not served here): a small
// in-memory client and server in one. Data lives as long as the FirebaseApp it belongs to (one
// process, one test). Only the members the app calls exist. Results are play-services Tasks, whose
// listeners run on the main thread; snapshot listeners fire at once and again, on the main thread,
// after every write that changes their result.
package com.google.firebase.firestore

import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseException
import java.util.UUID

class FirebaseFirestore private constructor() {
    /** collection path -> document id -> fields (numbers stored as Long and Double). */
    private val store = LinkedHashMap<String, LinkedHashMap<String, Map<String, Any?>>>()
    private val watchers = mutableListOf<Watcher>()
    private val main = Handler(Looper.getMainLooper())

    fun collection(collectionPath: String) = CollectionReference(this, collectionPath)

    fun batch() = WriteBatch(this)

    @Synchronized
    internal fun read(path: String, id: String): Map<String, Any?>? = store[path]?.get(id)

    @Synchronized
    internal fun readAll(path: String): List<Pair<String, Map<String, Any?>>> =
        store[path]?.map { it.key to it.value } ?: emptyList()

    /** Applies every write of one commit, then wakes the listeners whose result changed. */
    internal fun commit(writes: List<Write>): Task<Void> {
        synchronized(this) {
            for (w in writes) {
                if (w.kind == Write.Kind.UPDATE && read(w.ref.path, w.ref.id) == null) {
                    return Tasks.forException(FirebaseFirestoreException(
                        "No document to update: ${w.ref.path}/${w.ref.id}", FirebaseFirestoreException.Code.NOT_FOUND))
                }
            }
            for (w in writes) {
                val docs = store.getOrPut(w.ref.path) { LinkedHashMap() }
                when (w.kind) {
                    Write.Kind.DELETE -> docs.remove(w.ref.id)
                    Write.Kind.SET -> docs[w.ref.id] = normalize(w.data) as Map<String, Any?>
                    Write.Kind.MERGE, Write.Kind.UPDATE -> {
                        val old = docs[w.ref.id] ?: emptyMap()
                        // Merge and update replace top-level fields whole, so a nested map
                        // replaces the stored one. Firestore's set with merge merges nested maps
                        // field by field.
                        docs[w.ref.id] = old + (normalize(w.data) as Map<String, Any?>)
                            .mapValues { (field, value) -> if (value is FieldValue) value.applyTo(old[field]) else value }
                    }
                }
            }
            watchers.toList()
        }.forEach { it.wake() }
        return Tasks.forResult(null)
    }

    internal fun <T> watch(compute: () -> T, key: (T) -> Any?, listener: EventListener<T>): ListenerRegistration {
        val watcher = Watcher { w ->
            val value = compute()
            val k = key(value)
            if (!w.delivered || k != w.last) {
                w.delivered = true
                w.last = k
                listener.onEvent(value, null)
            }
        }
        synchronized(this) { watchers.add(watcher) }
        watcher.wake()
        return ListenerRegistration {
            watcher.removed = true
            synchronized(this) { watchers.remove(watcher) }
        }
    }

    private inner class Watcher(val deliver: (Watcher) -> Unit) {
        var delivered = false
        var last: Any? = null
        @Volatile var removed = false
        fun wake() { main.post { if (!removed) deliver(this) } }
    }

    internal class Write(val kind: Kind, val ref: DocumentReference, val data: Map<String, Any?>) {
        enum class Kind { SET, MERGE, UPDATE, DELETE }
    }

    companion object {
        private var app: FirebaseApp? = null
        private var instance: FirebaseFirestore? = null

        /** One database per FirebaseApp: a new app (a new process, a new test) starts empty. */
        @JvmStatic
        @Synchronized
        fun getInstance(): FirebaseFirestore {
            val current = FirebaseApp.getInstance()
            if (current !== app || instance == null) {
                app = current
                instance = FirebaseFirestore()
            }
            return instance!!
        }

        internal fun normalize(value: Any?): Any? = when (value) {
            is Int, is Short, is Byte -> (value as Number).toLong()
            is Float -> value.toDouble()
            is Map<*, *> -> LinkedHashMap<String, Any?>().apply { value.forEach { (k, v) -> put(k.toString(), normalize(v)) } }
            is Collection<*> -> value.map { normalize(it) }
            is Array<*> -> value.map { normalize(it) }
            else -> value
        }
    }
}

fun interface EventListener<T> {
    fun onEvent(value: T?, error: FirebaseFirestoreException?)
}

fun interface ListenerRegistration {
    fun remove()
}

class FirebaseFirestoreException(message: String, val code: Code) : FirebaseException(message) {
    enum class Code { NOT_FOUND }
}

/** A value the server works out at the write, from the field's value then: here only increment. */
class FieldValue private constructor(private val by: Long) {
    /**
     * A stored Double is cut to a Long here, so 2.5 incremented by 1 gives 3. In Firestore,
     * incrementing a double field gives 3.5.
     */
    internal fun applyTo(current: Any?): Long = ((current as? Number)?.toLong() ?: 0L) + by

    companion object {
        @JvmStatic
        fun increment(l: Long) = FieldValue(l)
    }
}

class SetOptions private constructor() {
    companion object {
        private val MERGE = SetOptions()
        @JvmStatic
        fun merge() = MERGE
    }
}

open class Query internal constructor(
    internal val db: FirebaseFirestore,
    internal val path: String,
    private val filters: List<Pair<String, (Any?) -> Boolean>> = emptyList(),
    private val orders: List<Pair<String, Direction>> = emptyList(),
    private val max: Long = -1,
    private val after: DocumentSnapshot? = null
) {
    enum class Direction { ASCENDING, DESCENDING }

    private fun copy(
        filters: List<Pair<String, (Any?) -> Boolean>> = this.filters,
        orders: List<Pair<String, Direction>> = this.orders,
        max: Long = this.max,
        after: DocumentSnapshot? = this.after
    ) = Query(db, path, filters, orders, max, after)

    /**
     * Null field values never pass any filter here, so whereEqualTo(field, null) matches nothing.
     * In Firestore it matches documents whose field is null.
     */
    private fun where(field: String, test: (Any) -> Boolean) =
        copy(filters = filters + (field to { v: Any? -> v != null && test(v) }))

    fun whereEqualTo(field: String, value: Any?): Query = where(field) { same(it, value) }

    fun whereArrayContains(field: String, value: Any): Query =
        where(field) { it is List<*> && it.any { e -> same(e, value) } }

    fun whereLessThanOrEqualTo(field: String, value: Any): Query =
        where(field) { comparable(it, value) && compare(it, value) <= 0 }

    fun whereGreaterThan(field: String, value: Any): Query =
        where(field) { comparable(it, value) && compare(it, value) > 0 }

    @JvmOverloads
    fun orderBy(field: String, direction: Direction = Direction.ASCENDING): Query =
        copy(orders = orders + (field to direction))

    fun limit(limit: Long): Query = copy(max = limit)

    fun startAfter(snapshot: DocumentSnapshot): Query = copy(after = snapshot)

    fun get(): Task<QuerySnapshot> = Tasks.forResult(run())

    fun addSnapshotListener(listener: EventListener<QuerySnapshot>): ListenerRegistration =
        db.watch(::run, { s -> s.documents.map { it.id to it.data } }, listener)

    /** Documents are ordered by the orderBy fields, then by id, as Firestore does. */
    private val order = Comparator<Pair<String, Map<String, Any?>>> { a, b ->
        for ((field, dir) in orders) {
            val c = compare(a.second[field], b.second[field])
            if (c != 0) return@Comparator if (dir == Direction.ASCENDING) c else -c
        }
        a.first.compareTo(b.first)
    }

    internal fun run(): QuerySnapshot {
        var docs = db.readAll(path)
            .filter { (_, data) -> filters.all { (field, test) -> test(data[field]) } }
            .filter { (_, data) -> orders.all { data[it.first] != null } }
            .sortedWith(order)
        after?.let { cursor ->
            val at = cursor.id to (cursor.data ?: emptyMap())
            docs = docs.filter { order.compare(it, at) > 0 }
        }
        if (max >= 0) docs = docs.take(max.toInt())
        return QuerySnapshot(docs.map { (id, data) -> QueryDocumentSnapshot(DocumentReference(db, path, id), data) })
    }

    private companion object {
        fun same(a: Any?, b: Any?): Boolean =
            if (a is Number && b is Number) a.toDouble() == b.toDouble() else FirebaseFirestore.normalize(b) == a

        fun comparable(a: Any, b: Any) = (a is Number && b is Number) || (a is String && b is String)

        fun rank(v: Any?) = when (v) { null -> 0; is Boolean -> 1; is Number -> 2; is String -> 3; else -> 4 }

        fun compare(a: Any?, b: Any?): Int = when {
            a is Number && b is Number -> a.toDouble().compareTo(b.toDouble())
            a is String && b is String -> a.compareTo(b)
            a is Boolean && b is Boolean -> a.compareTo(b)
            else -> rank(a) - rank(b)
        }
    }
}

class CollectionReference internal constructor(db: FirebaseFirestore, path: String) : Query(db, path) {
    fun document(documentPath: String) = DocumentReference(db, path, documentPath)

    fun document() = DocumentReference(db, path, UUID.randomUUID().toString().replace("-", "").take(20))

    fun add(data: Map<String, Any?>): Task<DocumentReference> {
        val ref = document()
        return ref.set(data).continueWith { ref }
    }
}

class DocumentReference internal constructor(
    private val db: FirebaseFirestore,
    internal val path: String,
    val id: String
) {
    fun get(): Task<DocumentSnapshot> = Tasks.forResult(snapshot())

    fun set(data: Map<String, Any?>): Task<Void> = db.commit(listOf(FirebaseFirestore.Write(FirebaseFirestore.Write.Kind.SET, this, data)))

    fun set(data: Map<String, Any?>, options: SetOptions): Task<Void> =
        db.commit(listOf(FirebaseFirestore.Write(FirebaseFirestore.Write.Kind.MERGE, this, data)))

    fun update(data: Map<String, Any?>): Task<Void> =
        db.commit(listOf(FirebaseFirestore.Write(FirebaseFirestore.Write.Kind.UPDATE, this, data)))

    /**
     * A dotted name such as "a.b" becomes a top-level field with that literal name. Firestore's
     * update treats it as a path into a nested map.
     */
    fun update(field: String, value: Any?, vararg moreFieldsAndValues: Any?): Task<Void> =
        update(pairs(field, value, moreFieldsAndValues))

    fun delete(): Task<Void> = db.commit(listOf(FirebaseFirestore.Write(FirebaseFirestore.Write.Kind.DELETE, this, emptyMap())))

    fun addSnapshotListener(listener: EventListener<DocumentSnapshot>): ListenerRegistration =
        db.watch(::snapshot, { it.data }, listener)

    private fun snapshot() = DocumentSnapshot(this, db.read(path, id))

    internal companion object {
        fun pairs(field: String, value: Any?, more: Array<out Any?>): Map<String, Any?> {
            val map = linkedMapOf(field to value)
            for (i in more.indices step 2) map[more[i] as String] = more.getOrNull(i + 1)
            return map
        }
    }
}

class WriteBatch internal constructor(private val db: FirebaseFirestore) {
    private val writes = mutableListOf<FirebaseFirestore.Write>()

    fun update(ref: DocumentReference, field: String, value: Any?, vararg moreFieldsAndValues: Any?): WriteBatch {
        writes.add(FirebaseFirestore.Write(FirebaseFirestore.Write.Kind.UPDATE, ref, DocumentReference.pairs(field, value, moreFieldsAndValues)))
        return this
    }

    fun delete(ref: DocumentReference): WriteBatch {
        writes.add(FirebaseFirestore.Write(FirebaseFirestore.Write.Kind.DELETE, ref, emptyMap()))
        return this
    }

    fun commit(): Task<Void> = db.commit(writes.toList())
}

open class DocumentSnapshot internal constructor(
    val reference: DocumentReference,
    /** The fields, or null when the document does not exist. */
    val data: Map<String, Any?>?
) {
    val id: String get() = reference.id

    fun exists() = data != null

    /**
     * Only a literal top-level key is looked up, while Firestore's get also follows dotted paths
     * into nested maps.
     */
    fun get(field: String): Any? = data?.get(field)

    fun getString(field: String): String? = get(field) as? String

    fun getLong(field: String): Long? = (get(field) as? Number)?.toLong()

    fun getBoolean(field: String): Boolean? = get(field) as? Boolean

    /** Fills a class with a no-argument constructor (a Kotlin data class with defaults) field by field. */
    fun <T> toObject(valueType: Class<T>): T? {
        val fields = data ?: return null
        val obj = valueType.getDeclaredConstructor().newInstance()
        var type: Class<*>? = valueType
        while (type != null && type != Any::class.java) {
            for (f in type.declaredFields) {
                if (java.lang.reflect.Modifier.isStatic(f.modifiers) || !fields.containsKey(f.name)) continue
                val v = fields[f.name] ?: continue
                f.isAccessible = true
                // A null or unconvertible value leaves the constructor's default in place.
                // Firestore's mapper writes the null, or throws on a value it cannot convert.
                f.set(obj, convert(v, f.type) ?: continue)
            }
            type = type.superclass
        }
        return obj
    }

    private fun convert(v: Any, to: Class<*>): Any? = when {
        to == Int::class.javaPrimitiveType || to == Int::class.javaObjectType -> (v as? Number)?.toInt()
        to == Long::class.javaPrimitiveType || to == Long::class.javaObjectType -> (v as? Number)?.toLong()
        to == Double::class.javaPrimitiveType || to == Double::class.javaObjectType -> (v as? Number)?.toDouble()
        to == Float::class.javaPrimitiveType || to == Float::class.javaObjectType -> (v as? Number)?.toFloat()
        to == Boolean::class.javaPrimitiveType || to == Boolean::class.javaObjectType -> v as? Boolean
        to == String::class.java -> v as? String
        else -> v.takeIf { to.isInstance(it) }
    }
}

class QueryDocumentSnapshot internal constructor(reference: DocumentReference, data: Map<String, Any?>) :
    DocumentSnapshot(reference, data)

class QuerySnapshot internal constructor(val documents: List<QueryDocumentSnapshot>) : Iterable<QueryDocumentSnapshot> {
    val isEmpty: Boolean get() = documents.isEmpty()

    fun size() = documents.size

    override fun iterator() = documents.iterator()

    fun <T> toObjects(clazz: Class<T>): List<T> = documents.mapNotNull { it.toObject(clazz) }
}
