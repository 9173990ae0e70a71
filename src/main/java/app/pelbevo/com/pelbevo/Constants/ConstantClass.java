package app.pelbevo.com.pelbevo.Constants;

public class ConstantClass {

    public static final String URL_HEADER = "http://203.0.113.10:8081/";

    public static final String URL_CENTER = "picAppService";//项目名

}
