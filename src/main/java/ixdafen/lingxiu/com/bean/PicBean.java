/*
 * Holds picture entries, each pairing a depict text with a syntheticPic string.
 */
package ixdafen.lingxiu.com.bean;

import java.util.List;

public class PicBean {

    /**
     * Here result is itself the list, not an object wrapping a results list.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String depict;
        private String syntheticPic;

        public String getDepict() {
            return depict;
        }

        public String getSyntheticPic() {
            return syntheticPic;
        }
    }
}
