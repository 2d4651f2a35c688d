/*
 * Holds a trade summary with totals, a year, a month and a list of Parcelable trade entries whose
 * fields pass through a Parcel in one fixed order.
 */
package com.telbetra.oil.data.model

import android.os.Parcel
import android.os.Parcelable

class TradeRecord {

    var totalcount: Int = 0
    var totalin: String? = null
    var totalout: String? = null
    var year: String? = null
    var month: String? = null
    var tradelist: List<Item>? = null

    class Item : Parcelable {

        var id: String? = null
        var tradename: String? = null
        var transid: String? = null
        var outertradeid: String? = null
        var tradetime: String? = null
        var memo: String? = null
        var money: Int = 0
        var username: String? = null
        var tradetjid: String? = null

        /**
         * Writes id through tradetjid with money as the only int; the Parcel constructor must read
         * in this same order or later fields receive the wrong values.
         */
        override fun writeToParcel(dest: Parcel?, flags: Int) {
            dest?.writeString(id)
            dest?.writeString(tradename)
            dest?.writeString(transid)
            dest?.writeString(outertradeid)
            dest?.writeString(tradetime)
            dest?.writeString(memo)
            dest?.writeInt(money)
            dest?.writeString(username)
            dest?.writeString(tradetjid)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Leaves every string null and money at 0.
         */
        constructor()

        constructor(`in`: Parcel) {
            id = `in`.readString()
            tradename = `in`.readString()
            transid = `in`.readString()
            outertradeid = `in`.readString()
            tradetime = `in`.readString()
            memo = `in`.readString()
            money = `in`.readInt()
            username = `in`.readString()
            tradetjid = `in`.readString()
        }

        /**
         * CREATOR is the name Android looks up to rebuild an Item from a Parcel; newArray returns
         * a null-filled array of the requested size.
         */
        companion object CREATOR : Parcelable.Creator<Item> {
            override fun createFromParcel(parcel: Parcel): Item {
                return Item(parcel)
            }

            override fun newArray(size: Int): Array<Item?> {
                return arrayOfNulls(size)
            }
        }
    }
}
