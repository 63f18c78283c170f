/*
 * Holds a list under result.results whose entry type extends OrderListBean's entry, so each entry
 * carries all sixteen inherited fields plus cartype, code, licensetime and reason.
 */
package ixdafen.lingxiu.com.bean;

import java.util.List;

public class OrderList {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<ResultsBean> results;

        public List<ResultsBean> getResults() {
            return results;
        }

        /** @Description ;ApplyHighReportActivity读"dingdan"时按OrderListBean的条目转换 */
        public static class ResultsBean extends OrderListBean.ResultBean.ResultsBean {
            /**
             * The parent's fields are private, so this subclass reaches them only through
             * inherited getters; it is Serializable through the parent and usable wherever the
             * parent entry type is expected.
             */
            private String cartype;
            private String code;
            private String licensetime;
            private String reason;

            public String getCartype() {
                return cartype;
            }

            public String getCode() {
                return code;
            }

            public String getLicensetime() {
                return licensetime;
            }

            public String getReason() {
                return reason;
            }
        }
    }
}
