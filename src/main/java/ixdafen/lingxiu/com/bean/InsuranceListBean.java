/*
 * Holds one page of records under result, with an int bottomPageNo and a results list; each record
 * has eleven fields, all Strings except the int companyId and the double payMoney.
 */
package ixdafen.lingxiu.com.bean;

import java.util.List;

public class InsuranceListBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private int bottomPageNo;
        private List<ResultsBean> results;

        public int getBottomPageNo() {
            return bottomPageNo;
        }

        public List<ResultsBean> getResults() {
            return results;
        }

        public static class ResultsBean {
            private String addTime;
            private String company;
            /**
             * companyId is a primitive int, so it reads 0 when never assigned.
             */
            private int companyId;
            private String id;
            private String identifyNo;
            private String insuranceNum;
            private String insuranceQueryId;
            /**
             * is_need_code is a String here while BaoXianGongSiBean.ResponseBean declares the same
             * name as an int, so comparing them needs a conversion, for example
             * Integer.parseInt("1") == 1.
             */
            private String is_need_code;
            /**
             * payMoney is a binary double, so decimal amounts are approximate; 0.1 + 0.2 evaluates
             * to 0.30000000000000004.
             */
            private double payMoney;
            private String state;
            private String vin;

            public String getAddTime() {
                return addTime;
            }

            public String getCompany() {
                return company;
            }

            public int getCompanyId() {
                return companyId;
            }

            public String getId() {
                return id;
            }

            public String getIdentifyNo() {
                return identifyNo;
            }

            public String getInsuranceNum() {
                return insuranceNum;
            }

            public String getInsuranceQueryId() {
                return insuranceQueryId;
            }

            public String getIs_need_code() {
                return is_need_code;
            }

            public double getPayMoney() {
                return payMoney;
            }

            public String getState() {
                return state;
            }

            public String getVin() {
                return vin;
            }
        }
    }
}
