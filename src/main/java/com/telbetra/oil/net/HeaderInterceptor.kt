/*
 * Adds common headers (version code, app type, timestamp in seconds, random string, interface
 * version) to every request and signs requests marked Encrypt:true. Marked non-POST requests get a
 * sign over the header values alone. Marked POST requests have their body read as text, encrypted
 * with the SecretKey key, replaced, then signed over the header values plus the encrypted body.
 * sign hashes a sorted string of those values and the secret key with MD5.
 */
package com.telbetra.oil.net

import android.text.TextUtils

import com.telbetra.oil.safety.MD5
import com.telbetra.oil.safety.RandomUtils

import java.io.EOFException
import java.nio.charset.Charset
import java.util.HashMap

import okhttp3.Interceptor
import okhttp3.RequestBody
import okhttp3.Response

import okio.Buffer

class HeaderInterceptor : Interceptor {

    /**
     * Fallback charset when the body's content type names none.
     */
    private val UTF8 = Charset.forName("UTF-8") // 字符编码

    override fun intercept(chain: Interceptor.Chain?): Response {
        var request = chain?.request()
        //构建请求添加请求头
        val tamp = System.currentTimeMillis() / 1000
        val random = RandomUtils.getRand(8)
        // These literal values are repeated in sign(); changing one without the other makes the
        // sign disagree with the headers sent.
        var newBuilder = request?.newBuilder()
            ?.header("versioncode", 531.toString())

            ?.header("apptype", 3.toString())
            ?.header("timestamp", tamp.toString())
            ?.header("random", random)
            ?.header("iversion", 2.toString())

        // Only requests declared with Encrypt:true are signed; all others pass with just the
        // common headers.
        if (TextUtils.equals(request?.header("Encrypt"), "true")) {
            // Any method other than POST, PUT included, takes this branch, and its sign covers no
            // body data.
            if (!TextUtils.equals(request?.method(), "POST")) { // get请求在此加入sign
                newBuilder?.removeHeader("Encrypt") // 移除Encrypt
                newBuilder?.header("sign", sign(tamp, random, null))
                return chain!!.proceed(newBuilder?.build())
            }
            // doAfterInterceptRequest
            val requestBody = request?.body()
            val hasRequestBody = requestBody != null
            if (hasRequestBody) {
                // readRequestBody returns null when the first bytes look binary, and that null is
                // what reaches encodeData.
                val requestBodyJson = readRequestBody(requestBody!!)
                val secretKey = SecretKey.getInstance()
                val encodeData = BodyEncodeDecodeUtils.encodeData(secretKey.getSecretKey(), requestBodyJson)
                // The encrypted string replaces the body under the original content type, and the
                // sign below is computed over this encrypted text, not the plain JSON.
                val newRequestBody = RequestBody.create(requestBody.contentType(), encodeData)
                // post请求在此加入sign
                newBuilder?.post(newRequestBody)
                newBuilder?.removeHeader("Encrypt") // 移除Encrypt
                newBuilder?.header("sign", sign(tamp, random, encodeData))
                // doAfterInterceptRequest end
                return chain!!.proceed(newBuilder?.build())
            }
        }
        // Reached by unmarked requests and by marked POST requests without a body; neither gets a
        // sign header.
        return chain!!.proceed(newBuilder?.build())

    }

    /**
     * For a GET, the map holds the five header values and the secret key with no data entry; for a
     * POST the encrypted body is added as data before sorting and hashing.
     */
    private fun sign(tamp: Long, random: String, encodeBody: String?): String {
        val paramsMap = HashMap<String, String>()

        paramsMap["versioncode"] = 531.toString()

        paramsMap["apptype"] = 3.toString()
        paramsMap["timestamp"] = tamp.toString()
        paramsMap["random"] = random
        paramsMap["iversion"] = 2.toString()

        if (encodeBody != null) {
            paramsMap["data"] = encodeBody
        }

        // The secret key is part of the hashed string but is never sent as a header.
        paramsMap["secretkey"] = SecretKey.getInstance().getSecretKey()
        val sign = BodyEncodeDecodeUtils.changeMapToSortedString(paramsMap)
        return MD5.md5(sign)
    }

    /**
     * Copies the body into a buffer, takes the charset from the content type with UTF-8 as
     * fallback, and decodes only if it looks like text.
     */
    private fun readRequestBody(requestBody: RequestBody): String? {
        val buf = Buffer()
        requestBody.writeTo(buf)
        var charset: Charset? = UTF8 // 默认utf8
        val contentType = requestBody.contentType()
        if (contentType != null) {
            charset = contentType.charset(UTF8!!)
        }
        return if (isPlaintext(buf)) {
            buf.readString(charset!!)
        } else {
            null
        }
    }

    private fun isPlaintext(buffer: Buffer): Boolean {
        try {
            val prefix = Buffer()
            // Inspects at most the first 64 bytes; a 10-byte body is copied whole.
            val byteCount = if (buffer.size() < 64) buffer.size() else 64L
            buffer.copyTo(prefix, 0, byteCount)
            var i = 0
            // Checks at most 16 code points; a non-whitespace control character such as NUL marks
            // the body as binary, while tabs and newlines pass.
            while (i < 16) {
                if (prefix.exhausted()) {
                    break
                }
                val codePoint = prefix.readUtf8CodePoint()
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false
                }
                i++
            }
            return true
        } catch (e: EOFException) {
            return false // Truncated UTF-8 sequence.
        }

    }
}
