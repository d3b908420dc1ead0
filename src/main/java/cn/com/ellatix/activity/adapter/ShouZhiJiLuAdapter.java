/*
 * Read-only list of records for AllActivity_EllaTix: each row shows a ShouZhiBean's sub-category
 * name and its amount prefixed with ￥, coloured by its shouzhi code. It has no delete button or
 * edit mode, and getView inflates a fresh row on every call.
 */
package cn.com.ellatix.activity.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.ellatix.activity.AllActivity_EllaTix;
import cn.com.ellatix.activity.R;
import cn.com.ellatix.activity.bean.ShouZhiBean;

import java.util.ArrayList;

public class ShouZhiJiLuAdapter extends BaseAdapter{
	private AllActivity_EllaTix context;
	private LayoutInflater layoutinflater;
	private ArrayList<ShouZhiBean> bean;
	public  ShouZhiJiLuAdapter(AllActivity_EllaTix context,ArrayList<ShouZhiBean> bean){
		this.context=context;
		this.bean=bean;
		layoutinflater=LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		// A null list and an empty list both report zero rows.
		return (bean!=null&&bean.size()>0)?bean.size():0;
	}

	@Override
	public Object getItem(int position) {
		return bean.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view=layoutinflater.inflate(R.layout.shouzhijilu_adapterview, null);
		TextView tv_fenleiname=(TextView)view.findViewById(R.id.TextView_shouzhifenleiname_shouzhijilu_adapterview);
		TextView tv_shouzhijine=(TextView)view.findViewById(R.id.TextView_shouzhijine_shouzhijilu_adapterveiw);
		
		
		ShouZhiBean mbean=bean.get(position);
		String fenleiname=mbean.zifenlei_name;
		tv_fenleiname.setText(fenleiname);
		
		// The float amount is joined as text, so 12.5 shows as ￥12.5 and 12 as ￥12.0.
		String shouzhijine="￥"+mbean.jine;
	
		// Only shouzhi 0 takes zitilvse_color; any other value, such as 1 or 5, falls to
		// zitihuangse_color.
		if(mbean.shouzhi==0){//收入,显示为绿色
			tv_shouzhijine.setText(shouzhijine);
			tv_shouzhijine.setTextColor(context.getResources().getColor(R.color.zitilvse_color));
		}else{
			tv_shouzhijine.setText(shouzhijine);
			tv_shouzhijine.setTextColor(context.getResources().getColor(R.color.zitihuangse_color));
		}

		return view;
	}

}
