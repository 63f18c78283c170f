/*
 * Holds a parsed order result whose result object pairs an appraiser, with head image and name,
 * and an auth record of vehicle and price details. No field has a setter or an assignment here, so
 * each keeps its default of null unless filled reflectively by field name. Callers walk
 * getResult(), then getAppraiser() or getAuth(), and must null-check each level because any
 * missing object stays null.
 */
package ixdafen.lingxiu.com.bean;

public class OrderResult {

    /**
     * Null if no result object was read, so getResult() can return null.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * Null when the source carries no appraiser object, so check it before calling getHeadImg
         * or getName.
         */
        private AppraiserBean appraiser;
        private AuthBean auth;

        public AppraiserBean getAppraiser() {
            return appraiser;
        }

        public AuthBean getAuth() {
            return auth;
        }

        public static class AppraiserBean {
            private String headImg;
            private String name;

            public String getHeadImg() {
                return headImg;
            }

            public String getName() {
                return name;
            }
        }

        /**
         * Every value here is a String, including the price fields, mileage and licenseTime, so
         * callers parse numbers themselves and an absent key gives null rather than zero.
         */
        public static class AuthBean {
            private String carType;
            private String city;
            private String content;
            private String dischargeLevel;
            private String id;
            private String jkxcPrice;
            private String licenseTime;
            private String mileage;
            private String pgPrice;
            private String pgdj;
            private String resultReport;
            private String type;
            private String vin;
            private String xczdPrice;

            public String getCarType() {
                return carType;
            }

            public String getCity() {
                return city;
            }

            public String getContent() {
                return content;
            }

            public String getDischargeLevel() {
                return dischargeLevel;
            }

            public String getId() {
                return id;
            }

            public String getJkxcPrice() {
                return jkxcPrice;
            }

            public String getLicenseTime() {
                return licenseTime;
            }

            public String getMileage() {
                return mileage;
            }

            public String getPgPrice() {
                return pgPrice;
            }

            public String getPgdj() {
                return pgdj;
            }

            public String getResultReport() {
                return resultReport;
            }

            public String getType() {
                return type;
            }

            public String getVin() {
                return vin;
            }

            public String getXczdPrice() {
                return xczdPrice;
            }
        }
    }
}
