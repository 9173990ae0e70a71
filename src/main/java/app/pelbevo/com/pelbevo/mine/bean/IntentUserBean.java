/*
 * Carries a user's id, userName and img as three Strings in one Serializable object, so they can
 * be passed as a single Intent or Bundle extra.
 */
package app.pelbevo.com.pelbevo.mine.bean;

import java.io.Serializable;

public class IntentUserBean implements Serializable {
    private String id;
    private String userName;
    private String img;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
