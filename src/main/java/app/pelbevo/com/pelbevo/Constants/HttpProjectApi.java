/*
 * Wraps each HttpPostService endpoint in a call that a screen can make with plain arguments. The
 * constructor fixes the base URL and turns caching off. Each method adjusts the inherited request
 * settings on this instance, builds a service from the inherited Retrofit instance and hands the
 * resulting Observable to doHttpDeal. The listener given to the constructor receives the replies:
 * CommentsActivity passes itself and tells replies apart by the same strings that are passed to
 * setMethod here, such as "findComments" and "addComments".
 */
package app.pelbevo.com.pelbevo.Constants;

import com.jalmebex.lib.html.Api.HttpManagerApi;
import com.jalmebex.lib.html.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.List;

import okhttp3.MultipartBody;

public class HttpProjectApi extends HttpManagerApi {

    /**
     * Base URL and cache flag are set right after the superclass constructor, before any method
     * here calls getRetrofit().
     */
    public HttpProjectApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
        setBaseUrl(ConstantClass.URL_HEADER);//这里设置BaseURL用自己的
        setCache(false);
    }

    //注册接口
    public void registUser(MultipartBody.Part tvfile,String username,String pwd,String tel){
        // The account calls (register, login, password, profile) call setShowProgress(true) and
        // set no method tag, unlike the calls further down.
        setShowProgress(true);
        // create() builds a fresh proxy of the interface on every call; nothing is kept in a
        // field.
        HttpPostService postService=getRetrofit().create(HttpPostService.class);
        doHttpDeal(postService.getRegist(tvfile,username,pwd,tel));
    }

    //登録接口
    public void loginUser(String tel,String pwd){
        setShowProgress(true);
        HttpPostService postService=getRetrofit().create(HttpPostService.class);
        doHttpDeal(postService.getLogin(tel,pwd));
    }

    //修改密码
    public void updatePwd(String id,String passwordold,String passwordnew){
        setShowProgress(true);
        HttpPostService postService=getRetrofit().create(HttpPostService.class);
        doHttpDeal(postService.updatePwd(id,passwordold,passwordnew));
    }

    //修改个人信息
    public void updateUserInfor(String id,MultipartBody.Part tvfile,String username){
        setShowProgress(true);
        HttpPostService postService=getRetrofit().create(HttpPostService.class);
        doHttpDeal(postService.updateUserInfor(id,tvfile,username));
    }

    //查询我的关注方法
    public void findMyFollows(String userid){
        // From here on each call names itself with setMethod, and a listener that checks the
        // method string must compare against exactly these values.
        setMethod("findMyFollows");
        HttpPostService postService=getRetrofit().create(HttpPostService.class);
        doHttpDeal(postService.findMyFollows(userid));
    }

    //关注方法
    public void setFollow(String followid,String userid){
        setMethod("setFollow");
        HttpPostService postService=getRetrofit().create(HttpPostService.class);
        doHttpDeal(postService.setFollow(followid,userid));
    }

    //检查是否已关注
    public void isFollow(String followid,String userid){
        setMethod("isFollow");
        HttpPostService postService=getRetrofit().create(HttpPostService.class);
        doHttpDeal(postService.checkIsFollow(followid,userid));
    }

    //查询我的粉丝
    public void myFans(String id){
        setMethod("myFans");
        HttpPostService postService=getRetrofit().create(HttpPostService.class);
        doHttpDeal(postService.toAllFollows(id));
    }

    //点赞接口
    public void clickZan(String id,String userid){
        setMethod("clickZan");
        HttpPostService postService=getRetrofit().create(HttpPostService.class);
        doHttpDeal(postService.clickLike(id,userid));
    }

    //首页数据接口
    public void findAll(int page,int count){
        // The tag is "findALl" as written, so a listener has to match that exact string rather
        // than the Java method name.
        setMethod("findALl");
        HttpPostService postService=getRetrofit().create(HttpPostService.class);
        doHttpDeal(postService.findAll(page,count));
    }

    //添加日记
    public void addRiJi(List<MultipartBody.Part> txfiles,String context,String type,String userid){
        // The file parts go out as repeated parts of one multipart request, and this call sets no
        // method tag.
        HttpPostService postService=getRetrofit().create(HttpPostService.class);
        doHttpDeal(postService.addRiJi(txfiles,context,type,userid));
    }

    //添加评论信息
    public void addComments(String userid,String articleid,String content){
        setMethod("addComments");
        HttpPostService postService=getRetrofit().create(HttpPostService.class);
        doHttpDeal(postService.addComments(userid,articleid,content));
    }

    //查询评论信息
    public void findComments(String articleid,int page,int count){
        setMethod("findComments");
        HttpPostService postService=getRetrofit().create(HttpPostService.class);
        doHttpDeal(postService.findComments(articleid,page,count));
    }

    //查询关注信息
    public void findGuanZHu(String userid){
        setMethod("findGuanZhu");
        HttpPostService postService=getRetrofit().create(HttpPostService.class);
        doHttpDeal(postService.findGuanZhu(userid));
    }

    //查询别人的首页
    public void findOthersHome(String userid){
        setMethod("findOthersHome");
        HttpPostService postService=getRetrofit().create(HttpPostService.class);
        doHttpDeal(postService.findOtherHome(userid));
    }

    //根据id删除我的空间信息
    public void delMySpace(String id){
        setMethod("delMySpace");
        HttpPostService postService=getRetrofit().create(HttpPostService.class);
        doHttpDeal(postService.delMySpace(id));
    }
}
