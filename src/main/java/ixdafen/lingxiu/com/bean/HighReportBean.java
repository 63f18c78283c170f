/*
 * Holds two doubles, balance and orderPrice, under result; as primitives they read 0.0 when never
 * assigned, never null.
 */
package ixdafen.lingxiu.com.bean;

public class HighReportBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private double balance;
        private double orderPrice;

        public double getBalance() {
            return balance;
        }

        public double getOrderPrice() {
            return orderPrice;
        }
    }
}
