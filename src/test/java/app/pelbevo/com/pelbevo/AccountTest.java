/*
 * Drives the account screens through Robolectric against the server that the base class starts
 * fresh before each test. Most tests fill one field at a time and press the button, checking that
 * the screen's local checks fire in a fixed order, then send a valid request and poll the main
 * looper until the server's answer shows as a toast. Outcomes are read from whether the screen is
 * finishing, the user stored by UserSp, the intents the app started, and direct calls to the
 * server. Phone numbers come from newTel, so no two registrations in a run share one.
 */
package app.pelbevo.com.pelbevo;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.pelbevo.com.pelbevo.mine.activity.ChangePwdActivity;
import app.pelbevo.com.pelbevo.mine.activity.MyLoginActivity;
import app.pelbevo.com.pelbevo.mine.activity.MyRegistActivity;
import app.pelbevo.com.pelbevo.mine.activity.PersonActivity;
import app.pelbevo.com.pelbevo.mine.activity.PwdRegistActivity;
import app.pelbevo.com.pelbevo.mine.bean.UserBean;
import app.pelbevo.com.pelbevo.mine.utils.UserSp;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login, the two register steps, password and profile. */
public class AccountTest extends AppTestSupport {

    /**
     * For checks that answer at once: assertToast idles the looper a single time and reads the
     * latest toast. Presses that need the server use click and waitForToast instead.
     */
    private static void press(View button, String toast) {
        click(button);
        assertToast(toast);
    }

