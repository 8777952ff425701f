/*
 * Declares an abstract subtype of AbstractDispatcher that adds no members of its own.
 */
package app.handler

import b8.AbstractDispatcher

abstract class MainDispatcher : AbstractDispatcher()
