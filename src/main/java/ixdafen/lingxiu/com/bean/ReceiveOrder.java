/*
 * Holds received order data: result carries vin and engineNum strings, an OrderBean with carType
 * and licenseTime, and a JuheParamBean of further vehicle and location fields.
 */
package ixdafen.lingxiu.com.bean;

public class ReceiveOrder {

    /**
     * Null when the source has no result object, so check getResult() before chaining.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String engineNum;
        /**
         * Null when absent; read its fields only after checking.
         */
        private JuheParamBean juheParam;
        private OrderBean order;
        private String vin;

        public String getEngineNum() {
            return engineNum;
        }

        public JuheParamBean getJuheParam() {
            return juheParam;
        }

        public OrderBean getOrder() {
            return order;
        }

        public String getVin() {
            return vin;
        }

        /**
         * All eleven fields are Strings, including price, mileage and the two date fields, so
         * numeric use needs parsing and an absent key yields null.
         */
        public static class JuheParamBean {
            private String car;
            private String carstatus;
            private String city;
            private String id;
            private String mileage;
            private String orderId;
            private String price;
            private String province;
            private String purpose;
            private String useddate;
            /**
             * Kept as a separate string from useddate; the class does not combine the two.
             */
            private String useddateMonth;

            public String getCar() {
                return car;
            }

            public String getCarstatus() {
                return carstatus;
            }

            public String getCity() {
                return city;
            }

            public String getId() {
                return id;
            }

            public String getMileage() {
                return mileage;
            }

            public String getOrderId() {
                return orderId;
            }

            public String getPrice() {
                return price;
            }

            public String getProvince() {
                return province;
            }

            public String getPurpose() {
                return purpose;
            }

            public String getUseddate() {
                return useddate;
            }

            public String getUseddateMonth() {
                return useddateMonth;
            }
        }

        /**
         * Carries just carType and licenseTime, both as strings.
         */
        public static class OrderBean {
            private String carType;
            private String licenseTime;

            public String getCarType() {
                return carType;
            }

            public String getLicenseTime() {
                return licenseTime;
            }
        }
    }
}
