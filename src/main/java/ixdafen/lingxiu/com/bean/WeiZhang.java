/*
 * Holds a list nested as result.result.lists, each entry carrying act, area, date, fen, handled
 * and money strings.
 */
package ixdafen.lingxiu.com.bean;

import java.io.Serializable;
import java.util.List;

public class WeiZhang {

    /**
     * Two result levels, ResultBeanX then ResultBean, wrap the list, so both need null checks
     * before calling getLists().
     */
    private ResultBeanX result;

    public ResultBeanX getResult() {
        return result;
    }

    public static class ResultBeanX {
        private ResultBean result;

        public ResultBean getResult() {
            return result;
        }

        public static class ResultBean {
            private List<ListsBean> lists;

            public List<ListsBean> getLists() {
                return lists;
            }

            /**
             * Only the entries implement Serializable, so an entry or a serializable list of them
             * can go through Java serialization, but the wrappers cannot.
             */
            public static class ListsBean implements Serializable {
                private String act;
                private String area;
                private String date;
                private String fen;
                private String handled;
                /**
                 * money and fen are Strings, so arithmetic on them needs parsing.
                 */
                private String money;

                public String getAct() {
                    return act;
                }

                public String getArea() {
                    return area;
                }

                public String getDate() {
                    return date;
                }

                public String getFen() {
                    return fen;
                }

                public String getHandled() {
                    return handled;
                }

                public String getMoney() {
                    return money;
                }
            }
        }
    }
}
