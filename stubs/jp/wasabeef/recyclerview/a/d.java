/*
 * Stand-in for the recyclerview-animators library (jp.wasabeef.recyclerview; jp.wasabeef.
 * recyclerview.a.d is the name the callers use), which no registry serves. Written from this
 * app's callers: an animation adapter wrapper that passes everything through (see a).
 */
package jp.wasabeef.recyclerview.a;

import android.support.v7.widget.RecyclerView;

public class d extends a {

    public d(RecyclerView.Adapter adapter) {
        super(adapter);
    }
}
