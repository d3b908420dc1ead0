package cn.com.ellatix.activity.bean;

/**
 * Total for one category in statistics. fenlei_fuid links a sub-category to its parent.
 */
public class TongJiBean {
	public int fenlei_id;//分类ID（大分类 还是小分类） UI用的bean对象
	public String fenlei_name;//分类名   UI用的bean对象
	public int fenlei_fuid;// 父类ID     UI用的bean对象
	public float fenlei_zongjine;//总金额   UI用的bean对象
	
}
