/*
 * Test screen that inflates the test layout, keeps a reference to the image view and attaches a
 * TestClickListener to the checkbox. initViews is left empty because onCreate does all of the
 * setup itself.
 */
package cn.welmetix.hdvg;

import android.os.Bundle;
import android.widget.ImageView;

import cn.welmetix.hdvg.activity.BaseActivity;

import tv.gallatia.hdvg.R;

public class TestActivity extends BaseActivity {

    private ImageView imageView;

    private String imageUrl = "https://img.shop.example//images/34/1f/12/cbb7edeb324f5666d0388ba9f3d9241339f103c8.jpg";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test);
        imageView = (ImageView) findViewById(R.id.image);
        initClickListener();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    private void initClickListener(){
        findViewById(R.id.ac_checkbox).setOnClickListener(new TestClickListener(this));
    }
}
