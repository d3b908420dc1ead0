package cn.com.ellatix.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import cn.com.ellatix.activity.R;
import cn.com.ellatix.activity.bean.ZhangHuDaLeiKuozhanBean;

import java.util.ArrayList;

/**
 * 卡包列表：组是账户类型，子项是该类型下的账户(getChild 返回 ZhangHuBean)
 */
public class KaBaoKuoZhanListAdapter extends BaseExpandableListAdapter{
	private LayoutInflater layoutinflater;
	private ArrayList<ZhangHuDaLeiKuozhanBean> bean;
	public KaBaoKuoZhanListAdapter(Context context,ArrayList<ZhangHuDaLeiKuozhanBean> bean){
		this.bean=bean;
		layoutinflater=LayoutInflater.from(context);
	}

	@Override
	public int getGroupCount() {
		return (bean!=null&&bean.size()>0)?bean.size():0;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		ZhangHuDaLeiKuozhanBean mbean=bean.get(groupPosition);
		return mbean.childbeanlist!=null?mbean.childbeanlist.size():0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return bean.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return bean.get(groupPosition).childbeanlist.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		View view=layoutinflater.inflate(R.layout.zhanghudalei_adapter, null);
		TextView tv_name=(TextView)view.findViewById(R.id.TextView_zhanghudaleimingcheng_zhanghudalei_adapter);
		tv_name.setText(bean.get(groupPosition).zhanghudaleibean.name);
		return view;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		return ZhangHuZiLeiAdapter.zhanghuView(layoutinflater, bean.get(groupPosition).childbeanlist.get(childPosition));
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
