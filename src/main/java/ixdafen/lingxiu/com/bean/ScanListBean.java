/*
 * Holds a list of records under result.results, each with id and orderId, brandName, createTime,
 * payType, state, type and a numeric payMoney.
 */
package ixdafen.lingxiu.com.bean;

import java.util.List;

public class ScanListBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<ResultsBean> results;

        public List<ResultsBean> getResults() {
            return results;
        }

        public static class ResultsBean {
            private String brandName;
            private String createTime;
            private String id;
            private String orderId;
            /**
             * A primitive double, so an absent amount reads 0.0. As binary floating point it
             * cannot hold a decimal amount such as 0.1 exactly, so round when formatting.
             */
            private double payMoney;
            private String payType;
            /**
             * state and payType are free strings; this class maps them to no fixed set of values.
             */
            private String state;
            private String type;

            public String getBrandName() {
                return brandName;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getId() {
                return id;
            }

            public String getOrderId() {
                return orderId;
            }

            public double getPayMoney() {
                return payMoney;
            }

            public String getPayType() {
                return payType;
            }

            public String getState() {
                return state;
            }

            public String getType() {
                return type;
            }
        }
    }
}
