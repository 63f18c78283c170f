/*
 * Holds a total score and a page of entries, each with detail, time, type and its own score.
 */
package ixdafen.lingxiu.com.bean;

import java.util.List;

public class ScoreDetil {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private PageResultsBean pageResults;
        /**
         * Result-level int that defaults to 0 when absent; it is stored on its own and is not
         * computed from the entries' scores.
         */
        private int score;

        public PageResultsBean getPageResults() {
            return pageResults;
        }

        public int getScore() {
            return score;
        }

        public static class PageResultsBean {
            private List<ResultsBean> results;

            public List<ResultsBean> getResults() {
                return results;
            }

            public static class ResultsBean {
                private String detail;
                /**
                 * Per-entry value, separate from the result-level score of the same name.
                 */
                private int score;
                private String time;
                private String type;

                public String getDetail() {
                    return detail;
                }

                public int getScore() {
                    return score;
                }

                public String getTime() {
                    return time;
                }

                public String getType() {
                    return type;
                }
            }
        }
    }
}
