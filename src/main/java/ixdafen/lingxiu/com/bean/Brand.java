/*
 * Unlike the read-only beans beside it, this class has setters, so a caller can build or change an
 * instance field by field after creation.
 */
package ixdafen.lingxiu.com.bean;

public class Brand {

    private String big_ppname;
    private String id;
    private String pin;

    public String getBig_ppname() {
        return big_ppname;
    }

    public void setBig_ppname(String big_ppname) {
        this.big_ppname = big_ppname;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }
}
