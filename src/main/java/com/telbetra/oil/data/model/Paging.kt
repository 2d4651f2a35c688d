/*
 * Base model carrying two paging counts, both 0 until assigned.
 */
package com.telbetra.oil.data.model

open class Paging {

    var total: Int = 0
    var totalcount: Int = 0
}
