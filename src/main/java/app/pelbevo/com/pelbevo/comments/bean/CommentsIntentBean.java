/*
 * Carries six Strings (passId, userId, userName, userImg, userContext and userConImg) as one
 * Serializable object, so they can be put into an Intent extra or Bundle together.
 */
package app.pelbevo.com.pelbevo.comments.bean;

import java.io.Serializable;

/**
 * Every field is a String, which is itself Serializable, so the whole object serializes with no
 * extra code; no serialVersionUID is declared, so the default one changes whenever the fields
 * change.
 */
public class CommentsIntentBean implements Serializable {
    private String passId;
    private String userId;
    private String userName;
    private String userImg;
    private String userContext;
    private String userConImg;

    public String getPassId() {
        return passId;
    }

    public void setPassId(String passId) {
        this.passId = passId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserImg() {
        return userImg;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    public String getUserContext() {
        return userContext;
    }

    public void setUserContext(String userContext) {
        this.userContext = userContext;
    }

    public String getUserConImg() {
        return userConImg;
    }

    public void setUserConImg(String userConImg) {
        this.userConImg = userConImg;
    }
}
