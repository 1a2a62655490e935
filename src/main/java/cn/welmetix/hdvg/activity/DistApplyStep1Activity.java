/*
 * Shows the tutorial screen for becoming a distributor. It loads a full-screen background image
 * and makes a click-catching view call checkTopd. checkTopd sends a signed "hdapi.topd.checkTopd"
 * request, with no other parameters, to CheckTopdCallback. start() launches the screen with one
 * extra intent flag.
 */
package cn.welmetix.hdvg.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.welmetix.hdvg.utils.SignUtils;
import cn.welmetix.hdvg.utils.okhttp.HttpManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.HashMap;
import java.util.Map;

import tv.gallatia.hdvg.R;

public class DistApplyStep1Activity extends BaseActivity implements View.OnClickListener {
    public static void start(Context context) {
        Intent intent = new Intent(context, DistApplyStep1Activity.class);
        // The flag is given as a raw integer rather than as a named constant.
        intent.addFlags(1073741824);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar is set to black before the layout is inflated.
        this.setStatusBarColorCompat(this.getResources().getColor(R.color.black), true);

        this.setContentView(R.layout.dist_apply_new);
        this.initViews(savedInstanceState);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        this.setupViews();
    }

    private void setupViews() {
        ImageView ivBg = (ImageView) this.findViewById(R.id.iv_bg);
        // The image is a packaged drawable, so it is loaded with no disk caching. A half-size
        // thumbnail is shown first, and the image is center-cropped to fill the view.
        Glide.with(this).load(Integer.valueOf(R.drawable.bg_dist_apply_tutorial)).thumbnail(0.5F).centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE).into(ivBg);
        this.findViewById(R.id.view_for_click).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_for_click:
                this.checkTopd();
            default:
        }
    }

    public void checkTopd() {
        HashMap params = new HashMap();
        Map signedParams = SignUtils.buildSignedParams(params, "hdapi.topd.checkTopd");
        // The request is tagged with this activity and handled by CheckTopdCallback, which is
        // given this activity.
        HttpManager.newRequest().params(signedParams).tag(this).build().execute(new CheckTopdCallback(this));
    }
}
