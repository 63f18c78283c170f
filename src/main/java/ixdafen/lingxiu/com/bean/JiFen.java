/*
 * Holds a list under result.results, each entry with id and name strings and an int point that
 * reads 0 when never assigned.
 */
package ixdafen.lingxiu.com.bean;

import java.util.List;

public class JiFen {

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
            private String id;
            private String name;
            /**
             * point is an int, so a running total over many entries can pass 2147483647 and wrap
             * negative unless it is summed into a long.
             */
            private int point;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getPoint() {
                return point;
            }
        }
    }
}
