/*
 * Holds contact details and two image-path lists under a single result object. No member assigns a
 * field, so every getter returns null until code outside this class fills the value, and callers
 * that chain getResult() need a null check first.
 */
package ixdafen.lingxiu.com.bean;

import java.util.List;

public class AboutUs {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String adress;
        private String fax;
        private String intro;
        private String mail;
        private String tel;
        private List<ListBean> list;
        private List<SylistBean> sylist;

        public String getAdress() {
            return adress;
        }

        public String getFax() {
            return fax;
        }

        public String getIntro() {
            return intro;
        }

        public String getMail() {
            return mail;
        }

        public String getTel() {
            return tel;
        }

        public List<ListBean> getList() {
            return list;
        }

        public List<SylistBean> getSylist() {
            return sylist;
        }

        /**
         * ListBean and SylistBean have the same single path field but are separate types, so one
         * cannot be stored in the other's list.
         */
        public static class ListBean {
            private String path;

            public String getPath() {
                return path;
            }
        }

        public static class SylistBean {
            private String path;

            public String getPath() {
                return path;
            }
        }
    }
}
