/*
 * Extends Paging with a list of trade entries whose Items are Parcelable, with their fields
 * written to and read from a Parcel in one fixed order.
 */
package com.telbetra.oil.data.model

import android.os.Parcel
import android.os.Parcelable

class OilTradeRecord : Paging() {

    var tradelist: List<Item>? = null

    class Item : Parcelable {

        var transid: String? = null
        var litreNum: String? = null
        var fromusername: String? = null
        var fromtjid: String? = null
        var totjid: String? = null
        var tradetime: String? = null
        var tradeName: String? = null
        var memo: String? = null
        var tradeType: Int = 0
        var username: String? = null

        constructor()

        /**
         * Reads fields in exactly the order writeToParcel writes them, tradeName first and
         * tradeType as the only int; changing one side alone shifts every later value.
         */
        constructor(`in`: Parcel) {
            tradeName = `in`.readString()
            fromusername = `in`.readString()
            fromtjid = `in`.readString()
            transid = `in`.readString()
            totjid = `in`.readString()
            litreNum = `in`.readString()
            memo = `in`.readString()
            tradeType = `in`.readInt()
            tradetime = `in`.readString()
            username = `in`.readString()
        }

        /**
         * When dest is null, every call is skipped and nothing is written.
         */
        override fun writeToParcel(dest: Parcel?, flags: Int) {
            dest?.writeString(tradeName)
            dest?.writeString(fromusername)
            dest?.writeString(fromtjid)
            dest?.writeString(transid)
            dest?.writeString(totjid)
            dest?.writeString(litreNum)
            dest?.writeString(memo)
            dest?.writeInt(tradeType)
            dest?.writeString(tradetime)
            dest?.writeString(username)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Named CREATOR so Android's Parcelable handling can find it and rebuild Items; newArray
         * fills with nulls, so size 3 gives [null, null, null].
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
