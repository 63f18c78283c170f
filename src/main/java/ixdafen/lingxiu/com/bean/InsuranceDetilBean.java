/*
 * Holds two lists under result, claimList and insuranceList, whose entries each carry a title and
 * a content string.
 */
package ixdafen.lingxiu.com.bean;

import java.util.List;

public class InsuranceDetilBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<ClaimListBean> claimList;
        private List<InsuranceListBean> insuranceList;

        public List<ClaimListBean> getClaimList() {
            return claimList;
        }

        public List<InsuranceListBean> getInsuranceList() {
            return insuranceList;
        }

        public static class ClaimListBean {
            private String content;
            private String title;

            public String getContent() {
                return content;
            }

            public String getTitle() {
                return title;
            }
        }

        /**
         * Inside this class the simple name InsuranceListBean means this nested type, shadowing
         * the top-level InsuranceListBean in the same package; code here that needs the top-level
         * class must use its qualified name.
         */
        public static class InsuranceListBean {
            private String content;
            private String title;

            public String getContent() {
                return content;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
