/*
 * Carries resultCode and resultMsg strings next to a result object of ten string fields: id, name,
 * tel, headImg, cityId, companyId, code, userType, balance and score.
 */
package ixdafen.lingxiu.com.bean;

public class Login {

    private String resultCode;
    private String resultMsg;
    private ResultBean result;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String id;
        private String name;
        private String tel;
        private String headImg;
        private String cityId;
        private String companyId;
        private String code;
        private String userType;
        /**
         * balance and score are Strings here, whereas MyWallet.UserBean stores them as a double
         * and an int, so moving values between the two needs parsing such as Double.parseDouble.
         */
        private String balance;
        private String score;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getTel() {
            return tel;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getCityId() {
            return cityId;
        }

        public String getCompanyId() {
            return companyId;
        }

        public String getCode() {
            return code;
        }

        public String getUserType() {
            return userType;
        }

        public String getBalance() {
            return balance;
        }

        public String getScore() {
            return score;
        }

        /**
         * Prints only id, name, tel and userType; an unassigned field shows as the text null, so
         * id "5", tel "123", userType "1" and no name give "id=5, name=null, tel=123, userType=1".
         */
        @Override
        public String toString() {
            return "id=" + id + ", name=" + name + ", tel=" + tel + ", userType=" + userType;
        }
    }
}
