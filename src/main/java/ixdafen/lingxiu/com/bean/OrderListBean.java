/*
 * Holds a list of entries under result.results; each entry has sixteen fields, all Strings except
 * the int payPoint and the double paymoney, and is Serializable so it can be passed on by itself.
 */
package ixdafen.lingxiu.com.bean;

import java.io.Serializable;
import java.util.List;

public class OrderListBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<ResultsBean> results;

        public List<ResultsBean> getResults() {
            return results;
        }

        /**
         * OrderList.ResultBean.ResultsBean extends this type, so renaming or removing a getter
         * here also breaks that subclass's callers; with no serialVersionUID, changing any field
         * alters the derived serial identity of both types.
         */
        public static class ResultsBean implements Serializable {
            private String brandname;
            private String carcolor;
            private String carname;
            private String checktype;
            private String id;
            private String juhecarname;
            private String mileage;
            private String ordernum;
            /**
             * payPoint is an int and paymoney a double, so a zero payment and a never-assigned one
             * both read 0 and 0.0.
             */
            private int payPoint;
            private double paymoney;
            private String paytype;
            private String state;
            private String tmcid;
            private String useddate;
            /**
             * useddate and useddatemonth are separate Strings; nothing in this class keeps the two
             * consistent with each other.
             */
            private String useddatemonth;
            /**
             * vin is a String, so comparing two entries' values needs equals, not ==.
             */
            private String vin;

            public String getBrandname() {
                return brandname;
            }

            public String getCarcolor() {
                return carcolor;
            }

            public String getCarname() {
                return carname;
            }

            public String getChecktype() {
                return checktype;
            }

            public String getId() {
                return id;
            }

            public String getJuhecarname() {
                return juhecarname;
            }

            public String getMileage() {
                return mileage;
            }

            public String getOrdernum() {
                return ordernum;
            }

            public int getPayPoint() {
                return payPoint;
            }

            public double getPaymoney() {
                return paymoney;
            }

            public String getPaytype() {
                return paytype;
            }

            public String getState() {
                return state;
            }

            public String getTmcid() {
                return tmcid;
            }

            public String getUseddate() {
                return useddate;
            }

            public String getUseddatemonth() {
                return useddatemonth;
            }

            public String getVin() {
                return vin;
            }
        }
    }
}
