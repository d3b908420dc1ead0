package cn.com.ellatix.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.ellatix.activity.R;
import cn.com.ellatix.activity.bean.DaFenLeiBean;

import java.util.ArrayList;

/**
 * 大分类(收支大类、账户类型)选择列表，每行显示分类名
 */
public class DaLeiAdapter extends BaseAdapter{
	private LayoutInflater layoutinflater;
	private ArrayList<DaFenLeiBean> bean;
	public DaLeiAdapter(Context context,ArrayList<DaFenLeiBean> bean){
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
		View view=layoutinflater.inflate(R.layout.fenlei_adapterview, null);
		TextView tv_name=(TextView)view.findViewById(R.id.TextView_fenleimingcheng_fenlei_adapterview);
		tv_name.setText(bean.get(position).name);
		return view;
	}

}
