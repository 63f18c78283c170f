/*
 * Lists entries under result.response, each with a title string and int id, is_finish and
 * is_need_code values; only the entry type is Serializable.
 */
package ixdafen.lingxiu.com.bean;

import java.io.Serializable;
import java.util.List;

public class BaoXianGongSiBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<ResponseBean> response;

        public List<ResponseBean> getResponse() {
            return response;
        }

        /**
         * No serialVersionUID is declared, so Java derives one from the class shape; changing a
         * field makes copies serialized earlier fail to read back.
         */
        public static class ResponseBean implements Serializable {
            private String title;
            private int id;
            private int is_finish;
            private int is_need_code;

            public String getTitle() {
                return title;
            }

            public int getId() {
                return id;
            }

            public int getIs_finish() {
                return is_finish;
            }

            public int getIs_need_code() {
                return is_need_code;
            }
        }
    }
}
