package cn.welmetix.hdvg.activity;

// Empty marker class.
class AccessMarker {
}
