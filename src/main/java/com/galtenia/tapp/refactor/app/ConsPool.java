/*
 * Groups app-wide constants by purpose in nested interfaces. Interface fields are implicitly
 * public static final and nested interfaces are implicitly static, so values are reached as
 * ConsPool.Constants.PAGE_SIZE and similar.
 */
package com.galtenia.tapp.refactor.app;

/**
 * 常量池
 */
public interface ConsPool {
     interface Constants {
        /**
         * MAX_VALUE exceeds both TRANSFER_ACCOUNTS_MAXIMUM and SCAN_PAY_MAXIMUM, which are each
         * 1000000.
         */
        double MAX_VALUE = 1090000;//余额最大值
        // 是否开启调试
        boolean IS_DEBUG = false;
        // 常量pageSize
        int PAGE_SIZE = 10;
        //支付方式
        String APPLY_PAY_MODE = "00";
        //防重复点击时间
        int REPEAT_CLICK_TIME = 5000;
        //余额转账
        double TRANSFER_ACCOUNTS_MAXIMUM = 1000000;//最大
        //余额提现
        double WITHDRAWAL_MAXIMUM = 50000;//最大
        /**
         * Together with WITHDRAWAL_MAXIMUM, this gives a withdrawal range from 10 to 50000.
         */
        double WITHDRAWAL_MINIMUM = 10;//最小
        //余额扫码付款
        double SCAN_PAY_MAXIMUM = 1000000;//最大
        /**
         * 暂时把客服电话写成固定值
         */
        String CUSTOMER_SERVICE_PHONE = "000-00000000";
    }

     /**
      * Each constant is a lookup key string. KEY_ISLOGIN's actual key is "isone", not its name, so
      * code must use the constant instead of spelling out the key.
      */
     interface Share {
        /**
         * 是否登录
         */
        String KEY_ISLOGIN = "isone";
        /**
         * 定位信息
         */
        String KEY_LOCATION_BEAN = "key_location_bean";
        /**
         * 客服电话
         */
       String KEY_CUSTOMER_SERVICE = "key_customer_service";
        /**
         * 绑定银行卡
         */
        String KEY_BIND_CARD = "key_bind_card";
    }

    interface KeyNames {
        /**
         * 列表标题栏
         */
        String KEY_TITLE = "key_title";
         /**
          * list数据对象
          */
         String KEY_BANK_BRANCH_BEAN = "key_bank_branch_bean";
         /**
          * list数据id
          */
         String KEY_ID = "key_id";
         /**
          * 定位信息
          */
         String KEY_NOW_ADDRESS_BEAN = "key_now_address_bean";
         /**
         * 原地址信息
         */
         String KEY_OLD_ADDRESS_BEAN = "key_old_address_bean";
         /**
          * 收货人地址信息
          */
        String KEY_CONSIGNEE_ADDRESS_BEAN = "key_consignee_address_bean";
        /**
         * 银行卡数据
         */
        String KEY_BANK_BEAN = "key_bank_bean";
         /**
          * 易付宝充值银行对象信息
          */
         String KEY_INIT_RECHARGE_LISTBEAN = "key_init_recharge_listbean";

    }

    /**
     * These are string tags compared by value, so a sender and a receiver match only if both use
     * these constants or identical text.
     */
    interface EventBusConstants {
        /**
         * 定位导航
         */
        String LOCATION_ACCESS = "location_access";

        /**
         * 运单刷新
         */
        String WAYBILL_REFRESH = "waybill_refresh";

        /**
         * 银行交易刷新
         */
        String BANK_DATA_CHANGE = "bank_data_change";
    }

}
