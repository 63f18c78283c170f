/*
 * Holds a list of price entries under result.results, each carrying integer max, min, price and
 * type values.
 */
package ixdafen.lingxiu.com.bean;

import java.util.List;

public class PCPriceBean {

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
            /**
             * These are primitive ints, so an absent key reads 0 and cannot be told apart from a
             * real 0.
             */
            private int max;
            private int min;
            private int price;
            private int type;

            public int getMax() {
                return max;
            }

            public int getMin() {
                return min;
            }

            public int getPrice() {
                return price;
            }

            public int getType() {
                return type;
            }
        }
    }
}
