/*
 * Adapts Retrofit's Callback to two simpler callbacks: onResponse(code, msg, data) runs only when
 * HTTP succeeds, a body exists and its code equals CODE.SUCCESS; every other outcome goes to
 * onFailure(code, msg).
 */
package com.telbetra.oil.net

import org.json.JSONException

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

interface NetCallback<T>: Callback<ResponseBody<T>> {
    @Throws(JSONException::class)
    fun onResponse(code: Int, msg: String?, data: T?)

    fun onFailure(code: Int, msg: String?)

    override fun onResponse(call: Call<ResponseBody<T>>?, response: Response<ResponseBody<T>>?) {
        // A body code other than 1, such as 3, passes the server's code and message; HTTP errors
        // pass the status and error body text.
        if (response!!.isSuccessful) {
            val res = response.body()
            if (res != null) {
                val code = res.code
                val msg = res.msg
                if (code == CODE.SUCCESS.code) {
                    val data = res.data
                    onResponse(code, msg, data)
                } else {
                    onFailure(code, msg)
                }
            } else {  //other reason
                var code = response.code()
                var errMsg = response.errorBody()?.string()
                onFailure(code, errMsg)
            }
        } else {
            var code = response.code()
            var errMsg = response.errorBody()?.string()
            onFailure(code, errMsg)
        }
    }

    override fun onFailure(call: Call<ResponseBody<T>>?, t: Throwable?) {
        // Network or conversion errors have no HTTP status, so -999 is reported with the exception
        // message.
        onFailure(-999, t?.message)
    }
}
