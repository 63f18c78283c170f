/*
 * Holds a list of records under result.result, each with cityID, cityName, proID and emission
 * strings; the record type is Serializable, so single records can be passed on alone.
 */
package ixdafen.lingxiu.com.bean;

import java.io.Serializable;
import java.util.List;

public class City {

    private ResultBeanX result;

    public ResultBeanX getResult() {
        return result;
    }

    public static class ResultBeanX {
        private List<ResultBean> result;

        public List<ResultBean> getResult() {
            return result;
        }

        public static class ResultBean implements Serializable {
            /**
             * The IDs are Strings, so comparing two records' values needs equals rather than ==.
             */
            private String cityID;
            private String cityName;
            private String proID;
            private String emission;

            public String getCityID() {
                return cityID;
            }

            public String getCityName() {
                return cityName;
            }

            public String getProID() {
                return proID;
            }

            public String getEmission() {
                return emission;
            }
        }
    }
}
