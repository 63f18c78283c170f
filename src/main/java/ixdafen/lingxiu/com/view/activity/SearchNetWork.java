package ixdafen.lingxiu.com.view.activity;

import java.util.List;

public class SearchNetWork {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private ResultsBeanX results;

        public ResultsBeanX getResults() {
            return results;
        }

        public static class ResultsBeanX {
            private List<ResultsBean> results;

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
}
