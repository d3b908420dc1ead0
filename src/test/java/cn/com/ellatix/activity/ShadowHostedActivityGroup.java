/*
 * A Robolectric shadow of ActivityGroup whose getCurrentActivity() returns the page that the
 * group's LocalActivityManager currently holds, so code asking the group for its current page gets
 * the live child.
 */
package cn.com.ellatix.activity;

import android.app.Activity;
import android.app.ActivityGroup;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivityGroup;

/** 测试宿主：getCurrentActivity() 像设备上一样返回 LocalActivityManager 当前的子页面 */
@Implements(ActivityGroup.class)
public class ShadowHostedActivityGroup extends ShadowActivityGroup {
	@RealObject
	private ActivityGroup realGroup;

	@Override
	@Implementation
	protected Activity getCurrentActivity() {
		return realGroup.getLocalActivityManager().getCurrentActivity();
	}
}
