/*
 * Collects a name, an email, a mobile number and a message, and posts them as feedback. The submit
 * menu item reads the four fields, hides the keyboard and validates them. Validation stops at the
 * first failure and marks that field with an error. Only input that passes every check is
 * URL-encoded, signed and sent with this Activity as the tag, and FeedBackCallback handles the
 * result. onDestroy cancels the requests that carry this tag.
 */
package cn.welmetix.hdvg.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import cn.welmetix.hdvg.utils.EmailValidator;
import cn.welmetix.hdvg.utils.KeyboardUtil;
import cn.welmetix.hdvg.utils.SignUtils;
import cn.welmetix.hdvg.utils.okhttp.HttpManager;

import com.rengwuxian.materialedittext.MaterialEditText;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import tv.gallatia.hdvg.R;

/**
 * 意见反馈
 */
public class FeedBackActivity extends BaseActivity {
    private MaterialEditText nameEdit;
    private MaterialEditText emailEdit;
    private MaterialEditText mobileEdit;
    private MaterialEditText contentEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_view);
        initViews(savedInstanceState);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setToolbarTitle(getString(R.string.suggestion_feedback));
        bindViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.submit_text_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        int id = item.getItemId();
        if (id == R.id.action_submit) {
            submitFeedback(nameEdit.getText().toString(), emailEdit.getText().toString(), mobileEdit.getText().toString(),
                    contentEdit.getText().toString());
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    private void bindViews() {
        nameEdit = (MaterialEditText) findViewById(R.id.met_name);
        emailEdit = (MaterialEditText) findViewById(R.id.met_mail);
        mobileEdit = (MaterialEditText) findViewById(R.id.met_mobile);
        contentEdit = (MaterialEditText) findViewById(R.id.met_content);
    }

    /**
     * The checks run in field order and return at the first failure, so at most one field shows an
     * error per attempt. For example, an empty name together with a bad email shows only the name
     * error.
     */
    private boolean validateInput(String name, String email, String mobile, String content) {
        if (name.isEmpty()) {
            nameEdit.setError("请输入姓名");

            return false;
        }

        if (email.isEmpty()) {
            emailEdit.setError("请输入邮件");

            return false;
        }

        if (!EmailValidator.isValid(email)) {
            emailEdit.setError("请输入正确的邮件");

            return false;
        }

        if (mobile.isEmpty()) {
            mobileEdit.setError("请输入手机号码");

            return false;
        }

        // The mobile check counts characters only: "1380013800" (10 characters) fails and any
        // 11-character text passes.
        if (mobile.length() < 11) {
            mobileEdit.setError("请输入正确的手机号码");

            return false;
        }

        if (content.isEmpty()) {
            contentEdit.setError("请输入内容");

            return false;
        }

        // A message of 9 characters fails and one of 10 passes. The length is counted in Java
        // chars, so each Chinese character counts as one.
        if (content.length() < 10) {
            contentEdit.setError("至少输入10个字符");

            return false;
        }


        return true;
    }

    private void submitFeedback(String name, String email, String mobile, String content) {
        // The keyboard is hidden on every submit attempt, whether or not validation passes.
        KeyboardUtil.hideSoftInput(this);

        boolean onThrough = validateInput(name, email, mobile, content);
        if (onThrough) {
            Map<String, String> map = new HashMap<>();
            try {
                // Each value is URL-encoded as UTF-8 before signing, so spaces become "+" and
                // non-ASCII text becomes percent escapes such as "%E4%BD%A0".
                map.put("name", URLEncoder.encode(name, "UTF-8"));
                map.put("email", URLEncoder.encode(email, "UTF-8"));
                map.put("tel", URLEncoder.encode(mobile, "UTF-8"));
                map.put("question", URLEncoder.encode(content, "UTF-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            HttpManager.post()
                    .params(SignUtils.signParams(map, "hdapi.feedback.add"))
                    .tag(this)
                    .build()
                    .execute(new FeedBackCallback(this));
        }
    }

    @Override
    protected void onDestroy() {
        HttpManager.getInstance().cancelTag(this);
        super.onDestroy();
    }
}
