/*
 * Holds a list of entries under result.results, each with string address, id, name and thumbnail.
 */
package ixdafen.lingxiu.com.bean;

import java.util.List;

public class ServiceNetWork {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<ResultsBean> results;

        /**
         * Returns the bean's own list instance, or null rather than an empty list when none was
         * read, so callers check before iterating.
         */
        public List<ResultsBean> getResults() {
            return results;
        }

        public static class ResultsBean {
            private String address;
            private String id;
            private String name;
            private String thumbnail;

            public String getAddress() {
                return address;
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
        }
    }
}
