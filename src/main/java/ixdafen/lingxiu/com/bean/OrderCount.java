/*
 * Pairs resultCode and resultMsg strings with four int counts under result: alreadyAuth, notAuth,
 * notComment and notPay.
 */
package ixdafen.lingxiu.com.bean;

public class OrderCount {

    private String resultCode;
    private String resultMsg;
    private ResultBean result;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * The counts are primitive ints, so an unassigned count reads 0, and adding all four for a
         * total of, say, 2 + 3 + 0 + 1 gives 6.
         */
        private int alreadyAuth;
        private int notAuth;
        private int notComment;
        private int notPay;

        public int getAlreadyAuth() {
            return alreadyAuth;
        }

        public int getNotAuth() {
            return notAuth;
        }

        public int getNotComment() {
            return notComment;
        }

        public int getNotPay() {
            return notPay;
        }
    }
}
