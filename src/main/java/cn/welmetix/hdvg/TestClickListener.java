/*
 * Click listener that holds its TestActivity and does nothing when clicked.
 */
package cn.welmetix.hdvg;

import android.view.View;

class TestClickListener implements View.OnClickListener{

    final TestActivity activity;

    TestClickListener(TestActivity activity){
        this.activity=activity;
    }


    @Override
    public void onClick(View v) {
    }

}
