/*
 * Pairs each oil ticket trade kind with a numeric code, 1 to 3, and a display message.
 */
package com.telbetra.oil.data.type

enum class OilTradeType(val code: Int, val message: String) {
    CZ(1, "油票充值"),
    JY(2, "加油"),
    ZC(3, "油票转出");
}
