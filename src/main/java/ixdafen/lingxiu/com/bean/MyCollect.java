/*
 * Holds a list of entries under result.results, each with carId, id, mileage, name, sellingPrice,
 * thumbnail and version, all Strings returned exactly as stored.
 */
package ixdafen.lingxiu.com.bean;

import java.util.List;

public class MyCollect {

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
            private String carId;
            private String id;
            /**
             * mileage and sellingPrice are text, so arithmetic needs parsing first, and comparing
             * them as strings ranks "9" above "10" because characters are compared left to right.
             */
            private String mileage;
            private String name;
            private String sellingPrice;
            private String thumbnail;
            private String version;

            public String getCarId() {
                return carId;
            }

            public String getId() {
                return id;
            }

            public String getMileage() {
                return mileage;
            }

            public String getName() {
                return name;
            }

            public String getSellingPrice() {
                return sellingPrice;
            }

            public String getThumbnail() {
                return thumbnail;
            }

            public String getVersion() {
                return version;
            }
        }
    }
}
