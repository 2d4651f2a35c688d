/*
 * Envelope every Api response is parsed into: result code, message and payload.
 */
package com.telbetra.oil.net

open class ResponseBody<T> {
    var code: Int = 0
    var msg: String? = null
    var data: T? = null
}
