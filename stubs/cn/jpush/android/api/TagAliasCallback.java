// Stand-in for the JPush SDK's cn.jpush.android.api.TagAliasCallback (not served by any Maven registry).
package cn.jpush.android.api;

import java.util.Set;

/**
 * Answer of JPushInterface.setAliasAndTags; responseCode 0 means the alias and tags were set.
 */
public interface TagAliasCallback {

    void gotResult(int responseCode, String alias, Set<String> tags);
}
