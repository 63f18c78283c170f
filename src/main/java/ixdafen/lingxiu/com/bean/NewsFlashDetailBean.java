/*
 * Holds a single item under result with addTime, content and title strings, each returned as
 * stored without trimming or parsing.
 */
package ixdafen.lingxiu.com.bean;

public class NewsFlashDetailBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String addTime;
        private String content;
        private String title;

        public String getAddTime() {
            return addTime;
        }

        public String getContent() {
            return content;
        }

        public String getTitle() {
            return title;
        }
    }
}
