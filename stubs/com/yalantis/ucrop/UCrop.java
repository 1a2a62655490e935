/*
 * Stand-in for the uCrop library (com.yalantis.ucrop.UCrop, a name the callers use beside j),
 * which no registry serves. Written from this app's callers: reads a crop's error (see j).
 */
package com.yalantis.ucrop;

import android.content.Intent;

public class UCrop {

    public static Throwable b(Intent result) {
        return j.b(result);
    }
}
