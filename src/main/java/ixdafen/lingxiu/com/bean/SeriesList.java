/*
 * Holds a nested list read as getResult().getResult().getPinpai_list(), where each PinpaiListBean
 * carries a xilie list of entries with string xlid and xlname.
 */
package ixdafen.lingxiu.com.bean;

import java.util.List;

public class SeriesList {

    /**
     * Two result levels wrap the list, so both must be non-null before reaching pinpai_list.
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
            private List<PinpaiListBean> pinpai_list;

            public List<PinpaiListBean> getPinpai_list() {
                return pinpai_list;
            }

            public static class PinpaiListBean {
                /**
                 * Each element holds only its xilie list; no other values of the element are
                 * modeled.
                 */
                private List<XilieBean> xilie;

                public List<XilieBean> getXilie() {
                    return xilie;
                }

                public static class XilieBean {
                    private String xlid;
                    private String xlname;

                    public String getXlid() {
                        return xlid;
                    }

                    public String getXlname() {
                        return xlname;
                    }
                }
            }
        }
    }
}
