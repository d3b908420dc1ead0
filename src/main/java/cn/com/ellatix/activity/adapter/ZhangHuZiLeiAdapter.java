package cn.com.ellatix.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.ellatix.activity.R;
import cn.com.ellatix.activity.bean.ZhangHuBean;

import java.util.ArrayList;

/**
 * 账户选择列表，每行显示账户名和当前余额
 */
public class ZhangHuZiLeiAdapter extends BaseAdapter{
	private LayoutInflater layoutinflater;
	private ArrayList<ZhangHuBean> bean;
	public ZhangHuZiLeiAdapter(Context context,ArrayList<ZhangHuBean> bean){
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
		return zhanghuView(layoutinflater, bean.get(position));
	}

	/** 账户行：名称和 ￥余额(卡包列表的子项也用它) */
	static View zhanghuView(LayoutInflater layoutinflater, ZhangHuBean mbean) {
		View view=layoutinflater.inflate(R.layout.zhanghuzifenlei_adapter, null);
		TextView tv_name=(TextView)view.findViewById(R.id.TextView_zhanghuzileiname_zhanghuzifenlei_adapter);
		TextView tv_jine=(TextView)view.findViewById(R.id.TextView_dangqianjine_zhanghuzifenlei_adapter);
		tv_name.setText(mbean.name);
		tv_jine.setText("￥"+mbean.dangqianyue);
		return view;
	}

}
