/*
 * result is a list of records, each with content, date and status strings plus int id and
 * kilometers values that read 0 when never assigned.
 */
package ixdafen.lingxiu.com.bean;

import java.util.List;

public class MaintainBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String content;
        private String date;
        private int id;
        /**
         * kilometers is an int, so it holds whole numbers only, up to 2147483647.
         */
        private int kilometers;
        private String status;

        public String getContent() {
            return content;
        }

        public String getDate() {
            return date;
        }

        public int getId() {
            return id;
        }

        public int getKilometers() {
            return kilometers;
        }

        public String getStatus() {
            return status;
        }
    }
}
