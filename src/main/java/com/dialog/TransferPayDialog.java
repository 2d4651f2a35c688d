/*
 * Runs the payment transfer flow from an Activity. It checks the view's fields, asks for
 * confirmation and sends the transfer request. If the request fails and the result reports that
 * transfers are not opened, it offers to open them. Opening can require a password change first,
 * and that change then retries the open request. Every step is shown as its own AlertDialog or
 * toast, and the steps are chained only through button clicks and CommAsyncTask callbacks. The one
 * piece of state they share is changedPassword.
 */
package com.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.galtenia.tapp.R;
import com.galtenia.tapp.comp.CommAsyncTask;
import com.galtenia.tapp.view.iview.ITransferPayView;
import com.galtenia.wall.remote.ParamMap;

public class TransferPayDialog {
    private Activity context;
    private final ITransferPayView iTransferPayView;
    /**
     * Holds the new payment password after a successful change and is null until then. Once set,
     * it is sent as oldpwd in place of the view's password on any later change made through this
     * same instance.
     */
    private String changedPassword;

    public TransferPayDialog(Activity context, ITransferPayView iTransferPayView) {
        this.context = context;
        this.iTransferPayView = iTransferPayView;
    }

    /**
     * Checks the account, then the amount, then the payment password, and shows a toast only for
     * the first empty one. For example, an empty account and an empty amount show just the account
     * message. The note and the user name are not checked.
     */
    public boolean checkOk() {
        boolean isOk = false;
        if (TextUtils.isEmpty(iTransferPayView.getAccount())) {
            Toast.makeText(context, "转入账号不能为空", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(iTransferPayView.getMoney())) {
            Toast.makeText(context, "转账金额不能为空", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(iTransferPayView.getPassword())) {
            Toast.makeText(context, "支付密码不能为空", Toast.LENGTH_LONG).show();
        } else {
            isOk = true;
        }
        return isOk;
    }

    /**
     * Does nothing when validation fails. Otherwise it shows a confirmation with the view's user
     * name, account and amount, and only the positive button sends the transfer.
     */
    public void start() {
        if (checkOk()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogCompat);
            builder.setTitle("是否转账");
            builder.setMessage("姓 名：" + iTransferPayView.getUserName() + "\n" +
                    "会员号：" + iTransferPayView.getAccount() + "\n" +
                    "金 额 (元)：" + iTransferPayView.getMoney());
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // All four values are read from the view again at the moment the button is
                    // pressed, not when the dialog was built.
                    ParamMap params = new ParamMap();
                    params.put("totjid", iTransferPayView.getAccount());
                    params.put("getpwd", iTransferPayView.getPassword());
                    params.put("money", iTransferPayView.getMoney());
                    params.put("memo", iTransferPayView.getNote());
                    new CommAsyncTask(context, "tb.user.swapmoney", new CommAsyncTask.TaskFinishedListener() {
                        @Override
                        public void onFinished(ParamMap params) {
                            iTransferPayView.transferOk();
                        }

                        @Override
                        public void onError(String err) {
                            // The static CommAsyncTask.sResultParam is read at error time. When it
                            // is null, or its isswap is anything other than "0", the error text
                            // goes to the view through transferErr.
                            if (CommAsyncTask.sResultParam != null) {
                                String isSwap = CommAsyncTask.sResultParam.getString("isswap", "");
                                // An isswap of "0" leads to the open-transfer prompt instead of
                                // transferErr. The transfer itself is not retried after opening.
                                if (!TextUtils.isEmpty(isSwap) && isSwap.equals("0")) {
                                    toOpenTransfer();
                                    return;
                                }
                            }
                            iTransferPayView.transferErr(err);
                        }
                    }).setDialogMessage("正在转账，请稍后...").execute(params);
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.show();
        }
    }

    /**
     * Asks whether to open transfers. Only the positive button calls doOpenTransfer, and cancel
     * just closes the dialog.
     */
    private void toOpenTransfer() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogCompat);
        builder.setTitle("是否开通转账");
        builder.setMessage("您尚未开通转账，请选择是否开通");
        builder.setPositiveButton("开通", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                doOpenTransfer();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    /**
     * Inflates the two-field layout and passes both raw texts to updatePassWord on confirm.
     * Emptiness and matching are checked there, not here.
     */
    private void changePassWord() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogCompat);
        builder.setTitle("修改密码，开通转账");
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_transfer_money, null);
        final EditText firstPass = (EditText) view.findViewById(R.id.first_pass);
        final EditText secondPass = (EditText) view.findViewById(R.id.second_pass);
        builder.setView(view);

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                updatePassWord(firstPass.getText().toString(), secondPass.getText().toString());
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    /**
     * Both entries must be non-empty and equal, otherwise a toast is shown and no request is made.
     * The password set by a previous change, or else the view's current password, is sent as oldpwd.
     */
    private void updatePassWord(final String first, final String second) {
        if (!TextUtils.isEmpty(first) && !TextUtils.isEmpty(second)) {
            if (!first.equals(second)) {
                Toast.makeText(context, "两次输入密码不一致，开通转账失败", Toast.LENGTH_LONG).show();
            } else {
                ParamMap params = new ParamMap();
                params.put("oldpwd", changedPassword != null ? changedPassword : iTransferPayView.getPassword());
                params.put("newpwd", first);
                params.put("type", "2");
                new CommAsyncTask(context, "user.index.updatepwd", new CommAsyncTask.TaskFinishedListener() {
                    @Override
                    public void onFinished(ParamMap params) {
                        Toast.makeText(context, "密码修改成功", Toast.LENGTH_LONG).show();
                        // The new password is stored before doOpenTransfer runs, so a second round
                        // of passSimple sends it as oldpwd. The view's password entry is emptied,
                        // so a new transfer attempt takes its password from the view again.
                        changedPassword = first;
                        iTransferPayView.clearPassword();
                        // Repeats the open request after the change. If the server still answers
                        // passSimple "1", the change dialog appears again, so the loop ends only
                        // on a non-simple answer, an error or cancel.
                        doOpenTransfer();
                    }

                    @Override
                    public void onError(String err) {
                        Toast.makeText(context, err, Toast.LENGTH_LONG).show();
                    }
                }).setDialogMessage("正在修改支付密码，请稍后...").execute(params);
            }
        } else {
            Toast.makeText(context, "输入密码为空，开通转账失败", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends tb.user.applySwap with an empty ParamMap. A successful reply with passSimple "1" leads
     * to the password change dialog, any other value leads to a success toast, and errors are only
     * toasted.
     */
    private void doOpenTransfer() {
        ParamMap params = new ParamMap();
        new CommAsyncTask(context, "tb.user.applySwap", new CommAsyncTask.TaskFinishedListener() {
            @Override
            public void onFinished(ParamMap params) {
                // The "" default means a missing passSimple counts as not simple and does not
                // compare as null.
                if (params.getString("passSimple", "").equals("1")) {
                    Toast.makeText(context, "您的密码过于简单，请先修改密码", Toast.LENGTH_LONG).show();
                    changePassWord();
                } else {
                    Toast.makeText(context, "您已开通转账功能", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(String err) {
                Toast.makeText(context, err, Toast.LENGTH_LONG).show();
            }
        }).setDialogMessage("正在开通转账功能，请稍后...").execute(params);
    }
}
