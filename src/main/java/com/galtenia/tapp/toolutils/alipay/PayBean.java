/*
 * Holds the parsed payment response. The field names follow the response keys exactly, underscores
 * included. The nested bean carries the trade number, the merchant order number and the total
 * amount, all as strings.
 */
package com.galtenia.tapp.toolutils.alipay;

/**
 * 支付宝支付成功后 result 中的 JSON：取 alipay_trade_app_pay_response.trade_no 作交易号
 */
public class PayBean {
    private AlipayTradeAppPayResponseBean alipay_trade_app_pay_response;

    public AlipayTradeAppPayResponseBean getAlipay_trade_app_pay_response() {
        return alipay_trade_app_pay_response;
    }

    public void setAlipay_trade_app_pay_response(AlipayTradeAppPayResponseBean alipay_trade_app_pay_response) {
        this.alipay_trade_app_pay_response = alipay_trade_app_pay_response;
    }

    public static class AlipayTradeAppPayResponseBean {
        private String trade_no;
        private String out_trade_no;
        /**
         * The amount is kept as text, so no decimal rounding happens in this bean.
         */
        private String total_amount;

        public String getTrade_no() {
            return trade_no;
        }

        public void setTrade_no(String trade_no) {
            this.trade_no = trade_no;
        }

        public String getOut_trade_no() {
            return out_trade_no;
        }

        public void setOut_trade_no(String out_trade_no) {
            this.out_trade_no = out_trade_no;
        }

        public String getTotal_amount() {
            return total_amount;
        }

        public void setTotal_amount(String total_amount) {
            this.total_amount = total_amount;
        }
    }
}
