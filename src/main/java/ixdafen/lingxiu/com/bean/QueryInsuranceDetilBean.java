/*
 * Holds a response of two lists, claim and insurance, whose entries each carry a title and a
 * content string.
 */
package ixdafen.lingxiu.com.bean;

import java.io.Serializable;
import java.util.List;

public class QueryInsuranceDetilBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private ResponseBean response;

        public ResponseBean getResponse() {
            return response;
        }

        /**
         * ResponseBean and its two entry types implement Serializable, so the response and its
         * entries can go through Java serialization, such as an Android Intent extra. The two
         * outer classes cannot.
         */
        public static class ResponseBean implements Serializable {
            private List<ClaimBean> claim;
            private List<InsuranceBean> insurance;

            public List<ClaimBean> getClaim() {
                return claim;
            }

            public List<InsuranceBean> getInsurance() {
                return insurance;
            }

            public static class ClaimBean implements Serializable {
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
             * Same shape as ClaimBean but a distinct type, so a claim list cannot be assigned to
             * an insurance list.
             */
            public static class InsuranceBean implements Serializable {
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
}
