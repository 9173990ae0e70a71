package app.pelbevo.com.pelbevo.start;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Other people's use of the stand-in server, through its HTTP calls: a user who registers and
 * posts, so that the app has something to show.
 */
public class DemoContent {
    private static final OkHttpClient client = new OkHttpClient();
    private final String baseUrl;

    public DemoContent(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /** Registers a user with the given picture as avatar and answers the new user's id. */
    public String register(String tel, String name, String password, String picture) throws IOException {
        JSONObject answer = post("userController.do?register", new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("txfile", "avatar.png", picture(picture))
                .addFormDataPart("username", name)
                .addFormDataPart("password", password)
                .addFormDataPart("tel", tel)
                .build());
        return answer.getJSONObject("data").getString("id");
    }

    /** Publishes a post of the given type with one picture. */
    public void publish(String userid, String text, String type, String picture) throws IOException {
        post("commentController.do?setArticle", new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("txfiles", "post.png", picture(picture))
                .addFormDataPart("context", text)
                .addFormDataPart("type", type)
                .addFormDataPart("userid", userid)
                .build());
    }

    private static RequestBody picture(String path) throws IOException {
        return RequestBody.create(MediaType.parse("image/png"), Files.readAllBytes(Paths.get(path)));
    }

    private JSONObject post(String call, RequestBody body) throws IOException {
        Request request = new Request.Builder().url(baseUrl + "picAppService/" + call).post(body).build();
        try (Response response = client.newCall(request).execute()) {
            return JSON.parseObject(response.body().string());
        }
    }
}
