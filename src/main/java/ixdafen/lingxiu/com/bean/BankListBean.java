/*
 * Holds a list of entries under result.results, each keeping bankImg, bankName, bankType, carNum,
 * id, name and tel, all as Strings read through plain getters.
 */
package ixdafen.lingxiu.com.bean;

import java.util.List;

public class BankListBean {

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
            private String bankImg;
            private String bankName;
            private String bankType;
            /**
             * carNum is a String, so leading zeros and long digit runs stay exactly as received
             * instead of being dropped or overflowing an int or long.
             */
            private String carNum;
            private String id;
            private String name;
            private String tel;

            public String getBankImg() {
                return bankImg;
            }

            public String getBankName() {
                return bankName;
            }

            public String getBankType() {
                return bankType;
            }

            public String getCarNum() {
                return carNum;
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getTel() {
                return tel;
            }
        }
    }
}
