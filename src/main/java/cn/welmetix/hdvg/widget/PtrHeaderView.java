/*
 * Header for a PtrFrameLayout pull-to-refresh container that plays a frame animation while
 * refreshing. At construction the layout's ImageView gets the loading animation drawable. The
 * frame starts that drawable when refresh begins and stops it when refresh completes. During a
 * pull, each position change is forwarded to the OffsetListener and scales the image with the pull
 * percentage, capped at 1.2.
 */
package cn.welmetix.hdvg.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import tv.gallatia.hdvg.R;

public class PtrHeaderView extends FrameLayout implements in.srain.cube.views.ptr.PtrUIHandler {
    ImageView imageView;
    private AnimationDrawable animation;
    /**
     * Must be set through setOnActionListener before the header moves. onUIPositionChange calls it
     * without a null check.
     */
    private OffsetListener offsetListener;

    public void setOnActionListener(OffsetListener listener) {
        offsetListener = listener;
    }


    public PtrHeaderView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(this.getContext()).inflate(R.layout.ptr_header_view, this);
        this.imageView = (ImageView) view.findViewById(R.id.ptr_header_anim_iv);
        imageView.setImageResource(R.drawable.ptr_header_loading_anim);
        // The cast requires ptr_header_loading_anim to be an AnimationDrawable. The refresh
        // callbacks start and stop this same instance.
        animation = (AnimationDrawable) imageView.getDrawable();
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        animation.start();
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        animation.stop();
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        offsetListener.onOffsetChanged(ptrIndicator.getCurrentPosY());
        if (imageView != null) {
            // Both axes use the indicator's percent: 0.5 draws the image at half size, and 1.5 is
            // held at 1.2.
            float scale = ptrIndicator.getCurrentPercent();
            imageView.setScaleX(scale >= 1.2f ? 1.2f : scale);
            imageView.setScaleY(scale >= 1.2f ? 1.2f : scale);
        }
    }
}
