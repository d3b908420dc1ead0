package cn.com.ellatix.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.ellatix.activity.R;
import cn.com.ellatix.activity.TongJiYeActivity;
import cn.com.ellatix.activity.bean.TongJiBean;

import java.util.ArrayList;

/**
 * 统计列表：分类名和总金额，颜色与饼图中该分类的颜色相同
 */
public class TongJiAdapter extends BaseAdapter{
	private LayoutInflater layoutinflater;
	private ArrayList<TongJiBean> bean;
	public TongJiAdapter(Context context,ArrayList<TongJiBean> bean){
		this.bean=bean;
		layoutinflater=LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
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
		View view=layoutinflater.inflate(R.layout.tongji_adapterview, null);
		TextView tv_name=(TextView)view.findViewById(R.id.TextView_fenleiname_tongji_adapterview);
		TextView tv_jine=(TextView)view.findViewById(R.id.TextView_jine_tongji_adapterveiw);
		TongJiBean mbean=bean.get(position);
		int color=TongJiYeActivity.COLORS[position % TongJiYeActivity.COLORS.length];
		tv_name.setText(mbean.fenlei_name);
		tv_name.setTextColor(color);
		tv_jine.setText("￥"+mbean.fenlei_zongjine);
		tv_jine.setTextColor(color);
		return view;
	}

}
