/*
 * Array-backed binary min-heap ordered by compareTo. Slot i has children 2i+1 and 2i+2, and swap
 * keeps every element's heapIndex equal to its slot, so any element can be removed directly
 * through removeAt(heapIndex).
 */
package app.heap

class PriorityHeap<T> where T : HeapNode, T : Comparable<in T> {
    @JvmField
    var items: Array<T?>? = null

    @Volatile
    private var _size: Int = 0

    fun isEmpty(): Boolean = _size == 0

    fun add(item: T) {
        item.heap = this
        if (items == null) {
            items = arrayOfNulls<HeapNode?>(4) as Array<T?>
        } else if (_size >= items!!.size) {
            // Capacity starts at 4 and doubles when full: the fifth add grows the array to 8, the
            // ninth to 16.
            items = items!!.copyOf(_size shl 1)
        }
        items!![_size++] = item
        item.heapIndex = (_size - 1)
        siftUp(_size - 1)
    }

    fun peek(): T? = items?.get(0)

    fun poll(): T? = synchronized(this) { if (_size > 0) removeAt(0) else null }

    fun removeAt(i: Int): T? {
        var i = i
        val delete = items!![i]
        _size--

        if (i < _size) {
            var i2: Int
            // Move the last element into the freed slot, then restore heap order
            swap(i, _size)

            val i3 = (i - 1) / 2
            // The moved element is compared with its parent. For example, removing slot 1 from
            // five items moves slot 4 into slot 1; unless it is smaller than slot 0, it sinks
            // toward the smaller child.
            if (i <= 0 || items!![i]!! >= items!![i3]!!) {
                while (i * 2 + 1 < _size) {
                    i2 = i * 2 + 1
                    if (i2 + 1 < _size && items!![i2 + 1]!! < items!![i2]!!) {
                        i2++
                    }
                    if (items!![i]!! <= items!![i2]!!) {
                        break
                    }
                    swap(i, i2)
                    i = i2
                }
            } else {
                swap(i, i3)
                siftUp(i3)
            }
        }

        // The removed node is detached, so it reports no heap and index -1.
        delete!!.heap = null
        delete.heapIndex = (-1)
        items!![_size] = null
        return delete
    }

    fun siftUp(pos: Int) {
        var pos = pos
        while (pos > 0 && items!![(pos - 1) / 2]!! > items!![pos]!!) {
            swap(pos, (pos - 1) / 2)
            pos = (pos - 1) / 2
        }
    }

    fun swap(i: Int, j: Int) {
        val tmp = items!![i]
        items!![i] = items!![j]
        items!![j] = tmp

        items!![i]!!.heapIndex = i
        items!![j]!!.heapIndex = j
    }
}
