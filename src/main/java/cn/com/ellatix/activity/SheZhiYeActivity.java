/*
 * Shows a settings screen whose back button and hardware back key both leave through
 * chuzhan_GengXinMuBiaoActivity, while its six other buttons all fire the same GET request through
 * sendHttp_Get_Request. The reply comes back to handler as a message whose what is
 * ConstantUtils.Finish_link and which carries an AllJsonBean. handler hides the loading dialog,
 * shows any message text, and on status "yes" opens the returned result in a browser if it is an
 * http or https address. onCreate must bind the views before listener() attaches the click
 * handlers, since every handler uses the fields that initentView fills.
 */
package cn.com.ellatix.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import cn.com.ellatix.activity.bean.AllJsonBean;
import cn.com.ellatix.utils.constantutils.ConstantUtils;

public class SheZhiYeActivity extends AllActivity_EllaTix
{
	public String TAG = null;
	
	private Button btn_back = null;
	private Button btn_zhanghuguanli = null;
	private Button btn_shezhimima = null;
	private Button btn_bendibeifenyuhuifu = null;
	private Button btn_xiazaishuju = null;
	private Button btn_remenbangzhu = null;
	private Button btn_huanyuanchushishuju = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// TAG is assigned before super.onCreate, so it already holds its value while the base
		// class's onCreate runs.
		TAG = ConstantUtils.TAG_SheZhiYeActivity;
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.shezhiye);
		// initentView must run after setContentView, because findViewById only finds these buttons
		// once the layout is inflated, and before listener(), which dereferences every button
		// field.
		initentView();
		listener();
		
	}
	
	private void initentView()
	{
		btn_back = (Button) findViewById(R.id.Button_back_shezhiye);
		btn_zhanghuguanli = (Button) findViewById(R.id.Button_zhanghuguanli_shezhiye);
		btn_shezhimima = (Button) findViewById(R.id.Button_shezhimima_shezhiye);
		btn_bendibeifenyuhuifu = (Button) findViewById(R.id.Button_bendibeifenyuhuifu_shezhiye);
		btn_xiazaishuju = (Button) findViewById(R.id.Button_xiazaishuju_shezhiye);
		btn_remenbangzhu = (Button) findViewById(R.id.Button_remenbangzhu_shezhiye);
		btn_huanyuanchushishuju = (Button) findViewById(R.id.Button_huanyuanchushishuju_shezhiye);
	}
	
	private void listener()
	{
		btn_back.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				chuzhan_GengXinMuBiaoActivity(SheZhiYeActivity.this, null);
			}
		});
		
		btn_zhanghuguanli.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				clickDoing();
			}
		});
		
		btn_shezhimima.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				clickDoing();
			}
		});
		
		btn_bendibeifenyuhuifu.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				clickDoing();
			}
		});
		
		btn_xiazaishuju.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				clickDoing();
			}
		});
		
		btn_remenbangzhu.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				clickDoing();
			}
		});
		
		btn_huanyuanchushishuju.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				clickDoing();
			}
		});
	}
	
	/**
	 * All six settings buttons send this same request. Its request code and key are the ones
	 * handler reads the reply under (Finish_link, Bundlekey_link).
	 */
	private void clickDoing()
	{
		// This writes the shared static ConstantUtils.http_url_link, so any other code reading
		// that field afterwards sees this request's address.
		ConstantUtils.http_url_link = "http://app.example:600/xyk/link.php?action=5";
		sendHttp_Get_Request(SheZhiYeActivity.this,
				ConstantUtils.http_url_link, null,
				ConstantUtils.Finish_link, handler, ConstantUtils.Bundlekey_link);
	}
	
	/**
	 * Created as a field while the activity is constructed on the main thread, so handleMessage
	 * runs there and may touch views and start activities.
	 */
	Handler handler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			int what = msg.what;
			Bundle bundle = msg.getData();
			switch (what)
			{
				case ConstantUtils.Finish_link:
					// The loading dialog is hidden before the bundle is checked, so it closes even
					// when the message carries no data.
					hideLoadingDialog();
					if (bundle != null)
					{
						AllJsonBean allbean = (AllJsonBean) bundle
								.getSerializable(ConstantUtils.Bundlekey_link);
						String status = allbean.status;
						String message = allbean.message;
						
						// The literal text "null" is treated like a missing message, so a reply
						// whose message was serialized as "null" shows no toast.
						if (message != null && message.length() > 0
								&& !message.equals("null"))
						{
							showToast_Center(message);
						}
						
						if (status != null && status.equals("yes"))
						{
							String result = allbean.result;
							if (result != null && result.length() > 0
									&& !result.equals("null"))
							{
								// The result is trimmed before parsing, and the scheme test
								// ignores case, so a scheme written as HTTPS is opened while any
								// other scheme, or none at all, is silently ignored.
								Uri uri = Uri.parse(result.trim());
								String scheme = uri.getScheme();
								if (scheme != null
										&& (scheme.equalsIgnoreCase("http") || scheme
												.equalsIgnoreCase("https")))
								{
									Intent it = new Intent(Intent.ACTION_VIEW, uri);
									it.addCategory(Intent.CATEGORY_BROWSABLE);
									startActivity(it);
								}
							}
						}
					}
					break;
				// Any other message code is ignored.
				default:
					break;
			}
		}
	};
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Returning true consumes the back key and stops the default handling, so leaving by the
		// hardware key goes through chuzhan_GengXinMuBiaoActivity just as the on-screen back
		// button does.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			chuzhan_GengXinMuBiaoActivity(this, null);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
