/*
 * Shadows a platform class outside the public SDK, named by string, so that
 * isSdkSandboxActivityIntent always answers false and pages launched by LocalActivityManager take
 * the ordinary launch path.
 */
package cn.com.ellatix.activity;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** 测试宿主：LocalActivityManager 启动的子页面不是 SDK 沙箱页面(否则 performLaunchActivity 空指针) */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
public class ShadowSdkSandboxActivityAuthority {
	@Implementation
	protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
		return false;
	}
}
