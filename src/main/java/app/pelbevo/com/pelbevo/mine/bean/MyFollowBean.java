/*
 * Holds an int status and a list of users, each a DataBean with id, username and userimgurl as
 * Strings; MyFollowsAdpter shows the name and avatar of each entry.
 */
package app.pelbevo.com.pelbevo.mine.bean;

import java.util.List;

public class MyFollowBean {
    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * MyFollowsAdpter reads only username and userimgurl; its listener gets a list index, which a
     * caller can use to look up id.
     */
    public static class DataBean {
        private String id;
        private String username;
        private String userimgurl;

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
    }
}
