/*
 * Pairs fixed-size value and callback arrays with a count for an owner.
 */
package app.heap

import app.tasks.ShaderHandles
import app.context.Owner

class SlotTable(val owner : Owner, size : Int) {
     val values: Array<Any?> = arrayOfNulls(size)
     val callbacks: Array<ShaderHandles<Any>?> = arrayOfNulls(size)
    var count = 
        0 }
