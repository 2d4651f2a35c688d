/*
 * Runs a screen that logs in to the oil service with the username and password passed in the
 * launching Intent, then shows the user's oil balance and today's price, and lets them submit
 * either a litre transfer to another member or an oil-adding trade. onCreate starts the login, and
 * a successful login chains the balance and price queries, each of which hides the content loading
 * bar when it finishes. Submitting the form enqueues a trade built from the input fields; on a
 * response it refreshes the balance and clears the form. Calls held in fields are cancelled when
 * Back is pressed.
 */
package com.telbetra.oil

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.AppCompatButton
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView

import com.telbetra.oil.app.AppToast
import com.telbetra.oil.app.CheckEmptyEdit
import com.telbetra.oil.data.model.AccountBalance
import com.telbetra.oil.data.model.LoginInfo
import com.telbetra.oil.data.model.OilPrice
import com.telbetra.oil.data.model.UserData
import com.telbetra.oil.net.NetCallback
import com.telbetra.oil.net.OilRetrofitClient
import com.telbetra.oil.net.ResponseBody
import com.telbetra.oil.safety.RSAKeyManager
import com.galtenia.tapp.R
import com.tj.app.AppToolbarActivity

import retrofit2.Call

class OilTradeActivity : AppToolbarActivity() {

    /**
     * 是否是加油
     */
    private var isAddOil: Boolean = false

    /**
     * Stores the latest price request so onBackPressed can cancel it; each queryOilPrice call
     * overwrites it.
     */
    private var mOilPriceCall: Call<ResponseBody<OilPrice>>? = null

    /**
     * Cancels each of the four stored calls that exists and is not already cancelled, then runs
     * the default Back handling. Only the latest call of each kind is held, so an earlier call
     * that was replaced in its field is not cancelled here, and queryUser calls are never stored
     * at all.
     */
    override fun onBackPressed() {
        if (mOilPriceCall != null && !mOilPriceCall!!.isCanceled) {
            mOilPriceCall!!.cancel()
        }
        if (mLoginCall != null && !mLoginCall!!.isCanceled) {
            mLoginCall!!.cancel()
        }
        if (mOilTradeCall != null && !mOilTradeCall!!.isCanceled) {
            mOilTradeCall!!.cancel()
        }
        if (mOilBalanceCall != null && !mOilBalanceCall!!.isCanceled) {
            mOilBalanceCall!!.cancel()
        }
        super.onBackPressed()
    }

    /**
     * Set only by oilLogin.
     */
    private var mLoginCall: Call<ResponseBody<LoginInfo>>? = null

    /**
     * Reassigned after login and again after every trade response.
     */
    private var mOilBalanceCall: Call<ResponseBody<AccountBalance>>? = null

