package app.pelbevo.com.pelbevo.Constants;

public class ConstantClass {

    // The JVM system property pelbevo.server points the app at another server.
    public static final String URL_HEADER = System.getProperty("pelbevo.server", "http://203.0.113.10:8081/");

    public static final String URL_CENTER = "picAppService";//项目名

}
