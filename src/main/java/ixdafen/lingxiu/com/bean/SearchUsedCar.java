/*
 * Holds a search result nested as result.results.results, a list of items.
 */
package ixdafen.lingxiu.com.bean;

import java.util.List;

public class SearchUsedCar {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private ResultsBeanX results;

        public ResultsBeanX getResults() {
            return results;
        }

        public static class ResultsBeanX {
            private List<ResultsBean> results;

            public List<ResultsBean> getResults() {
                return results;
            }

            /**
             * Adds nothing and inherits evaluate, id, name, thumbnail, type and version from
             * UserdCarList.ResultBean.ResultsBean, so items share that class's shape.
             */
            public static class ResultsBean extends UserdCarList.ResultBean.ResultsBean {
            }
        }
    }
}
