/*
 * Sequence view whose iterator() always hands back the one wrapped iterator.
 */
package app.util

class IteratorSequence<out T>(@JvmField val source: Iterator<T>) : Sequence<T> {
    override fun iterator(): Iterator<T> = source
}
