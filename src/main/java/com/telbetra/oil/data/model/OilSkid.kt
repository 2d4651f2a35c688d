/*
 * Extends Paging with a rows list of Item entries; the list and every Item field have private
 * setters, so code outside these classes can read them but cannot assign them.
 */
package com.telbetra.oil.data.model

class OilSkid : Paging() {

    var rows: List<Item>? = null
        private set

    /**
     * Each field starts null and stays null unless it is set from within Item.
     */
    class Item {

        var cardId: String? = null
            private set
        var skidName: String? = null
            private set
        var photourl: String? = null
            private set
        var memberId: String? = null
            private set
        var agentId: String? = null
            private set
        var ownerId: String? = null
            private set
        var agentName: String? = null
            private set
        var agentPhone: String? = null
            private set
        var address: String? = null
            private set
        var mobile: String? = null
            private set
        var createdDate: String? = null
            private set
    }
}
