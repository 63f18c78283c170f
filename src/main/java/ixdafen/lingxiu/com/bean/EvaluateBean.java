/*
 * Carries one page of entries under result.pageResults next to an int bottomPageNo; each entry has
 * content, createTime, flag, a float starNum, useName and userImg.
 */
package ixdafen.lingxiu.com.bean;

import java.util.List;

public class EvaluateBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private PageResultsBean pageResults;

        public PageResultsBean getPageResults() {
            return pageResults;
        }

        public static class PageResultsBean {
            /**
             * bottomPageNo is a primitive int, so a value never written reads as 0 rather than
             * null, and a caller cannot tell that apart from a real 0.
             */
            private int bottomPageNo;
            private List<ResultsBean> results;

            public int getBottomPageNo() {
                return bottomPageNo;
            }

            public List<ResultsBean> getResults() {
                return results;
            }

            public static class ResultsBean {
                private String content;
                private String createTime;
                private String flag;
                /**
                 * starNum is a float, so fractional values such as 4.5 are kept; casting it to int
                 * would truncate 4.5 to 4.
                 */
                private float starNum;
                private String useName;
                private String userImg;

                public String getContent() {
                    return content;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public String getFlag() {
                    return flag;
                }

                public float getStarNum() {
                    return starNum;
                }

                public String getUseName() {
                    return useName;
                }

                public String getUserImg() {
                    return userImg;
                }
            }
        }
    }
}
