/*
 * Rx error action that only prints each throwable's stack trace.
 */
package app.goods.detail

import rx.functions.Action1

object ErrorLogger : Action1<Throwable> {
    override fun call(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
