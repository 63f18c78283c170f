/*
 * Holds two strings, content and description, inside one result object; getResult() returns null
 * until that field is filled.
 */
package ixdafen.lingxiu.com.bean;

public class GPABean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String content;
        private String description;

        public String getContent() {
            return content;
        }

        public String getDescription() {
            return description;
        }
    }
}
