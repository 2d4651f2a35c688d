/*
 * Lists the user's oil cards and sends a tap on a card to a screen picked by that card's status.
 * During view setup the presenter is asked for the card list. Its reply arrives in myOilCardInfo,
 * which replaces the adapter's data. Tapping a card opens either the application screen, with the
 * card id, status and memo, or the recharge screen, with the whole card item. Three of those
 * launches use request code 10, and a RESULT_OK returned for that code reloads the list. The call
 * button, wired in the view binding, asks for the phone-call permission and then asks the user to
 * confirm before dialing.
 */
package com.galtenia.tapp.refactor.ui.oilcard;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.galtenia.tapp.R;
import com.galtenia.tapp.core.widget.CommomDialog;
import com.galtenia.tapp.refactor.base.activity.BaseMvpActivity;
import com.galtenia.tapp.refactor.network.entity.gson.oilcard.OilCardInfo;
import com.galtenia.tapp.refactor.network.mvp.contract.oilcard.IMyOilcarcd;
import com.galtenia.tapp.refactor.network.mvp.presenter.oilcard.MyOilcardPresenter;
import com.galtenia.tapp.refactor.ui.oilcard.adapter.MyOilCardAdapter;
import com.galtenia.tapp.toolutils.StringUtils;
import com.galtenia.tapp.widget.MyToolBar;

import rx.functions.Action1;

public class MyOilCardActivity extends BaseMvpActivity<IMyOilcarcd.IPresenter> implements IMyOilcarcd.IView, BaseQuickAdapter.OnItemClickListener {

    public static int TYPE = 11;

    MyToolBar toolbar;
    RecyclerView rvOilcard;
    TextView tvCall;
    /**
     * Created on first use in initView. An existing instance is kept, so calling initView again
     * reattaches the same adapter and its data.
     */
    MyOilCardAdapter oilCardAdapter;

    @Override
    protected boolean isExistHead() {
        return false;
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_oilcard_mine;
    }

    @Override
    protected IMyOilcarcd.IPresenter createPresenter() {
        return new MyOilcardPresenter(this);
    }

    @Override
    public void initViews() {
        super.initViews();
        // The reply is handled by myOilCardInfo, which writes into oilCardAdapter. That adapter is
        // created by initView a few lines below.
        mPresenter.getMyOilCard();
        // The chained setters set the title ("oil card") and a right-hand label ("recharge
        // records"). Tapping that label opens OilCardRechargeRecordActivity.
        toolbar.setTitleText("油卡").setTitleRightText("充值记录").setTitleRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyOilCardActivity.this,OilCardRechargeRecordActivity.class));
            }
        });
        initView();
    }

    private void initView() {
        if (oilCardAdapter == null) {
            oilCardAdapter = new MyOilCardAdapter(this);
        }
        rvOilcard.setLayoutManager(new LinearLayoutManager(MyOilCardActivity.this));
        rvOilcard.setAdapter(oilCardAdapter);
        // The activity handles item taps itself in onItemClick.
        oilCardAdapter.setOnItemClickListener(this);
    }

    @Override
    public void myOilCardInfo(OilCardInfo oilCardInfo) {
        // A null reply leaves the current list as it is. Otherwise setNewData replaces the whole
        // list rather than appending to it.
        if (oilCardInfo!=null)
        oilCardAdapter.setNewData(oilCardInfo.getOilCardInfoList());
    }

    /**
     * Runs when tv_call is clicked, through the binding. A denied permission does nothing. When
     * permission is granted, a dialog asks whether to call customer service. Confirm dismisses the
     * dialog and starts ACTION_CALL on the fixed tel: URI. Cancel only dismisses.
     */
    public void onClick() {
        RxPermissions.getInstance(this).request(Manifest.permission.CALL_PHONE).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (aBoolean) {
                     new CommomDialog(MyOilCardActivity.this, new CommomDialog.OnCloseListener() {

                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            dialog.dismiss();
                            Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:0000-12345678"));
                            startActivity(callIntent);

                        }
                    }, new CommomDialog.OnCloseListeners() {
                        @Override
                        public void onClicks(Dialog dialog, boolean confirm) {
                            dialog.dismiss();
                        }
                    }).setTitle("").setContent("是否拨打客服电话").setPositiveButton("确认")
                            .setNegativeButton("取消").show();

                }
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The tapped item is read from the adapter's data list at the clicked position and cast to
        // the list-item bean.
        OilCardInfo.OilCardInfoListBean itempPosition = (OilCardInfo.OilCardInfoListBean)adapter.getData().get(position);
        if (itempPosition!=null) {
            int status = itempPosition.getStatus();
            // The card id and memo pass through StringUtils.isEmetyString before they are put into
            // the extras.
            String cardid = StringUtils.isEmetyString(itempPosition.getCardid());
            String msg = StringUtils.isEmetyString(itempPosition.getOpmemo());

            // Statuses 1, 4 and 6 open ApplyOilcardActivity for result 10, so a RESULT_OK from it
            // reloads the list. Status 2 opens the same screen without a result, so returning from
            // it reloads nothing. Status 5 opens the recharge screen. Any other status, for
            // example 3, starts nothing.
            switch (status) {
                case 1:
                    Intent intent = new Intent(this,ApplyOilcardActivity.class);
                    intent.putExtra(ApplyOilcardActivity.OILCARD_ID,cardid);
                    intent.putExtra(ApplyOilcardActivity.OILCARD_STATUS,status);
                    intent.putExtra(ApplyOilcardActivity.OILCARD_MEMO,msg);
                    startActivityForResult(intent,10);
                    break;
                case 2:
                    Intent intent2 = new Intent(this,ApplyOilcardActivity.class);
                    intent2.putExtra(ApplyOilcardActivity.OILCARD_ID,cardid);
                    intent2.putExtra(ApplyOilcardActivity.OILCARD_STATUS,status);
                    intent2.putExtra(ApplyOilcardActivity.OILCARD_MEMO,msg);
                    startActivity(intent2);
                    break;
                case 4:
                    Intent intent3 = new Intent(this,ApplyOilcardActivity.class);
                    intent3.putExtra(ApplyOilcardActivity.OILCARD_ID,cardid);
                    intent3.putExtra(ApplyOilcardActivity.OILCARD_STATUS,status);
                    intent3.putExtra(ApplyOilcardActivity.OILCARD_MEMO,msg);
                    startActivityForResult(intent3,10);
                    break;
                case 5:
                    Intent intent5 = new Intent(this,OilCardRechargeActivity.class);
                    // The key "cardinfo" must match the one OilCardRechargeActivity.initView reads
                    // with getParcelableExtra.
                    intent5.putExtra("cardinfo",itempPosition);
                    startActivity(intent5);
                    break;
                case 6:
                    Intent intent4 = new Intent(this,ApplyOilcardActivity.class);
                    intent4.putExtra(ApplyOilcardActivity.OILCARD_ID,cardid);
                    intent4.putExtra(ApplyOilcardActivity.OILCARD_STATUS,status);
                    intent4.putExtra(ApplyOilcardActivity.OILCARD_MEMO,msg);
                    startActivityForResult(intent4,10);
                    break;
            }


        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10 with RESULT_OK refetches the cards. A cancelled or failed result
        // keeps the current list.
        if (requestCode==10 && resultCode == RESULT_OK) {
            mPresenter.getMyOilCard();
        }
    }
}
