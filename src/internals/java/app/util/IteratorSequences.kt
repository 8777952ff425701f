package app.util

/**
 * Wraps this iterator in a sequence guarded by [OnceSequence].
 */
fun <T> Iterator<T>.constrainOnce(): Sequence<T> {
    // The shared iterator makes this sequence single-pass; later passes see only leftovers.
    val sequence: Sequence<T> = IteratorSequence(this)
    return if (sequence is OnceSequence<T>) sequence else OnceSequence(sequence)
}