    @Test
    public void loginChecksInOrderThenStoresTheUserAndCloses() throws IOException {
        // Registers the user with password "123456", which is the password that succeeds further
        // down.
        String tel = newTel();
        user(tel, "小明");
        MyLoginActivity login = start(MyLoginActivity.class);
        View button = login.findViewById(R.id.btn_login);
        // Each press fixes one field and exposes the next check. With tel "123" and password
        // "12345", the toast is about the phone format and not the length, so the format check
        // comes before the length check.
        press(button, "电话号码不能为空!");
        type(login.findViewById(R.id.edit_tel), "123");
        press(button, "密码不能为空！");
        type(login.findViewById(R.id.edit_pwd), "12345");
        press(button, "电话号码格式不正确");
        type(login.findViewById(R.id.edit_tel), tel);
        press(button, "密码长度不能小于6位！");

        // Six characters pass the local checks but not the registered password, so only the server
        // rejects it: nothing is stored and the screen stays open.
        type(login.findViewById(R.id.edit_pwd), "654321");
        click(button);
        waitForToast("手机号或密码错误！");
        assertNull(UserSp.getUser(app));
        assertFalse(login.isFinishing());

        type(login.findViewById(R.id.edit_pwd), "123456");
        click(button);
        waitForToast("登录成功！");
        assertEquals("小明", UserSp.getUser(app).getData().getUsername());
        assertTrue(login.isFinishing());

        // A second login screen is used because the first one is finishing; the register link's
        // intent is read from the application's queue of started activities.
        click(start(MyLoginActivity.class).findViewById(R.id.tv_regist));
        assertEquals(MyRegistActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void registerStepOneChecksTheSmsCodeThenOpensStepTwo() throws IOException {
        // Granted up front so that tapping the avatar area goes on to the gallery pick that the
        // helpers answer.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MyRegistActivity regist = start(MyRegistActivity.class);
        View next = regist.findViewById(R.id.btn_next);
        TextView send = regist.findViewById(R.id.tv_send_yanzheng);
        press(next, "电话号码不能为空！");
        // Eleven digits, but a second digit of 2 fails the mobile-number rule that BaseLibraryTest
        // checks.
        type(regist.findViewById(R.id.edit_tel), "12345678901");
        press(next, "电话号码格式不正确！");
        String tel = newTel();
        type(regist.findViewById(R.id.edit_tel), tel);
        press(next, "昵称不能为空！");
        // On this screen the nickname goes into the field with id edit_pwd.
        type(regist.findViewById(R.id.edit_pwd), "小红");
        click(regist.findViewById(R.id.layout_userimg));
        // A cancelled crop leaves no avatar, so the next press asks for one.
        pickThenCancelCrop(regist);
        press(next, "请设置头像!");
        click(regist.findViewById(R.id.layout_userimg));
        // pickAndCrop copies PICTURE to the crop output file; that path is expected back as the
        // userimg extra of step two.
        String avatar = pickAndCrop(regist).getPath();
        press(next, "请输入验证码！");

        click(send);
        waitUntil("the SMS in the log", () -> !ShadowLog.getLogsForTag("SMSSDK").isEmpty());
        List<ShadowLog.LogItem> sms = ShadowLog.getLogsForTag("SMSSDK");
        // Keeps the last four digits of the newest SMSSDK log line; a line ending in "4821" gives
        // "4821".
        String code = sms.get(sms.size() - 1).msg.replaceAll(".*(\\d{4})$", "$1");
        assertTrue(sms.get(sms.size() - 1).msg.contains(tel));
        // Advancing the clock by one second moves the resend countdown on by one tick, so the
        // label reads "59".
        shadowOf(regist.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59", send.getText().toString());

        // Always differs from the real code: "4821" becomes "4822", and "9999" wraps to "0000" and
        // keeps four digits.
        type(regist.findViewById(R.id.edit_yanzheng), String.format("%04d", (Integer.parseInt(code) + 1) % 10000));
        click(next);
        waitForToast("验证码错误！");

        type(regist.findViewById(R.id.edit_yanzheng), code);
        click(next);
        // The code is checked asynchronously, so the test polls until the screen finishes after
        // starting step two.
        waitUntil("step two", regist::isFinishing);
        Intent step2 = nextStarted();
        assertEquals(PwdRegistActivity.class.getName(), step2.getComponent().getClassName());
        assertEquals(tel, step2.getStringExtra("tel"));
        assertEquals("小红", step2.getStringExtra("name"));
        // Collapses leading slashes on both sides, so "//data/a.png" and "/data/a.png" compare
        // equal.
        assertEquals(avatar.replaceAll("^/+", "/"), step2.getStringExtra("userimg").replaceAll("^/+", "/"));
    }

    @Test
    public void registerStepTwoChecksThePasswordsThenUploadsTheUser() throws IOException {
        String tel = newTel();
        // Step two is started directly with the extras step one would pass, using PICTURE as the
        // avatar.
        Intent intent = new Intent(app, PwdRegistActivity.class)
                .putExtra("userimg", PICTURE).putExtra("tel", tel).putExtra("name", "小红");
        PwdRegistActivity regist = start(PwdRegistActivity.class, intent);
        View ok = regist.findViewById(R.id.btn_ok);
        press(ok, "密码框不能为空！");
        type(regist.findViewById(R.id.edit_pwd), "12345");
        press(ok, "确认密码框不能为空！");
        type(regist.findViewById(R.id.edit_pwd_ok), "12346");
        // The mismatch check comes before the length check: "12345" against "12346" reports the
        // mismatch, and "12345" twice reports the length.
        press(ok, "新旧密码不一致！");
        type(regist.findViewById(R.id.edit_pwd_ok), "12345");
        press(ok, "密码长度不小于6位！");

        type(regist.findViewById(R.id.edit_pwd), "123456");
        type(regist.findViewById(R.id.edit_pwd_ok), "123456");
        click(ok);
        waitForToast("注册成功！");
        assertTrue(regist.isFinishing());
        // Confirms the upload by logging in on the server directly with the new password.
        assertEquals("小红", call("userController.do?login", "tel", tel, "password", "123456")
                .getJSONObject("data").getString("username"));

        // The same intent reuses the same phone number, so the server refuses it and the screen
        // stays open.
        PwdRegistActivity again = start(PwdRegistActivity.class, intent);
        type(again.findViewById(R.id.edit_pwd), "123456");
        type(again.findViewById(R.id.edit_pwd_ok), "123456");
        click(again.findViewById(R.id.btn_ok));
        waitForToast("该手机号已注册！");
        assertFalse(again.isFinishing());
    }

    @Test
    public void changePasswordChecksInOrderThenUpdates() throws IOException {
        ChangePwdActivity change = start(ChangePwdActivity.class);
        View ok = change.findViewById(R.id.btn_ok);
        press(ok, "请输入旧密码！");
        type(change.findViewById(R.id.edit_pwd), "123");
        press(ok, "请输入新密码！");
        type(change.findViewById(R.id.edit_new_pwd), "abc");
        press(ok, "确认新密码不能为空！");
        type(change.findViewById(R.id.edit_check_pwd), "x");
        // Empty fields are reported first, then the old password's length, then the new one's,
        // then the confirmation; the login check comes only after every field passes.
        press(ok, "旧密码长度不能小于6位！");
        type(change.findViewById(R.id.edit_pwd), "654321");
        press(ok, "新密码长度不能小于6位！");
        type(change.findViewById(R.id.edit_new_pwd), "abcdef");
        press(ok, "新旧密码长度不一致！");
        type(change.findViewById(R.id.edit_check_pwd), "abcdef");
        press(ok, "未登录!请先登录！");

        // Stores a user whose password is "123456" while the old field still holds "654321", so
        // the server rejects the old password.
        UserBean me = loggedIn("我");
        click(ok);
        waitForToast("旧密码错误！");
        assertFalse(change.isFinishing());
        type(change.findViewById(R.id.edit_pwd), "123456");
        click(ok);
        waitForToast("密码修改成功！");
        assertTrue(change.isFinishing());
        // Status 200 from a login with the new password shows that the change reached the server.
        assertEquals(200, call("userController.do?login", "tel", me.getData().getTel(), "password", "abcdef").getIntValue("status"));
    }

    @Test
    public void profileNeedsANicknameThenUploadsItWithTheNewAvatar() throws IOException {
        UserBean me = loggedIn("我");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        PersonActivity person = start(PersonActivity.class);
        click(person.findViewById(R.id.iv_logo));
        // With activity checking on, an intent that no activity resolves fails to start, so the
        // crop cannot open and the screen shows its cannot-crop toast; checking is turned off
        // again so later crops open.
        shadowOf(app).checkActivities(true);
        pick(person);
        assertToast("无法裁剪图片！");
        shadowOf(app).checkActivities(false);

        View button = person.findViewById(R.id.btn_regist);
        View clear = person.findViewById(R.id.close_iv2);
        assertFalse(button.isEnabled());
        // Whitespace alone keeps the button disabled, so the nickname is checked after trimming.
        type(person.findViewById(R.id.etName), "  ");
        assertFalse(button.isEnabled());
        type(person.findViewById(R.id.etName), "新名字");
        assertTrue(button.isEnabled());
        assertEquals(View.VISIBLE, clear.getVisibility());
        // The clear icon empties the field, disables the button and hides itself.
        click(clear);
        assertEquals("", ((TextView) person.findViewById(R.id.etName)).getText().toString());
        assertFalse(button.isEnabled());
        assertEquals(View.GONE, clear.getVisibility());

        // One picture is cropped, then a second pick is cancelled; the final assertion shows that
        // the cancel does not drop the earlier crop, because the stored avatar url still changes.
        click(person.findViewById(R.id.iv_logo));
        pickAndCrop(person);
        click(person.findViewById(R.id.iv_logo));
        pickThenCancelCrop(person);
        type(person.findViewById(R.id.etName), "新名字");
        click(button);
        waitForToast("资料修改成功！");
        assertTrue(person.isFinishing());
        UserBean stored = UserSp.getUser(app);
        assertEquals("新名字", stored.getData().getUsername());
        assertNotEquals(me.getData().getUserimgurl(), stored.getData().getUserimgurl());
    }
}
