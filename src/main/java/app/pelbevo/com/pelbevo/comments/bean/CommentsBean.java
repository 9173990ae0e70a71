/*
 * Holds an int status and a list of comments, each a DataBean with the commenter's username,
 * userimgurl, content and times, all kept as Strings.
 */
package app.pelbevo.com.pelbevo.comments.bean;

import java.util.List;

public class CommentsBean {
    private int status;
    /**
     * Stays null until set, so code that walks it should allow for null as well as an empty list.
     */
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
     * One comment entry; times is a String, so any sorting or formatting by time has to parse it
     * first.
     */
    public static class DataBean {
        private String username;
        private String userimgurl;
        private String content;
        private String times;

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

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTimes() {
            return times;
        }

        public void setTimes(String times) {
            this.times = times;
        }
    }
}
