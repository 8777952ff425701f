/*
 * A one-field mutable box; value is null until someone assigns it.
 */
package app.util;

/**
 * Holds a value that a callback built before it reads later.
 */
public final class ResultHolder<T> {
    public T value;
}
