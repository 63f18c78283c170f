/*
 * Holds a list of entries under result.results, each with applyState, createTime, headImg, name,
 * tel and userType strings.
 */
package ixdafen.lingxiu.com.bean;

import java.util.List;

public class XiaoShouBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<ResultsBean> results;

        /**
         * Returns the bean's own list, or null when none was read, so callers check before
         * iterating.
         */
        public List<ResultsBean> getResults() {
            return results;
        }

        public static class ResultsBean {
            /**
             * applyState and userType are plain strings; the class ties them to no fixed set of
             * values.
             */
            private String applyState;
            private String createTime;
            private String headImg;
            private String name;
            private String tel;
            private String userType;

            public String getApplyState() {
                return applyState;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getHeadImg() {
                return headImg;
            }

            public String getName() {
                return name;
            }

            public String getTel() {
                return tel;
            }

            public String getUserType() {
                return userType;
            }
        }
    }
}
