package app.pelbevo.com.pelbevo.other_home.bean;

import app.pelbevo.com.pelbevo.infor.bean.GuangChangBean;

/**
 * One user's posts: the server answers findArticleUserIds in the same shape as the feed.
 */
public class OthersHomeBean extends GuangChangBean {
}
