/*
 * Combines a page of entries with a user summary under one result: pageResults holds bottomPageNo
 * and a list of detail, money, time and type, and user holds applyMoney, balance and score.
 */
package ixdafen.lingxiu.com.bean;

import java.util.List;

public class MyWallet {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * pageResults and user are separate objects; either can be null while the other is set, so
         * check each before reading it.
         */
        private PageResultsBean pageResults;
        private UserBean user;

        public PageResultsBean getPageResults() {
            return pageResults;
        }

        public UserBean getUser() {
            return user;
        }

        public static class PageResultsBean {
            private int bottomPageNo;
            private List<ResultsBean> results;

            public int getBottomPageNo() {
                return bottomPageNo;
            }

            public List<ResultsBean> getResults() {
                return results;
            }

            public static class ResultsBean {
                private String detail;
                /**
                 * money is a double, so amounts are binary approximations; adding 0.1 ten times
                 * gives 0.9999999999999999, not 1.0.
                 */
                private double money;
                private String time;
                private String type;

                public String getDetail() {
                    return detail;
                }

                public double getMoney() {
                    return money;
                }

                public String getTime() {
                    return time;
                }

                public String getType() {
                    return type;
                }
            }
        }

        public static class UserBean {
            private double applyMoney;
            private double balance;
            /**
             * score is an int here while Login.ResultBean keeps score as a String.
             */
            private int score;

            public double getApplyMoney() {
                return applyMoney;
            }

            public double getBalance() {
                return balance;
            }

            public int getScore() {
                return score;
            }
        }
    }
}
