/*
 * Contract letting an element record its slot and owning heap.
 */
package app.heap

interface HeapNode {
    var heapIndex: Int
    var heap: PriorityHeap<*>?
}
