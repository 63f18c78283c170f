/*
 * Plain holder for a nested result whose list sits at result.results.results. Fields stay null
 * when absent.
 */
package ixdafen.lingxiu.com.view.activity;

import java.util.List;

import ixdafen.lingxiu.com.bean.ServiceNetWork;

public class SearchNetWork {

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
             * Adds no fields. Each item is a ServiceNetWork result item, so code written for that
             * type also accepts search items.
             */
            public static class ResultsBean extends ServiceNetWork.ResultBean.ResultsBean {
            }
        }
    }
}
