/*
 * Holds a list under result.results, each entry pairing a tittle string with a content string; the
 * title getter is getTittle, matching the field name.
 */
package ixdafen.lingxiu.com.bean;

import java.util.List;

public class HelpListBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<ResultsBean> results;

        public List<ResultsBean> getResults() {
            return results;
        }

        public static class ResultsBean {
            private String tittle;
            private String content;

            public String getTittle() {
                return tittle;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
