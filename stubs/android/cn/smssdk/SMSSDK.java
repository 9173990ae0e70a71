// Stand-in for the SMS code service (the real SDK is served by no registry here). Sending makes a
// new random code for the phone and writes it to the log under the tag "SMSSDK": that is where a
// person reads the SMS. Submitting completes only with the last code sent to that phone.
package cn.smssdk;

import android.util.Log;

import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class SMSSDK {
    public static final int EVENT_GET_VERIFICATION_CODE = 1;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 2;
    public static final int RESULT_COMPLETE = 1;
    public static final int RESULT_ERROR = 0;
    private static final String TAG = "SMSSDK";

    private static final List<EventHandler> handlers = new CopyOnWriteArrayList<>();
    private static final Map<String, String> sentCodes = new ConcurrentHashMap<>();
    private static final SecureRandom random = new SecureRandom();

    public static void registerEventHandler(EventHandler handler) {
        handlers.add(handler);
    }

    public static void unregisterEventHandler(EventHandler handler) {
        handlers.remove(handler);
    }

    public static void getVerificationCode(final String country, final String phone) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String code = String.format("%04d", random.nextInt(10000));
                sentCodes.put(country + phone, code);
                notifyHandlers(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, null);
                Log.i(TAG, "+" + country + " " + phone + " 验证码: " + code);
            }
        }).start();
    }

    public static void submitVerificationCode(final String country, final String phone, final String code) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (code != null && code.equals(sentCodes.get(country + phone))) {
                    notifyHandlers(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, phone);
                } else {
                    notifyHandlers(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR,
                            new Throwable("verification code does not match the one sent to " + phone));
                }
            }
        }).start();
    }

    private static void notifyHandlers(int event, int result, Object data) {
        for (EventHandler handler : handlers) {
            handler.afterEvent(event, result, data);
        }
    }
}
