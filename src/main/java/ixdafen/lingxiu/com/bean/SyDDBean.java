/*
 * Holds one result with a string id and a double payMoney, which reads 0.0 when absent.
 */
package ixdafen.lingxiu.com.bean;

public class SyDDBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String id;
        private double payMoney;

        public String getId() {
            return id;
        }

        public double getPayMoney() {
            return payMoney;
        }
    }
}
