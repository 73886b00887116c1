/*
 * Produces formatted sequence strings from the INCREMENTOR table row for one id, handing numbers
 * out of a block kept in memory. init reads the row's format settings and calls reload. reload
 * reads seed sd, writes back sd plus maxCount times increment, and starts current at the old seed.
 * next builds the prefix, the creator's prefix, the zero-padded number, the creator's suffix and
 * the suffix, then advances current. Once count reaches maxCount, next calls reload to take the
 * following block.
 */
package com.ixrevo.jdbc.generator;

import com.ixrevo.MapList;
import com.ixrevo.Row;
import com.ixrevo.jdbc.DB;
import com.ixrevo.jdbc.Type;
import com.ixrevo.jdbc.exception.TableConfigurationException;
import com.ixrevo.jdbc.impl.DBImplementor;
import com.ixrevo.jdbc.util.DBHelper;
import com.ixrevo.support.IncrementorStringCreator;
import com.ixrevo.util.Checker;
import com.ixrevo.util.ClassUtil;

import java.io.Serializable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 按照指定规则生成数据的类。
 * 例如可以生成如下的数据:<p>
 * 日期+门店编码+4位连续号码段(2007071100010001)<p>
 * 左边补0后的4位连续序号(0001,0002,0003,...)
 *
 */
public class Incrementor implements Serializable{

	private static final Logger log = LoggerFactory.getLogger(Incrementor.class);
	
	private static final String SQL_FIND = "select * from INCREMENTOR where iid=?";
	private static final String SQL_UPDATE = "update INCREMENTOR set sd=? where iid=?";
	
	private String domain;
	private String id;
	private long increment;	//每次增加的单位，默认为1
	private int size;		//数字部分左侧补0后的位数
	private long maxCount;	//产生maxCount个数据时，才向数据库更新种子
	private String prefix;	//产生数据前缀
	private String suffix;	//产生数据后缀
	
	private IncrementorStringCreator isc;
	
	private long current;	//当前应产生的数据
	private long count;		//自最后一次向数据库更新后产生数据的个数

	protected Incrementor(String domain,String id){
		this.domain=domain;
		this.id=id;
		init();
	}
	
	/**
	 * Synchronized so concurrent callers on one instance never get the same value. Example: seed
	 * 500, increment 1, size 4, prefix "A" gives "A0500" and then "A0501".
	 */
	public synchronized String next(){
		if(count>=maxCount){
			reload();
		}
		
		StringBuffer sb = new StringBuffer(prefix);
		if(isc!=null){
			String s = isc.getPrefix();
			if(!Checker.isEmpty(s)) sb.append(s);
		}
		//左侧填充0，使整数部分占满size位
		if(size>0){
			// Padding counts the digits of current, so a number longer than size gets no padding
			// and is not cut.
			int pad = size-Long.toString(current).length();
			while(pad>0){
				sb.append("0");
				pad--;
			}
		}
		sb.append(current);
		if(isc!=null){
			String s = isc.getSuffix();
			if(!Checker.isEmpty(s)) sb.append(s);
		}
		sb.append(suffix);
		current+=increment;
		count++;
		
		if(log.isDebugEnabled()){
			log.debug(new StringBuilder("Incrementor: value=").append(sb)
				.append(",current=").append(current)
				.append(",count=").append(count)
				.append(",maxCount=").append(maxCount).toString());
		}
		
		return sb.toString();
	}

	/**
	 * 自动重新获得种子值，并设置当前最新值，
	 */
	private void reload(){
		DBImplementor db = null;
		try{
			db = DBHelper.newDomainDB(domain);
			//读取出新开始的种子值
			MapList list = db.query(SQL_FIND,id,Type.VARCHAR);
			long s = list.getRow(0).getLong("sd",0);
			// Reserves the block ahead: seed 500, maxCount 100 and increment 2 store 700, and this
			// instance then returns 500 through 698.
			String ns = Long.toString(s+(maxCount*increment));
			//设置数据库中的种子值
			db.execute(SQL_UPDATE, new String[]{ns,id}, new int[]{Type.BIGINT,Type.VARCHAR});
			//设置新的种子值进入内存
			current = s;
			count = 0;
			if(log.isDebugEnabled()){
				log.debug(new StringBuilder("update Incrementor(")
					.append(id).append(")'seed to ").append(ns).append(" successfully.").toString());
			}
			
		}catch(Exception e){
			log.error(new StringBuilder("Incrementor(")
					.append(id).append(")' reload failed:").toString());
			throw new TableConfigurationException("could not reload Incrementor: "+domain+"/"+id,e);
		}finally{
			DBHelper.close(db);
		}
	}
	
	private void init(){
		DB db = null;
		try{
			db = DBHelper.getDomainDB(domain);
			MapList list = db.query(SQL_FIND, this.id, Type.VARCHAR);
			Row r = list.getRow(0);
			this.increment = r.getLong("i",1);
			this.size = r.getInt("i1", 0);
			this.maxCount = r.getLong("c",100);
			this.prefix = r.get("a","");
			this.suffix = r.get("s","");
			String xstr = r.get("x");
			if(!Checker.isEmpty(xstr)){
				// When column x is set, it names an IncrementorStringCreator class built with its
				// no-argument constructor; its prefix and suffix are added to every value.
				isc = (IncrementorStringCreator)ClassUtil.loadClass(xstr).newInstance();
			}
			
			// Takes the first block at once, so building an Incrementor already moves the stored
			// seed.
			reload();
		}catch(Exception e){
			throw new TableConfigurationException("could not reload Incrementor: "+domain+"/"+id,e);
		}
	}
	
}
