/*
 * Holds five int values under result, each read through its own getter; none can be null, so a
 * value never assigned is indistinguishable from a real 0, and callers cannot detect a missing
 * field.
 */
package ixdafen.lingxiu.com.bean;

public class JiFenBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private int juniorAuth_VIN;
        private int juniorAuth_point;
        private int login_point;
        private int regist_point;
        private int sweep_point;

        public int getJuniorAuth_VIN() {
            return juniorAuth_VIN;
        }

        public int getJuniorAuth_point() {
            return juniorAuth_point;
        }

        public int getLogin_point() {
            return login_point;
        }

        public int getRegist_point() {
            return regist_point;
        }

        public int getSweep_point() {
            return sweep_point;
        }
    }
}
