/*
 * Collects feedback text and, when it is not blank, offers it to other apps through the system
 * chooser; nothing here sends the text to a server or stores it.
 */
package app.pelbevo.com.pelbevo.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import app.pelbevo.com.pelbevo.R;

import com.jalmebex.lib.base.BaseActivity;

/**
 * 意见反馈: the text is handed to the system's share sheet.
 */
public class FeedBackActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_feedback);
        titleTv.setText("意见反馈");
        returnIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Final so that the click listener below can read it.
        final EditText editFeedback = findViewById(R.id.edit_feedback);
        findViewById(R.id.btn_feedback_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed first, so input made only of spaces or newlines counts as empty and gets
                // the toast instead of the chooser.
                String text = editFeedback.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    showToast("反馈内容不能为空！");
                    return;
                }
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("text/plain");
                send.putExtra(Intent.EXTRA_TEXT, text);
                // createChooser shows the picker every time, even when one app is set as the
                // default for plain text.
                startActivity(Intent.createChooser(send, "发送反馈"));
            }
        });
    }
}
