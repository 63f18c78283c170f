/*
 * Holds one result with a string id and two doubles, payMoney and payPoint, both reading 0.0 when
 * absent.
 */
package ixdafen.lingxiu.com.bean;

public class ScanOrderBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String id;
        private double payMoney;
        /**
         * Separate from payMoney; the class never combines the two.
         */
        private double payPoint;

        public String getId() {
            return id;
        }

        public double getPayMoney() {
            return payMoney;
        }

        public double getPayPoint() {
            return payPoint;
        }
    }
}
