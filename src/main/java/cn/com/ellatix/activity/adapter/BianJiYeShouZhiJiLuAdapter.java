/*
 * Lists income and spending records for KaBaoBianJiYeActivity, one row per ShouZhiBean, with a
 * delete button shown only while edit mode is on. setBianJiZhuangTai switches that mode and
 * redraws every row. A delete removes the record through DbAdapter and reads its account back to
 * refresh the activity's card name and balance labels. It then drops the item from the shared
 * list, and resets the activity's edit button and isbianji flag once no rows remain.
 */
package cn.com.ellatix.activity.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import cn.com.ellatix.activity.KaBaoBianJiYeActivity;
import cn.com.ellatix.activity.R;
import cn.com.ellatix.activity.bean.ShouZhiBean;
import cn.com.ellatix.activity.bean.ZhangHuBean;
import cn.com.ellatix.utils.sqlite.DbAdapter;

import java.util.ArrayList;

public class BianJiYeShouZhiJiLuAdapter extends BaseAdapter{
	private KaBaoBianJiYeActivity context;
	private LayoutInflater layoutinflater;
	/**
	 * The constructor keeps the caller's list itself, so removals made in getView change the
	 * caller's data as well.
	 */
	private ArrayList<ShouZhiBean> bean;
	private boolean isbianji=false;
	public  BianJiYeShouZhiJiLuAdapter(KaBaoBianJiYeActivity context,ArrayList<ShouZhiBean> bean){
		this.context=context;
		this.bean=bean;
		layoutinflater=LayoutInflater.from(context);
		
	}
	
	/**
	 * notifyDataSetChanged makes rows already on screen rebuild, so their delete buttons appear or
	 * disappear straight away.
	 */
	public void setBianJiZhuangTai(boolean isbianji){
		this.isbianji=isbianji;
		this.notifyDataSetChanged();
		
	}

	@Override
	public int getCount() {
		// A null list and an empty list both give zero rows.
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view=layoutinflater.inflate(R.layout.shouzhijilu_adapterview, null);
		TextView tv_fenleiname=(TextView)view.findViewById(R.id.TextView_shouzhifenleiname_shouzhijilu_adapterview);
		final TextView tv_shouzhijine=(TextView)view.findViewById(R.id.TextView_shouzhijine_shouzhijilu_adapterveiw);
		Button btn_shanchu=(Button)view.findViewById(R.id.Button_shanchu_shouzhijilu_adapterview);
		
		
		final ShouZhiBean mbean=bean.get(position);
		String fenleiname=mbean.zifenlei_name;
		tv_fenleiname.setText(fenleiname);
		
		
		String shouzhijine="￥"+mbean.jine;
	
		if(mbean.shouzhi==0){//收入,显示为绿色
			tv_shouzhijine.setText(shouzhijine);
			tv_shouzhijine.setTextColor(context.getResources().getColor(R.color.zitilvse_color));
		}else{
			tv_shouzhijine.setText(shouzhijine);
			tv_shouzhijine.setTextColor(context.getResources().getColor(R.color.zitihuangse_color));
		}

		if(isbianji){
			btn_shanchu.setVisibility(View.VISIBLE);
		}else{
			btn_shanchu.setVisibility(View.GONE);
		}
		
		
		
		// The account is read back after the delete and before close, so the labels show what the
		// database holds once the record is gone.
		btn_shanchu.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				DbAdapter db=new DbAdapter(context);
				db.delectShouZhiBean(mbean);//数据库表中删除
				ZhangHuBean zhanghubean=db.selectZhangHuByZhangHuID(mbean.zhanghu_id);//根据账户ID查询账户bean，显示当前余额
				db.close();
				
				bean.remove(position);//集合中删除
				
				context.tv_kaming.setText(zhanghubean.name);//卡名
				context.tv_kayue.setText("￥"+zhanghubean.dangqianyue);//卡余额
				notifyDataSetChanged();//刷新数据
				// Only the activity's state is reset here; this adapter's own isbianji keeps its
				// value until setBianJiZhuangTai is called again.
				if(BianJiYeShouZhiJiLuAdapter.this.getCount()==0){//如果一条数据都没有了。则默认不是编辑状态。
					context.btn_bianji.setText("编辑");
					context.isbianji=false;
				}
			}
			
		});
		
		
		
		return view;
	}
	

}
