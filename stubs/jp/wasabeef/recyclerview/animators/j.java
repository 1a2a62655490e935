/*
 * Stand-in for the recyclerview-animators library (jp.wasabeef.recyclerview; jp.wasabeef.
 * recyclerview.animators.j is the name the callers use), which no registry serves. Written from
 * this app's callers: an item animator that passes through to the support library's default
 * one.
 */
package jp.wasabeef.recyclerview.animators;

import android.support.v7.widget.DefaultItemAnimator;

public class j extends DefaultItemAnimator {
}
