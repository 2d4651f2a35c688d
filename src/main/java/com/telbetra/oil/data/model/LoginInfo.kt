/*
 * Decodes a login response in a set order: secretkey is decrypted, that key is stored in the
 * SecretKey singleton and used to decode info, and fields of the resulting JSON are copied into
 * AccountManager.
 */
package com.telbetra.oil.data.model

import com.telbetra.oil.app.AccountManager
import com.telbetra.oil.net.BodyEncodeDecodeUtils
import com.telbetra.oil.net.SecretKey
import org.json.JSONException
import org.json.JSONObject

open class LoginInfo {

    var secretkey: String? = null
    var info: String? = null
    var decodeSecretKey: String? = null
    var decodeInfo: String? = null

    // Decrypts the session key, then the account info, and stores the account fields in AccountManager.
    @Throws(JSONException::class)
    fun decodeData() {
        decodeSecretKey = BodyEncodeDecodeUtils.decrypt(secretkey)

        // Must run after decodeSecretKey is assigned, because decodeInfo reads the key back from
        // SecretKey.
        decodeInfo()
        val jsonObject = JSONObject(decodeInfo!!)
        // optString yields an empty string for a missing key, so absent fields set AccountManager
        // values to empty instead of throwing.
        AccountManager.getInstance().id = jsonObject.optString("tjid")
        AccountManager.getInstance().setName(jsonObject.optString("name"))
        AccountManager.getInstance().idCard = jsonObject.optString("idcard")
        AccountManager.getInstance().mobile = jsonObject.optString("mobile")

    }

    private fun decodeInfo() {
        SecretKey.getInstance().secretKey = decodeSecretKey
        decodeInfo = BodyEncodeDecodeUtils.decodeAndDecryptByBase64AndDes3(SecretKey.getInstance().secretKey, info)
    }
}
