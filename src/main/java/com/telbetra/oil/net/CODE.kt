/*
 * Result codes compared with ResponseBody.code; NetCallback treats only SUCCESS as success.
 */
package com.telbetra.oil.net

enum class CODE(val code: Int, val message: String){
    SUCCESS(1, "操作成功"),
    NOT_BINDING_BANK_CODE(3, "没绑定银行卡")
}
