/*
 * Collects statistics for one request and renders them as HTML table rows: elapsed time, memory
 * use, and counts of database connections, queries, inserts, updates and deletes. Each count
 * method bumps one Counter. save renders the interval since the previous interval read and stores
 * that row. write(title) emits a total row followed by every stored row. Interval values come from
 * getCount and getTime, which move their baseline, so each saved row covers only what happened
 * since the last one.
 */
package com.ixrevo.framework.debug;

import java.util.ArrayList;
import java.util.List;

/**
 * 提供内存和时间记录
 * 
 */
public class Record {
	/**
	 * 计时器对象
	 */
	private Timer timer;

	/**
	 * 内存统计
	 */
	private Memory memory;

	/**
	 * 数据库连接计数
	 */
	private Counter connection;

	/**
	 * 查询计数
	 */
	private Counter query;

	/**
	 * 插入计数
	 */
	private Counter insert;

	/**
	 * 更新计数
	 */
	private Counter update;

	/**
	 * 删除计数
	 */
	private Counter delete;

	/**
	 * 子记录集
	 */
	private List<String> subset;

	/**
	 * 构造函数
	 */
	public Record() {
		timer = new Timer();
		memory = new Memory();
		connection = new Counter();
		query = new Counter();
		insert = new Counter();
		update = new Counter();
		delete = new Counter();
		subset = new ArrayList<String>();
	}

	/**
	 * 增加数据库连接计数
	 */
	public void countConnection() {
		connection.count();
	}

	/**
	 * 增加数据库查询计数
	 */
	public void countQuery() {
		query.count();
	}

	/**
	 * 增加数据库插入计数
	 */
	public void countInsert() {
		insert.count();
	}

	/**
	 * 增加数据库更新计数
	 */
	public void countUpdate() {
		update.count();
	}

	/**
	 * 增加数据库删除计数
	 */
	public void countDelete() {
		delete.count();
	}

	/**
	 * @param title
	 * @return
	 */
	public String write(String title) {
		StringBuffer html = new StringBuffer();
		html.append(write(title, "", true));

		// 输出在这个过程中执行的子类过程
		for (int i = 0; i < subset.size(); i++) {
			html.append(subset.get(i));
		}
		return html.toString();
	}

	/**
	 * @param title
	 * @param subTitle
	 * @param total
	 * @return
	 */
	public String write(String title, String subTitle, boolean total) {
		// check runs for every row, total or not, so it also moves Memory's baseline; the next
		// interval row's memory increment starts from here.
		memory.check();

		StringBuffer html = new StringBuffer();

		// The total time is the stop time minus the start time, so stop must have been called
		// first, or Timer's end is still 0.
		long time = total ? timer.getTotal() : timer.getTime();
		long connectionC = total ? connection.getTotal() : connection
				.getCount();
		long queryC = total ? query.getTotal() : query.getCount();
		long insertC = total ? insert.getTotal() : insert.getCount();
		long updateC = total ? update.getTotal() : update.getCount();
		long deleteC = total ? delete.getTotal() : delete.getCount();
		double increment = total ? memory.getTotalIncrement() : memory
				.getIncrement();

		// Total rows carry the TS class, and interval rows have no class.
		html.append("<tr").append(total ? " class=TS" : "").append(">");
		html.append("<td>").append(title).append("</td>");
		html.append("<td>").append(subTitle).append("</td>");
		html.append("<td>").append(time).append("</td>");
		html.append("<td>").append(connectionC).append("</td>");
		html.append("<td>").append(queryC).append("</td>");
		html.append("<td>").append(insertC).append("</td>");
		html.append("<td>").append(updateC).append("</td>");

		html.append("<td>").append(deleteC).append("</td>");

		// Shows used, total and free memory in MB, each divided separately by 1048576, in the form
		// used=total-free.
		html.append("<td>").append(memory.getUsed()).append("=").append(
				memory.getTotal()).append("-").append(memory.getFree()).append(
				"</td>");
		html.append("<td>").append(increment).append("</td>");
		html.append("</tr>");
		return html.toString();
	}

	/**
	 * 保存子类的统计数值
	 * 
	 * @param title
	 */
	public void save(String title) {
		// Interval rows leave the first cell empty and put the label in the second, so they sit
		// under the total row's title.
		subset.add(write("", title, false));
	}

	/**
	 * 满足统计条件停掉计时器
	 */
	public void stop() {
		timer.stop();
	}
}
