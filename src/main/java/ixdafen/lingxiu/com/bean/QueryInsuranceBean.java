/*
 * Holds a single string id under result, reached through getResult().getId(), which throws
 * NullPointerException if result is missing.
 */
package ixdafen.lingxiu.com.bean;

public class QueryInsuranceBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String id;

        public String getId() {
            return id;
        }
    }
}
