/*
 * Holds a user answer made of an int status, a String message and one DataBean; UserSp writes the
 * whole object to JSON with fastjson and parses it back, so these getters and setters define the
 * stored keys.
 */
package app.pelbevo.com.pelbevo.mine.bean;

public class UserBean {
    private int status;
    private String message;
    /**
     * A single object, not a list; it stays null when the parsed JSON has no data.
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Six Strings; tel and flag are text, so checks on them compare strings, and Utils.isMobile
     * can test tel.
     */
    public static class DataBean {
        private String id;
        private String username;
        private String userimgurl;
        private String tel;
        private String msg;
        private String flag;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getUserimgurl() {
            return userimgurl;
        }

        public void setUserimgurl(String userimgurl) {
            this.userimgurl = userimgurl;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }
    }
}