    /**
     * Typed as Any because oilTrade ignores the response data and uses only the message.
     */
    private var mOilTradeCall: Call<ResponseBody<Any>>? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_oil_trade)

        // The bar stays visible until the balance or price query finishes or the login fails.
        showContentLoadingProgressBar()

        // Login goes first because the balance and price queries are only started from its success
        // callback.
        oilLogin()

        findViewById<TextView>(R.id.item_detail).setOnClickListener({
            val intent = Intent(this, OilTradeRecordActivity::class.java)
            startActivity(intent)
        })

        // Switches the three field labels and isAddOil together so the labels always match the
        // type that oilTrade will send.
        findViewById<RadioGroup>(R.id.radio_group).setOnCheckedChangeListener({ group, checkedId ->
            when (checkedId) {
                R.id.radio_btn_add_oil -> {
                    isAddOil = true
                    findViewById<TextView>(R.id.lable_account).setText("撬装账号：")
                    findViewById<TextView>(R.id.lable_litre_num).setText("加油升数：")
                    findViewById<TextView>(R.id.lable_user_name).setText("撬装名称：")
                }
                R.id.radio_btn_roll_out -> {
                    isAddOil = false
                    findViewById<TextView>(R.id.lable_account).setText("转入账号：")
                    findViewById<TextView>(R.id.lable_litre_num).setText("转入升数：")
                    findViewById<TextView>(R.id.lable_user_name).setText("会员名称：")
                }
            }
        })
        // The listener is registered first, so this initial check fires it and starts the screen
        // in transfer mode with isAddOil false.
        findViewById<RadioGroup>(R.id.radio_group).check(R.id.radio_btn_roll_out)

        findViewById<AppCompatButton>(R.id.btn_ok).setOnClickListener { _ ->
            oilTrade()
        }

        // Looks up the member only when the account field loses focus with non-empty text. For
        // example, "12345" (5 characters) shows a toast and stops, while "123456" calls queryUser;
        // empty text does nothing.
        findViewById<EditText>(R.id.edit_account).onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                val tjId = findViewById<EditText>(R.id.edit_account).text.toString()
                if (!TextUtils.isEmpty(tjId)) {
                    if (findViewById<EditText>(R.id.edit_account).text.length < 6) {
                        AppToast.show(this@OilTradeActivity, "请输入正确的会员账号")
                        return@OnFocusChangeListener
                    }
                    queryUser(tjId)
                }
            }
        }

        // Any edit clears the looked-up name, so the name shown never belongs to different account
        // text; oilTrade's own setText("") on this field triggers it too.
        findViewById<EditText>(R.id.edit_account).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                findViewById<TextView>(R.id.text_user_name).setText("")
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

    }

    private fun oilTrade() {
        // Judging by how the result is used, a non-null return is a field whose hint becomes the
        // toast, and the trade is not sent.
        val editText = CheckEmptyEdit.checkEmpty(findViewById<EditText>(R.id.edit_account),
                findViewById<EditText>(R.id.edit_litre_num),
                findViewById<EditText>(R.id.edit_pay_password))
        if (editText != null) {
            AppToast.show(this, editText.hint.toString())
            return
        }

        val litreNum = findViewById<EditText>(R.id.edit_litre_num).text.toString()
        val memberId = findViewById<EditText>(R.id.edit_account).text.toString()
        val passWord = findViewById<EditText>(R.id.edit_pay_password).text.toString()
        val remark = findViewById<EditText>(R.id.edit_memo).text.toString()

        // type is 2 when adding oil and 1 when transferring; usertype is always 2. The memo is
        // optional because it is not passed to the empty check.
        val params = mapOf("litreNum" to litreNum,
                "memberId" to memberId,
                "passWord" to passWord,
                "type" to (if (isAddOil) 2 else 1),
                "remark" to remark,
                "usertype" to 2
        )
        // Stored so Back can cancel it; the progress dialog is shown only after the call is built.
        mOilTradeCall = OilRetrofitClient.getInstance().apiService.oilTicketTrade(params)
        showProgressDialog()
        mOilTradeCall?.let {
            it.enqueue(object : NetCallback<Any> {
                // Refreshes the balance, shows the server message, and clears the account, litres
                // and password fields while leaving the memo as it is.
                override fun onResponse(code: Int, message: String?, data: Any?) {
                    hideProgressDialog()
                    queryOilBalance()
                    AppToast.show(this@OilTradeActivity, message)
                    findViewById<EditText>(R.id.edit_account).setText("")
                    findViewById<EditText>(R.id.edit_litre_num).setText("")
                    findViewById<EditText>(R.id.edit_pay_password).setText("")
                }

                override fun onFailure(code: Int, message: String?) {
                    hideProgressDialog()
                    AppToast.show(this@OilTradeActivity, message)
                }
            })
        }
    }

    /**
     * The call is kept only in a local variable, so onBackPressed cannot cancel it.
     */
    private fun queryUser(tjId: String) {
        val queryUser = OilRetrofitClient.getInstance().apiService.queryUser(tjId)
        showProgressDialog()
        queryUser.enqueue(object : NetCallback<UserData> {
            override fun onResponse(code: Int, message: String?, data: UserData?) {
                hideProgressDialog()
                // Shows the member name from the response, reaching it through the nullable data
                // and user values.
                findViewById<TextView>(R.id.text_user_name).setText(data?.user?.name)
            }

            override fun onFailure(code: Int, message: String?) {
                hideProgressDialog()
                AppToast.show(this@OilTradeActivity, message)
                findViewById<TextView>(R.id.text_user_name).setText("")
            }
        })
    }

    /**
     * Runs alongside queryOilBalance after login, and whichever finishes first hides the loading
     * bar.
     */
    private fun queryOilPrice() {
        mOilPriceCall = OilRetrofitClient.getInstance().apiService.queryOilPrice()
        mOilPriceCall?.enqueue(object : NetCallback<OilPrice> {
            override fun onResponse(code: Int, message: String?, data: OilPrice?) {
                hideContentLoadingProgressBar()
                // A null data value is rendered by the string template as the text "null".
                findViewById<TextView>(R.id.text_today_oil_price).text = "今日油价:${data?.price}/升"
            }

            override fun onFailure(code: Int, message: String?) {
                hideContentLoadingProgressBar()
                AppToast.show(this@OilTradeActivity, message)
            }
        })
    }

    /**
     * Called after login and after each trade; in the trade case the loading bar is already
     * hidden, so hiding it again has no visible effect.
     */
    private fun queryOilBalance() {
        mOilBalanceCall = OilRetrofitClient.getInstance().apiService.oilBalance()

        mOilBalanceCall?.enqueue(object : NetCallback<AccountBalance> {
            override fun onResponse(code: Int, message: String?, data: AccountBalance?) {
                hideContentLoadingProgressBar()
                findViewById<TextView>(R.id.text_user).text = "${data?.name}（${data?.tjid}）"
                findViewById<TextView>(R.id.text_user_oil).text = "我的油票：${data?.oil}升"
            }

            override fun onFailure(code: Int, message: String?) {
                hideContentLoadingProgressBar()
                AppToast.show(this@OilTradeActivity, message)
            }
        })
    }

    /**
     * Credentials come from the "username" and "password" Intent extras and are sent under the
     * keys "username" and "userpass", together with the public key from RSAKeyManager.
     */
    private fun oilLogin() {
        val userName = intent.getStringExtra("username")
        val userPassword = intent.getStringExtra("password")

        val map = HashMap<String, String>()
        map["username"] = userName
        map["userpass"] = userPassword
        map.put("publickey", RSAKeyManager.getInstance().publicString)

        mLoginCall = OilRetrofitClient.getInstance().apiService.login(map)

        mLoginCall?.enqueue(object : NetCallback<LoginInfo> {
            override fun onResponse(code: Int, message: String?, data: LoginInfo?) {
                // decodeData runs before the follow-up queries are enqueued.
                data?.decodeData()
                queryOilBalance()
                queryOilPrice()
            }

            // After a failed login only the bar is hidden and the message shown; the balance and
            // price are never fetched, and the screen stays usable without them.
            override fun onFailure(code: Int, message: String?) {
                hideContentLoadingProgressBar()
                AppToast.show(this@OilTradeActivity, message)
            }
        })
    }


    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Inflates the menu before deferring to the superclass for the return value.
        menuInflater.inflate(R.menu.oil_trade,menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // The query item opens OilSiteActivity and consumes the event; a null item or any other
        // item goes to the superclass.
        return if (item != null && item.itemId == R.id.query) {
            val i = Intent(this, OilSiteActivity::class.java)
            startActivity(i)
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }
}
