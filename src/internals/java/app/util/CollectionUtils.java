/*
 * Copies the elements of an ItemSequence, in iteration order, into a new list and returns it
 * through ShaderHandles.toReadOnlyList.
 */
package app.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import modules.ShaderHandles;

public final class CollectionUtils extends CollectionUtilsBase {

  public static final List toList(ItemSequence iterable) {
    ArrayList<Object> list = new ArrayList<Object>();

    // The update clause both advances the iterator and appends each element, so the body is empty.
    for(Iterator iterator = iterable.iterator(); iterator.hasNext(); list.add(iterator.next())) {
    }

    return ShaderHandles.toReadOnlyList(list);
  }
}
