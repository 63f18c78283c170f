/*
 * Holds one result of vehicle and location fields: car, cityName, province, mileage, useddate and
 * useddateMonth as strings, with price as a Double.
 */
package ixdafen.lingxiu.com.bean;

public class UsrMessageBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String car;
        private String cityName;
        private String mileage;
        /**
         * The only numeric field, and it is boxed, so getPrice() returns null when absent and
         * unboxing it then throws NullPointerException.
         */
        private Double price;
        private String province;
        private String useddate;
        private String useddateMonth;

        public String getCar() {
            return car;
        }

        public String getCityName() {
            return cityName;
        }

        public String getMileage() {
            return mileage;
        }

        public Double getPrice() {
            return price;
        }

        public String getProvince() {
            return province;
        }

        public String getUseddate() {
            return useddate;
        }

        public String getUseddateMonth() {
            return useddateMonth;
        }
    }
}
