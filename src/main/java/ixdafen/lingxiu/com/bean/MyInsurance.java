/*
 * Holds a list under result.results, each entry with classify, insurancedescriotion, name,
 * policynum and thumbnail strings; the description getter keeps the field's spelling,
 * getInsurancedescriotion.
 */
package ixdafen.lingxiu.com.bean;

import java.util.List;

public class MyInsurance {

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
            private String classify;
            private String insurancedescriotion;
            private String name;
            /**
             * policynum is a String, so leading zeros survive; a value like 00123 would become 123
             * if parsed to an int.
             */
            private String policynum;
            private String thumbnail;

            public String getClassify() {
                return classify;
            }

            public String getInsurancedescriotion() {
                return insurancedescriotion;
            }

            public String getName() {
                return name;
            }

            public String getPolicynum() {
                return policynum;
            }

            public String getThumbnail() {
                return thumbnail;
            }
        }
    }
}
