/*
 * Holds a balance and a score under result.
 */
package ixdafen.lingxiu.com.bean;

public class UsrBalanceBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * Boxed Double, so the getters return null when the value is absent, and unboxing that
         * null into a double throws NullPointerException.
         */
        private Double balance;
        private Double score;

        public Double getBalance() {
            return balance;
        }

        public Double getScore() {
            return score;
        }
    }
}
