/*
 * Holds account balance fields as nullable strings that start as null.
 */
package com.telbetra.oil.data.model

class AccountBalance {

    var tjid: String? = null
    var name: String? = null
    var frizen: String? = null
    var balance: String? = null
    var oil: String? = null
}
