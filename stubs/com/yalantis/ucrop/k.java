/*
 * Stand-in for the uCrop library's options (com.yalantis.ucrop.k, the name the callers use),
 * which no registry serves. Written from this app's callers: the crop screen's settings (a flag
 * and four colours). The stand-in crop has no screen, so they are only carried in the intent.
 */
package com.yalantis.ucrop;

import android.os.Bundle;

public class k {

    final Bundle options = new Bundle();

    public void a(boolean flag) {
        options.putBoolean("com.yalantis.ucrop.Flag", flag);
    }

    public void a(int color) {
        options.putInt("com.yalantis.ucrop.ColorA", color);
    }

    public void b(int color) {
        options.putInt("com.yalantis.ucrop.ColorB", color);
    }

    public void c(int color) {
        options.putInt("com.yalantis.ucrop.ColorC", color);
    }

    public void d(int color) {
        options.putInt("com.yalantis.ucrop.ColorD", color);
    }
}
