/*
 * Callback through which the e-mail bind dialog hands a validated address and a flag to the host
 * activity.
 */
package cn.welmetix.hdvg.fragment.user;

public interface OnEmailBindListener {
    void bindEmail(boolean checkRequired, String email);
}
