/*
 * Holds an overall bind flag and a nullable list of card entries, each with its own bind flag and
 * bank details.
 */
package com.telbetra.oil.data.model

class BindCard {

    var bind: Boolean = false
    var cardInfoList: List<CardItem>? = null

    class CardItem {

        var bankname: String? = null
        var bind: Boolean = false
        var bankaccountno: String? = null
        var imageurl: String? = null
        var bindtime: String? = null
    }
}
