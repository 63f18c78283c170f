/*
 * Wraps a single article string in a result object reached through getResult().
 */
package ixdafen.lingxiu.com.bean;

public class InsuranceDetil {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String article;

        public String getArticle() {
            return article;
        }
    }
}
