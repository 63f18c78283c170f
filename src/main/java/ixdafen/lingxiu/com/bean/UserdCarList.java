/*
 * Holds one page of items under result, with int pageNo and totalPages and a results list whose
 * entries carry evaluate, id, name, thumbnail, type and version strings.
 */
package ixdafen.lingxiu.com.bean;

import java.util.List;

public class UserdCarList {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private int pageNo;
        private List<ResultsBean> results;
        /**
         * pageNo and totalPages default to 0, so a response without them reads as page 0 of 0.
         */
        private int totalPages;

        public int getPageNo() {
            return pageNo;
        }

        public List<ResultsBean> getResults() {
            return results;
        }

        public int getTotalPages() {
            return totalPages;
        }

        /**
         * SearchUsedCar and UsedCarDetil subclass this type for their items, so adding or renaming
         * a field here changes those item types too.
         */
        public static class ResultsBean {
            private String evaluate;
            private String id;
            private String name;
            private String thumbnail;
            private String type;
            private String version;

            public String getEvaluate() {
                return evaluate;
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getThumbnail() {
                return thumbnail;
            }

            public String getType() {
                return type;
            }

            public String getVersion() {
                return version;
            }
        }
    }
}
