package com.ixrevo.view.chart.config;

/**
 * 表示图表显示数据的方式
 */
public class ChartDataMode {

	/**
	 * 通过SQLId获取，封装成单一数据集
	 */
	public static final int SQL = 1;
	
	/**
	 * 通过构造SQL语句获取，封装成单一数据集
	 */
	public static final int SQL_PROVIDER = 0;
	
	/**
	 * 指定MapList格式的数据，封装成单一数据集
	 */
	public static final int MAPLIST = 2;
	
	/**
	 * 封装成标准数据集
	 */
	public static final int DATASET = 3;
	
	/**
	 * 静态数据，在Chart配置map属性中
	 */
	public static final int STATIC = 4;
}
