/*
 * Holds a response nested as result.response with a brand_name and an is_need_engine_number
 * string.
 */
package ixdafen.lingxiu.com.bean;

public class VinCarBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private ResponseBean response;

        public ResponseBean getResponse() {
            return response;
        }

        public static class ResponseBean {
            private String brand_name;
            /**
             * A String, not a boolean, so callers test its text; it reads null when absent.
             */
            private String is_need_engine_number;

            public String getBrand_name() {
                return brand_name;
            }

            public String getIs_need_engine_number() {
                return is_need_engine_number;
            }
        }
    }
}
