/*
 * A Robolectric shadow of Activity whose getParent() keeps the shadow's answer when non-null and
 * otherwise reads the framework field mParent by reflection, so pages started inside an
 * ActivityGroup see the group as their parent.
 */
package cn.com.ellatix.activity;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/** 测试宿主：getParent() 像设备上一样返回 ActivityGroup(真实字段 mParent) */
@Implements(Activity.class)
public class ShadowHostedActivity extends ShadowActivity {
	@RealObject
	private Activity realActivity;

	@Override
	@Implementation
	protected Activity getParent() {
		Activity parent = super.getParent();
		return parent != null ? parent : (Activity) ReflectionHelpers.getField(realActivity, "mParent");
	}
}
