package cn.welmetix.hdvg.utils.response;

/**
 * Do-nothing callback object.
 */
final class NoopResultCallback extends ResultCallback {
}
