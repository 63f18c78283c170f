/*
 * Holds a list nested as result.result, with each entry pairing a proID and a proName string.
 */
package ixdafen.lingxiu.com.bean;

import java.io.Serializable;
import java.util.List;

public class ShengFen {

    private ResultBeanX result;

    public ResultBeanX getResult() {
        return result;
    }

    public static class ResultBeanX {
        private List<ResultBean> result;

        public List<ResultBean> getResult() {
            return result;
        }

        /**
         * Only the entries implement Serializable, so single entries or a serializable list of
         * them can be passed on, but the wrapping classes cannot.
         */
        public static class ResultBean implements Serializable {
            private String proID;
            private String proName;

            public String getProID() {
                return proID;
            }

            public String getProName() {
                return proName;
            }
        }
    }
}
