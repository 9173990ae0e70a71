/*
 * Declares the app's server endpoints as a Retrofit interface. Each method maps to one POST on a
 * controller action, chosen by the query part of the path, such as userController.do?login. The
 * paths have no leading slash, so Retrofit resolves them against the base URL that HttpProjectApi
 * takes from ConstantClass.URL_HEADER, which ends in '/'. Methods marked @FormUrlEncoded send
 * their @Field values as a form body. Methods marked @Multipart send each @Part separately, which
 * lets registration, profile update and diary posting carry image files alongside text. The
 * returned Rx Observable is cold, so no request goes out until it is subscribed.
 */
package app.pelbevo.com.pelbevo.Constants;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

/**
 * Only signatures are written here; getRetrofit().create(HttpPostService.class) in HttpProjectApi
 * builds the implementation at run time. The annotation strings such as tel, passwordold or
 * articleid are the form keys the server reads, so renaming a Java parameter changes nothing but
 * editing an annotation string changes the request. The paging calls findAll and findComments send
 * page and count as form numbers.
 */
public interface HttpPostService {

    //注册
    @Multipart
    @POST("picAppService/userController.do?register")
    Observable<String> getRegist(
            @Part MultipartBody.Part file,
            @Part("username") String username,
            @Part("password") String password,
            @Part("tel") String tel
    );

    //登录
    @FormUrlEncoded
    @POST("picAppService/userController.do?login")
    Observable<String> getLogin(
            @Field("tel") String tel,
            @Field("password") String password
    );

    //修改密码
    @FormUrlEncoded
    @POST("picAppService/userController.do?updatepassword")
    Observable<String> updatePwd(
            @Field("id") String id,
            @Field("passwordold") String passwordold,
            @Field("passwordnew") String passwordnew
    );

    //修改用户资料
    @Multipart
    @POST("picAppService/userController.do?updateuserinfo")
    Observable<String> updateUserInfor(
            @Part("id") String id,
            @Part MultipartBody.Part file,
            @Part("username") String username
    );

    //查询我的关注
    @FormUrlEncoded
    @POST("picAppService/commentController.do?findAllFollows")
    Observable<String> findMyFollows(
            @Field("userid") String userid
    );

    //关注
    @FormUrlEncoded
    @POST("picAppService/commentController.do?setfollow")
    Observable<String> setFollow(
            @Field("followid") String followid,
            @Field("userid") String userid
    );
    //检查是否需要关注
    @FormUrlEncoded
    @POST("picAppService/commentController.do?isfollow")
    Observable<String> checkIsFollow(
            @Field("followid") String followid,
            @Field("userid") String userid
    );
    //查询我的粉丝
    @FormUrlEncoded
    @POST("picAppService/commentController.do?toAllFollows")
    Observable<String> toAllFollows(
            @Field("followid") String followid
    );

    //点赞
    @FormUrlEncoded
    @POST("picAppService/commentController.do?updatelike")
    Observable<String> clickLike(
            @Field("id") String id,
            @Field("userid") String userid
    );

    //首页数据接口
    @FormUrlEncoded
    @POST("picAppService/commentController.do?findAllArticles")
    Observable<String> findAll(
            @Field("page") int page,
            @Field("count") int count
    );

    //根据条件提交日记接口
    @Multipart
    @POST("picAppService/commentController.do?setArticle")
    Observable<String> addRiJi(
            @Part List<MultipartBody.Part> files,
            @Part("context") String context,
            @Part("type") String type,
            @Part("userid") String userid
    );

    //添加评论信息
    @FormUrlEncoded
    @POST("picAppService/commentController.do?sendComment")
    Observable<String> addComments(
            @Field("userid") String userid,
            @Field("articleid") String articleid,
            @Field("content") String content
    );

    //查询评论信息
    @FormUrlEncoded
    @POST("picAppService/commentController.do?findComments")
    Observable<String> findComments(
            @Field("articleid") String articleid,
            @Field("page") int page,
            @Field("count") int count
    );

    //查询关注信息
    @FormUrlEncoded
    @POST("picAppService/commentController.do?findFollowsAllArticles")
    Observable<String> findGuanZhu(
            @Field("userid") String userid
    );

    //查询别人的首页
    @FormUrlEncoded
    @POST("picAppService/commentController.do?findArticleUserIds")
    Observable<String> findOtherHome(
            @Field("userid") String userid
    );

    //根据id删除我的空间信息
    @FormUrlEncoded
    @POST("picAppService/commentController.do?deleteArticle")
    Observable<String> delMySpace(
       @Field("id") String id
    );
}
