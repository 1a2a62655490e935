/*
 * Shows the signed-in user's account details and lets each one be edited in place. The views are
 * filled from UserManager.getUser(), and each row click opens an edit dialog, a gender choice, a
 * date picker or the city picker; the listener objects behind these receive this fragment and the
 * target view. The city picker result comes back through onActivityResult and is kept in area.
 * submitUpdate signs the collected fields and sends them through HttpManager, tagged with this
 * fragment so onDestroy can cancel the call. The fragment is registered with EventBus from
 * onCreate until onDestroy.
 */
package cn.welmetix.hdvg.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.model.user.User;
import cn.welmetix.hdvg.utils.DateUtils;
import cn.welmetix.hdvg.utils.IntentUtils;
import cn.welmetix.hdvg.utils.ScreenUtils;
import cn.welmetix.hdvg.utils.SignUtils;
import cn.welmetix.hdvg.utils.user.UserManager;
import cn.welmetix.hdvg.utils.okhttp.HttpManager;

import com.rengwuxian.materialedittext.MaterialEditText;

import java.net.URLEncoder;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.simple.eventbus.EventBus;

import tv.gallatia.hdvg.R;

public class FmAccount extends BaseFragment implements View.OnClickListener {
    /**
     * These views are package-visible, like gender and area, so they can be reached from the other
     * classes in this package.
     */
    TextView realNameView, nickNameView, genderView, birthdayView, areaDetailsView;
    private TextView accountView, mailView, areaView, tipView;
    /**
     * area stays "" until the city picker returns. gender holds the raw User.getSex() value and
     * stays null if no user was bound; onClick parses it as a choice index.
     */
    String area = "", gender;
    Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host is kept as context and later cast to BaseActivity in initToolbar,
        // initLoader-style calls and onOptionsItemSelected, so the host must be a BaseActivity.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This registration is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        // Without this flag the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called.
        setHasOptionsMenu(true);
    }

    public static FmAccount newInstance() {
        Bundle args = new Bundle();
        FmAccount fragment = new FmAccount();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.user_info_manager, container, false);
        // initViews must come first, because bindUser writes into the views it looks up. If
        // UserManager.getUser() is null, the layout's own texts remain.
        initViews(contentView);
        bindUser(UserManager.getUser());
        return contentView;
    }

    private void initViews(View contentView) {
        AppBarLayout appBarLayout = (AppBarLayout) contentView.findViewById(R.id.appbar_layout);
        initToolbar(contentView);
        accountView = (TextView) contentView.findViewById(R.id.tv_account);
        contentView.findViewById(R.id.ll_real_name).setOnClickListener(this);
        realNameView = (TextView) contentView.findViewById(R.id.tv_real_name);
        nickNameView = (TextView) contentView.findViewById(R.id.tv_nick_name);
        contentView.findViewById(R.id.ll_nick_name).setOnClickListener(this);
        genderView = (TextView) contentView.findViewById(R.id.tv_gender);
        contentView.findViewById(R.id.rl_gender).setOnClickListener(this);
        birthdayView = (TextView) contentView.findViewById(R.id.tv_birthday);
        contentView.findViewById(R.id.ll_birthday).setOnClickListener(this);
        mailView = (TextView) contentView.findViewById(R.id.tv_mail);
        contentView.findViewById(R.id.ll_mail).setOnClickListener(this);
        areaView = (TextView) contentView.findViewById(R.id.tv_area);
        contentView.findViewById(R.id.ll_area).setOnClickListener(this);
        areaDetailsView = (TextView) contentView.findViewById(R.id.tv_area_details);
        contentView.findViewById(R.id.ll_area_details).setOnClickListener(this);
        tipView = (TextView) contentView.findViewById(R.id.tv_tip);
        // The tip text comes from a resource, and showTip styles its tail.
        String string = getString(R.string.account_info_setting_tip);
        showTip(string);
    }

    /**
     * The span range runs from the last occurrence of the character 安 to the end. For a
     * 10-character string with 安 at index 6, characters 6 to 9 get size 16dp, the dist_gv_4 colour
     * and an AccountSafeSpan. If the character is absent, lastIndexOf returns -1, setSpan throws,
     * and the catch shows the plain text.
     */
    private void showTip(String string) {
        try {
            SpannableStringBuilder builder = new SpannableStringBuilder(string);
            ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.dist_gv_4));
            builder.setSpan(new AbsoluteSizeSpan(16, true), string.lastIndexOf("安"), string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(span, string.lastIndexOf("安"), string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new AccountSafeSpan(this), string.lastIndexOf("安"), string.length(), 0);
            tipView.setText(builder, TextView.BufferType.SPANNABLE);
            // LinkMovementMethod routes taps in the text to any clickable span within it.
            tipView.setMovementMethod(LinkMovementMethod.getInstance());
        } catch (Exception e) {
            tipView.setText(string);
        }
    }

    /**
     * Sets an empty title, then puts save_text_menu on the toolbar with its own click listener.
     * onCreateOptionsMenu also inflates the same menu into the fragment's options menu.
     */
    private void initToolbar(View contentView) {
        initToolbar(((BaseActivity) context), contentView, "");
        toolbar.inflateMenu(R.menu.save_text_menu);
        toolbar.setOnMenuItemClickListener(new AccountMenuItemClickListener(this));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.save_text_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        // The home/up item closes the whole host activity. All other items go to the default
        // handling.
        if (item.getItemId() == android.R.id.home) {
            ((BaseActivity) context).finish();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_real_name:
                showEditDialog("姓名", realNameView.getText().toString(), realNameView);
                break;
            case R.id.ll_nick_name:
                showEditDialog("昵称", nickNameView.getText().toString(), nickNameView);
                break;
            case R.id.rl_gender:
                // The stored gender code is used as the index of the pre-checked item in
                // gender_array. For example, "2" checks item 2, while null or non-numeric text
                // falls back to 0.
                int number;
                try {
                    number = Integer.valueOf(gender);
                } catch (Exception e) {
                    number = 0;
                }
                showGenderDialog(number);
                break;
            case R.id.ll_birthday:
                // applyAnimations opens the birthday date picker.
                applyAnimations();
                break;
            case R.id.ll_area:
                // The picked city comes back to onActivityResult, which accepts it only under
                // request code 5.
                IntentUtils.openCityPickerFragment(this);
                break;
            case R.id.ll_area_details:
                showEditDialog("详细地址", areaDetailsView.getText().toString(), areaDetailsView);
                break;
        }
    }

    private void bindUser(User user) {
        if (user != null) {
            accountView.setText(user.getLoginAccount());
            realNameView.setText(user.getUsername());
            nickNameView.setText(user.getName());
            gender = user.getSex();
            genderView.setText(user.getGender());
            // The birthday is taken as seconds and scaled to milliseconds. The 1000L keeps the
            // product in long arithmetic, so 86400 becomes 86400000 ms without int overflow.
            birthdayView.setText(DateUtils.formatTime(user.getBirthday() * 1000L, DateUtils.dateFormat));
            mailView.setText(user.getEmail());
            try {
                // Only the part before the first ':' is shown, with '/' removed: "a/b:12" displays
                // as "ab". With no ':' the substring throws, and the catch shows the raw area.
                String substring = user.getArea().substring(0, user.getArea().indexOf(":")).replace("/", "");
                areaView.setText(substring);
            } catch (Exception e) {
                areaView.setText(user.getArea());
            }
            areaDetailsView.setText(user.getAddr());
        }
    }

    private void showGenderDialog(int number) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(context);
        builder.setTitle(getString(R.string.gender));
        String[] genders = getResources().getStringArray(R.array.gender_array);
        // The listener receives the same genders array, so selections can be mapped back to
        // labels.
        builder.setSingleChoiceItems(genders, number, new AccountSingleChoiceListener(this, genders));
        builder.show();
    }

    /**
     * Opens a one-field dialog prefilled with text. Its content is padded 16, 10, 16 and 0 dp. The
     * positive button hands both the target view and the edit field to
     * AccountDialogConfirmListener. There is no negative button.
     */
    private void showEditDialog(String title, String text, TextView target) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dist_shop_name_setting_dialog, null);
        builder.setTitle(title);
        builder.setView(contentView, ScreenUtils.dpToPx(context, 16.0F), ScreenUtils.dpToPx(context, 10.0F), ScreenUtils.dpToPx(context, 16.0F), 0);
        MaterialEditText editText = (MaterialEditText) contentView.findViewById(R.id.met_name);
        editText.setBaseColor(context.getResources().getColor(R.color.hint_text));
        editText.setPrimaryColor(context.getResources().getColor(R.color.colorPrimary));
        editText.setMaxCharacters(0);
        editText.setText(text);
        builder.setPositiveButton(getString(R.string.positive), new AccountDialogConfirmListener(this, target, editText));
        builder.show();
    }


    private void applyAnimations() {
        // The picker opens on today's date. Calendar.MONTH is 0-based, which matches what
        // DatePickerDialog expects.
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        DatePickerDialog datePickerDialog = new DatePickerDialog(context,
                new AccountDateSetListener(this),
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
        );
        datePickerDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // A null data reaches getStringExtra and throws, and the catch only prints it. area
            // keeps the full string, such as "x/y:42", while the view shows "xy". Without a ':',
            // area is already updated when the substring throws, so the view keeps its old text.
            if (requestCode == 5 && resultCode == Activity.RESULT_OK && data.getStringExtra("data") != null) {
                String stringExtra = data.getStringExtra("data");
                area = stringExtra;
                String s = stringExtra.substring(0, stringExtra.indexOf(":")).replace("/", "");
                areaView.setText(s);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // super runs for every request code, including 5.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Empty fields are left out of the request. Name, nickname and address are URL-encoded as
     * UTF-8, while birthday and area are sent as given. If encoding throws, the later encoded
     * fields are skipped but the request is still sent. A null argument fails at isEmpty().
     */
    final void submitUpdate(String realname, String username, String gender, String birthday, String location, String address) {
        Map<String, String> params = new HashMap<>();
        try {
            if (!realname.isEmpty()) {
                params.put("username", URLEncoder.encode(realname, "UTF-8"));
            }
            if (!username.isEmpty()) {
                params.put("name", URLEncoder.encode(username, "UTF-8"));
            }
            if (!address.isEmpty()) {
                params.put("addr", URLEncoder.encode(address, "UTF-8"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!birthday.isEmpty()) {
            params.put("birthday", birthday);
        }
        if (!location.isEmpty()) {
            params.put("area", location);
        }
        // sex is always sent. The map is then signed for hdapi.user.basicsUpdate and sent tagged
        // with this fragment, and AccountCallback receives the response.
        params.put("sex", String.valueOf(gender));
        //请求接口
        HttpManager.newRequest().params(SignUtils.buildSignedParams(params, "hdapi.user.basicsUpdate"))
                .tag(this)
                .build()
                .execute(new AccountCallback(this));
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Cancels any request still tagged with this fragment, such as a pending submitUpdate.
        HttpManager.getInstance().cancelTag(this);
        super.onDestroy();
    }
}
