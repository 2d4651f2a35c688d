/*
 * Holds a price value as a nullable string.
 */
package com.telbetra.oil.data.model

class OilPrice {

    var price: String? = null
}
