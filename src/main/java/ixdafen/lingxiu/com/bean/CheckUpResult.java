/*
 * Groups entries under result: each has item and state strings and a testItemsList, whose entries
 * add an int childNum plus id, item, state and thumnail strings.
 */
package ixdafen.lingxiu.com.bean;

import java.util.List;

public class CheckUpResult {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String item;
        private String state;
        private List<TestItemsListBean> testItemsList;

        public String getItem() {
            return item;
        }

        public String getState() {
            return state;
        }

        public List<TestItemsListBean> getTestItemsList() {
            return testItemsList;
        }

        /**
         * TestItemsListBean repeats childNum, item and thumnail from CheckResult.ResultBean but is
         * not Serializable and has no errorNum, so neither type can stand in for the other.
         */
        public static class TestItemsListBean {
            private int childNum;
            private String id;
            private String item;
            private String state;
            private String thumnail;

            public int getChildNum() {
                return childNum;
            }

            public String getId() {
                return id;
            }

            public String getItem() {
                return item;
            }

            public String getState() {
                return state;
            }

            public String getThumnail() {
                return thumnail;
            }
        }
    }
}
