/*
 * Stand-in for the recyclerview-animators library (jp.wasabeef.recyclerview; jp.wasabeef.
 * recyclerview.animators.a.a is the name the callers use), which no registry serves. Written
 * from this app's callers: a view holder that says how its item is animated; the stand-in
 * item animators pass through and don't call these.
 */
package jp.wasabeef.recyclerview.animators.a;

import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class a extends RecyclerView.ViewHolder {

    public a(View itemView) {
        super(itemView);
    }

    /** Animates the item out. */
    public abstract void a(ViewPropertyAnimatorListener listener);

    /** Puts the item where its way in starts. */
    public abstract void a();

    /** Animates the item in. */
    public abstract void b(ViewPropertyAnimatorListener listener);
}
