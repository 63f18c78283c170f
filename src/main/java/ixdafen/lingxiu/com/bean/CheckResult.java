/*
 * Holds result directly as a list, with no wrapper object; each entry has int childNum and
 * errorNum counts plus item and thumnail strings, and is Serializable.
 */
package ixdafen.lingxiu.com.bean;

import java.io.Serializable;
import java.util.List;

public class CheckResult {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        private int childNum;
        private int errorNum;
        private String item;
        private String thumnail;

        public int getChildNum() {
            return childNum;
        }

        public int getErrorNum() {
            return errorNum;
        }

        public String getItem() {
            return item;
        }

        public String getThumnail() {
            return thumnail;
        }
    }
}
