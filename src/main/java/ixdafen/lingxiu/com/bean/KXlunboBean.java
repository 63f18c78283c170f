/*
 * Unlike most beans here, result is itself a list, so getResult() yields entries with content and
 * title strings directly.
 */
package ixdafen.lingxiu.com.bean;

import java.util.List;

public class KXlunboBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String content;
        private String title;

        public String getContent() {
            return content;
        }

        public String getTitle() {
            return title;
        }
    }
}
