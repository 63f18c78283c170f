/*
 * Wraps bank, logo and nature strings two levels deep, read as getResult().getResult().getBank()
 * and so on.
 */
package ixdafen.lingxiu.com.bean;

public class BankBean {

    private ResultBeanX result;

    public ResultBeanX getResult() {
        return result;
    }

    /**
     * If this outer layer or its inner result is null, the chained call throws a
     * NullPointerException.
     */
    public static class ResultBeanX {
        private ResultBean result;

        public ResultBean getResult() {
            return result;
        }

        public static class ResultBean {
            private String bank;
            private String logo;
            private String nature;

            public String getBank() {
                return bank;
            }

            public String getLogo() {
                return logo;
            }

            public String getNature() {
                return nature;
            }
        }
    }
}
