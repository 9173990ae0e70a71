/*
 * Holds an int status and a String message as plain bean properties, with no logic of its own.
 */
package app.pelbevo.com.pelbevo.myspace.bean;

public class DelBean {
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
