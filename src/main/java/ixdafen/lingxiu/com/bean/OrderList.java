package ixdafen.lingxiu.com.bean;

import java.io.Serializable;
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

        public static class ResultsBean implements Serializable {
            private String cartype;
            private String checktype;
            private String code;
            private String id;
            private String licensetime;
            private String mileage;
            private double paymoney;
            private String paytype;
            private String reason;
            private String state;

            public String getCartype() {
                return cartype;
            }

            public String getChecktype() {
                return checktype;
            }

            public String getCode() {
                return code;
            }

            public String getId() {
                return id;
            }

            public String getLicensetime() {
                return licensetime;
            }

            public String getMileage() {
                return mileage;
            }

            public double getPaymoney() {
                return paymoney;
            }

            public String getPaytype() {
                return paytype;
            }

            public String getReason() {
                return reason;
            }

            public String getState() {
                return state;
            }
        }
    }
}
