/*
 * Holds one result pairing an authenticateId and an orderId, both strings that read null when
 * absent.
 */
package ixdafen.lingxiu.com.bean;

public class StandardReportBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String authenticateId;
        private String orderId;

        public String getAuthenticateId() {
            return authenticateId;
        }

        public String getOrderId() {
            return orderId;
        }
    }
}
