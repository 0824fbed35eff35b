/*
 * Stand-in for the JPush push SDK: the callback type of setAliasAndTags (the app passes none, so it
 * carries no member).
 */
package cn.jpush.android.api;

public interface TagAliasCallback {
}
