/*
 * Collects a recipient account, amount, pay password and memo, and submits them as a transfer
 * request through the shared API service. When the account field loses focus holding at least six
 * characters, a lookup request fills in the recipient's name. Any edit to that field clears the
 * name again. Both requests build their encoded body and their headers from one parameter map via
 * RequestDataBuilder, and results arrive through AppCallback. A successful transfer sets RESULT_OK
 * and leaves the screen, so the starting screen can tell that money moved.
 */
package com.tj.niuyun.account.transfer;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.tj.app.AppToolbarActivity;
import com.tj.net.ApiManager;
import com.tj.net.AppCallback;
import com.tj.net.CryptoUtils;
import com.tj.net.RequestDataBuilder;
import com.tj.niuyun.entity.ResponseData;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class AccountTransferActivity extends AppToolbarActivity implements View.OnClickListener {

    private EditText mEditAccount;
    private EditText mEditAmount;
    private EditText mEditPayPassword;
    private EditText mEditMemo;
    private TextView mTextUserName;
    /**
     * Created anew on each submit click and dismissed only by the transfer callback.
     */
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_transfer);
        mEditAccount = (EditText) findViewById(R.id.edit_account);
        mEditAmount = (EditText) findViewById(R.id.edit_amount);
        mEditPayPassword = (EditText) findViewById(R.id.edit_pay_password);
        mEditMemo = (EditText) findViewById(R.id.edit_memo);
        mTextUserName = (TextView) findViewById(R.id.text_user_name);

        findViewById(R.id.btn_submit).setOnClickListener(this);

        // The lookup runs only when focus leaves a non-empty field. For example, "12345" shows the
        // account prompt toast, while "123456" sends a query.
        mEditAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String tjId = mEditAccount.getText().toString();
                    if (!TextUtils.isEmpty(tjId)) {
                        if (tjId.length() < 6) {
                            toast("请输入正确的会员账号");
                        } else {
                            queryUser(tjId);
                        }
                    }
                }
            }
        });
        mEditAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clears the shown name on every edit, so a name from an earlier lookup does not
                // stay next to a different account.
                mTextUserName.setText("");
            }
        });
    }

    /**
     * Sends the account id as "tjid". On success, the payload is passed through CryptoUtils with
     * the key from produceSecretKey() and parsed as JSON, and the "user" object's "name" is shown.
     * On error, the server message is toasted.
     */
    private void queryUser(String tjId) {
        // 添加请求参数
        Map<String, Object> params = RequestDataBuilder.newBaseParams();
        // Every entry must be in the map before encodeData and newHeaders run, since both are
        // computed from this same map.
        params.put("tjid", tjId);
        // 生成加密之后的参数
        String textData = RequestDataBuilder.encodeData(params);
        // 生成headers
        Map<String, String> headers = RequestDataBuilder.newHeaders(params);

        Call<ResponseData<String>> userCall = ApiManager.getApiService().queryUser(headers, textData);
        userCall.enqueue(new AppCallback<String>() {
            @Override
            public void onResponse(String message, String data) {
                hideProgressDialog();
                // 解析数据
                String dataStr = CryptoUtils.decodeAndDecryptByBase64AndDes3(RequestDataBuilder.produceSecretKey(), data);
                // 解析用户名
                try {
                    // A null result becomes an empty string, which JSONObject rejects with a
                    // JSONException, so the label is left as it was. A missing "user" key yields
                    // null and also leaves it unchanged.
                    JSONObject user = new JSONObject(dataStr == null ? "" : dataStr).optJSONObject("user");
                    if (user != null) {
                        // optString gives an empty string when "name" is absent, which blanks the
                        // label.
                        mTextUserName.setText(user.optString("name"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code, String msg) {
                hideProgressDialog();
                toast(msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        String account = mEditAccount.getText().toString();
        if (TextUtils.isEmpty(account)) {
            toast(mEditAccount.getHint());
            return;
        }
        String amount = mEditAmount.getText().toString();
        if (TextUtils.isEmpty(amount)) {
            toast(mEditAmount.getHint());
            return;
        }
        String payPwd = mEditPayPassword.getText().toString();
        if (TextUtils.isEmpty(payPwd)) {
            toast(mEditPayPassword.getHint());
            return;
        }
        String memo = mEditMemo.getText().toString();

        // 添加请求参数
        Map<String, Object> params = RequestDataBuilder.newBaseParams();
        params.put("totjid", account);
        params.put("money", amount);
        params.put("paypwd", payPwd);
        params.put("memo", memo);
        // 生成加密之后的参数
        String textData = RequestDataBuilder.encodeData(params);
        // 生成headers
        Map<String, String> headers = RequestDataBuilder.newHeaders(params);

        Call<ResponseData<String>> call = ApiManager.getApiService().transfer(headers, textData);
        // Touching outside does not close this dialog, so it stays up until the callback dismisses
        // it.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage("请等待");
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
        call.enqueue(new AppCallback<String>() {
            @Override
            public void onResponse(String message, String data) {
                mProgressDialog.dismiss();
                toast(message);
                // 返回数据
                setResult(RESULT_OK);
                onBackPressed();
            }

            @Override
            public void onError(int code, String msg) {
                // On failure the form keeps its values, so the user can correct them and submit
                // again.
                mProgressDialog.dismiss();
                toast(msg);
            }
        });
    }
}
