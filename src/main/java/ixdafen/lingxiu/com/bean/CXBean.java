/*
 * Nests a list four levels deep: result, then result again, then data, then each data item's
 * chexing_list, whose entries hold cxname, id and price strings.
 */
package ixdafen.lingxiu.com.bean;

import java.io.Serializable;
import java.util.List;

public class CXBean {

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
            private List<DataBean> data;

            public List<DataBean> getData() {
                return data;
            }

            public static class DataBean {
                private List<ChexingListBean> chexing_list;

                public List<ChexingListBean> getChexing_list() {
                    return chexing_list;
                }

                /**
                 * Only this innermost entry is Serializable, so one selected entry can be handed
                 * on without its enclosing lists; price stays a String and needs parsing before
                 * any arithmetic.
                 */
                public static class ChexingListBean implements Serializable {
                    private String cxname;
                    private String id;
                    private String price;

                    public String getCxname() {
                        return cxname;
                    }

                    public String getId() {
                        return id;
                    }

                    public String getPrice() {
                        return price;
                    }
                }
            }
        }
    }
}
