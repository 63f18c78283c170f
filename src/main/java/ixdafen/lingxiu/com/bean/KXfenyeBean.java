/*
 * Holds one page of entries under result, with an int bottomPageNo and a results list whose
 * entries each have addTime, id and title strings.
 */
package ixdafen.lingxiu.com.bean;

import java.util.List;

public class KXfenyeBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private int bottomPageNo;
        private List<ResultsBean> results;

        public int getBottomPageNo() {
            return bottomPageNo;
        }

        public List<ResultsBean> getResults() {
            return results;
        }

        public static class ResultsBean {
            /**
             * addTime is a plain String, so sorting entries by it compares characters, not times,
             * unless the caller parses it first.
             */
            private String addTime;
            private String id;
            private String title;

            public String getAddTime() {
                return addTime;
            }

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
