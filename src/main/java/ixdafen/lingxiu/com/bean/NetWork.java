/*
 * Holds one record under result with address, charger, descriotion, tel and thumbnail strings;
 * getResult() returns null until the field is filled, so chained reads like getResult().getTel()
 * need a null check.
 */
package ixdafen.lingxiu.com.bean;

public class NetWork {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String address;
        private String charger;
        private String descriotion;
        private String tel;
        private String thumbnail;

        public String getAddress() {
            return address;
        }

        public String getCharger() {
            return charger;
        }

        public String getDescriotion() {
            return descriotion;
        }

        public String getTel() {
            return tel;
        }

        public String getThumbnail() {
            return thumbnail;
        }
    }
}
