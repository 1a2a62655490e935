/*
 * Shows a swipeable full-screen gallery of the image paths passed in the "photoList" extra,
 * starting at the "position" extra. A PhotoPagerAdapter built with this activity fills the pager,
 * and a CircleIndicator tracks the page.
 */
package cn.welmetix.hdvg.activity;

import android.content.Intent;
import android.os.Bundle;

import cn.welmetix.hdvg.widget.HackyViewPager;

import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

import tv.gallatia.hdvg.R;

public class PhotoViewActivity extends BaseActivity {


  private HackyViewPager photoPager;
  private Intent intent;
  /**
   * Stays null when the intent has no "photoList" extra.
   */
  ArrayList<String> photoList;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.globle_photo_view);
    initViews(savedInstanceState);
  }

  @Override
  protected void initViews(Bundle savedInstanceState) {
    bindViews();
    readIntent();
    setupPager();
  }

  private void bindViews() {
    photoPager = (HackyViewPager) findViewById(R.id.vp_photo);
  }

  private void readIntent() {
    intent = getIntent();
    if (intent != null) {
      photoList = intent.getStringArrayListExtra("photoList");
    }
  }

  private int getStartPosition() {
    // Defaults to the first page when "position" is absent.
    return intent.getIntExtra("position", 0);
  }

  private void setupPager() {
    PhotoPagerAdapter adapter = new PhotoPagerAdapter(this);
    photoPager.setAdapter(adapter);
    // The current item is set after the adapter, because a pager without an adapter has no pages
    // to move to.
    photoPager.setCurrentItem(getStartPosition());
    CircleIndicator indicator = (CircleIndicator) findViewById(R.id.indicator);
    indicator.setViewPager(photoPager);
    adapter.notifyDataSetChanged();
  }

  @Override
  public void onBackPressed() {
    finish();
  }

}
