/*
 * Holds a list of entries under result.results, each with carName, chehang, id, licenseplate and
 * ruhuDate strings read through plain getters.
 */
package ixdafen.lingxiu.com.bean;

import java.util.List;

public class MyCarBean {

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
            private String carName;
            private String chehang;
            private String id;
            private String licenseplate;
            /**
             * ruhuDate stays a String, so date comparison or formatting needs parsing by the
             * caller; sorting the raw strings compares characters one by one.
             */
            private String ruhuDate;

            public String getCarName() {
                return carName;
            }

            public String getChehang() {
                return chehang;
            }

            public String getId() {
                return id;
            }

            public String getLicenseplate() {
                return licenseplate;
            }

            public String getRuhuDate() {
                return ruhuDate;
            }
        }
    }
}
