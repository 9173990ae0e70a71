/*
 * Holds an int status and a data field that is a single String rather than a list or an object.
 */
package app.pelbevo.com.pelbevo.infor.bean;

public class ZanBean {
    private int status;
    private String data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
