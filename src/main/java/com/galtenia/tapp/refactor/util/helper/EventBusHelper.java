/*
 * Sends app-wide notices by posting MessageEvent objects to the default EventBus. Each method
 * creates an event with a string key. Two methods use fixed keys, and four use the full name of an
 * activity class, so renaming one of those classes changes its key. Only selectBankDataFinish adds
 * a Bundle.
 */
package com.galtenia.tapp.refactor.util.helper;

import android.os.Bundle;

import com.galtenia.tapp.refactor.network.entity.event_bus.MessageEvent;
import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.BindCardBean;
import com.galtenia.tapp.refactor.ui.bind_card.BindCardSMSVerificationActivity;
import com.galtenia.tapp.refactor.ui.bind_card.SelectMyBankCardActivity;
import com.galtenia.tapp.refactor.ui.bind_card.UnbindBankCardActivity;
import com.galtenia.tapp.refactor.ui.opinion_feedback.ComplainActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 说明: 本地通知工具类
 */
public class EventBusHelper {

    /**
     * Throwing here stops instances from being made, even through reflection.
     */
    private EventBusHelper() {
        throw new InstantiationError();
    }


    /**
     * 发送通知：运送列表需要刷新
     */
    public static void waybillStateChanges() {
        EventBus.getDefault().post(MessageEvent.newInstance("waybill_refresh"));
    }

    /**
     * 发送通知：银行卡数据有变化
     */
    public static void bankDataChange() {
        EventBus.getDefault().post(MessageEvent.newInstance("bank_data_change"));
    }

    /**
     * 发送通知：添加银行卡操作执行完成
     */
    public static void addBankDataFinish() {
        EventBus.getDefault().post(MessageEvent.newInstance(BindCardSMSVerificationActivity.class.getName()));
    }

    /**
     * 发送通知：选择银行卡操作执行完成
     */
    public static void selectBankDataFinish(BindCardBean data) {
        Bundle bundle = new Bundle();
        // A receiver must read the card with this same key.
        bundle.putParcelable("key_bind_card_bean", data);

        EventBus.getDefault().post(MessageEvent.newInstance(SelectMyBankCardActivity.class.getName(), bundle));
    }

    /**
     * 发送通知：绑卡成后须关闭解绑界面
     */
    public static void bankUnbindStateFinish() {
        EventBus.getDefault().post(MessageEvent.newInstance(UnbindBankCardActivity.class.getName()));
    }

    /**
     * 发送通知：投诉列表需要刷新
     */
    public static void updateComplainList() {
        EventBus.getDefault().post((MessageEvent.newInstance(ComplainActivity.class.getName())));
    }

}
