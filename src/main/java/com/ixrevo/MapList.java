/*
 * Holds an ordered, growable table of string rows addressed by row index and column key. Every Row
 * created here receives the list's two maps, key to column index and index to key, and width()
 * counts the keys. Rows can be added by index with padding, inserted, removed and sorted in place.
 * They can be searched by equality or by numeric minimum and maximum, filtered into new lists,
 * split into chunks and printed as a text table. getRow stamps each row with its current position,
 * and the index-returning finders read that stamp back.
 */
package com.ixrevo;

import com.ixrevo.util.StringUtil;
import com.ixrevo.util.compare.CharRowComparator;
import com.ixrevo.util.compare.DateRowComparator;
import com.ixrevo.util.compare.NumberRowComparator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MapList implements Serializable{

	private static final long serialVersionUID = 1L;
	private List<Row> list=new ArrayList<Row>();
	/**
	 * Key to column index; passed with mapping2 to every Row this list creates.
	 */
	private Map<String,Integer> mapping1=new HashMap<String,Integer>();
	private HashMap<Integer,String> mapping2=new HashMap<Integer,String>();

	public void put(int rowIndex,String key,String value){
		Row row=addRow(rowIndex);
		row.put(key,value);
	}
	/**
	 * Pads with new empty rows up to rowIndex. For example, with 2 rows, addRow(4) creates rows 2,
	 * 3 and 4 and returns row 4, while addRow(1) creates none and returns the existing row 1. A
	 * negative index makes list.get throw IndexOutOfBoundsException.
	 */
	public Row addRow(int rowIndex){
		Row row= null;
		for(int i=this.size();i<=rowIndex;i++){
			row = new Row(mapping1, mapping2);
			list.add(row);
		}
		return row==null?list.get(rowIndex):row;
	}
	public void put(int rowIndex,String key,int value){
		this.put(rowIndex,key, Integer.toString(value));
	}
	public void put(int rowIndex,String key,long value){
		this.put(rowIndex,key, Long.toString(value));
	}
	public void put(int rowIndex,String key,float value){
		this.put(rowIndex,key, Float.toString(value));
	}
	public void put(int rowIndex,String key,double value){
		this.put(rowIndex,key, Double.toString(value));
	}

	/**
	 * Appends the other list's rows below the current ones, reading each of that list's keys from
	 * every row.
	 */
	public void add(MapList list){
		Set<String> keySet=list.mapping1.keySet();
		int index=this.size();
		for(int i=0;i<list.size();i++){
			Iterator<String> keys=keySet.iterator();
			while(keys.hasNext()){
				String key=keys.next();
				String value=list.getRow(i).get(key);
				this.put(index+i,key,value);
			}
		}
	}
	public void add(Row row){
		// A null row appends an empty row.
		this.insertRow(this.size(),row==null?null:row.toMap());
	}
	public void copyColumn(String key1,String key2){
		for(int i=0;i<this.size();i++){
			this.put(i,key2,this.getRow(i).get(key1));
		}
	}
	public void insertRow(int rowIndex,Row row){
		this.insertRow(rowIndex,row==null?null:row.toMap());
	}
	public void insertRow(int rowIndex,Map<String,String> map){
		Row newRow;
		// Past the end, padding rows are created and the values go into the last one; otherwise
		// the new row is inserted and later rows shift down by one.
		if(rowIndex>this.size()){
			newRow=addRow(rowIndex);
		}else{
			newRow = new Row(mapping1, mapping2);
			list.add(rowIndex,newRow);
		}
		// With a null map the new row stays empty.
		if(map==null){
			return;
		}
		Set<String> keySet=map.keySet();
		Iterator<String> keys=keySet.iterator();
		while(keys.hasNext()){
			String key=keys.next();
			String value=map.get(key);
			newRow.put(key,value);
		}
		return;
	}
	public void removeRow(int rowIndex){
		// Out-of-range indexes are ignored, including the -1 that removeRow(key,value) passes when
		// its search fails.
		if(rowIndex<0 || rowIndex>=list.size()){
			return;
		}
		list.remove(rowIndex);
	}
	public void removeRow(String key,String value){
		int rowIndex=findRowIndex(key,value);
		removeRow(rowIndex);
	}

	public void sortByChar(String key,boolean asc){
		// Sorting reorders the list in place; each row's index is restamped the next time getRow
		// reads it.
		Collections.sort(list,new CharRowComparator(key,asc));
	}
	public void sortByNumber(String key,boolean asc){
		Collections.sort(list,new NumberRowComparator(key,asc));
	}
	public void sortByDate(String key,boolean asc){
		Collections.sort(list,new DateRowComparator(key,asc));
	}
	public int findMinRowIndex(String key){
		Row row=findMinRow(key);
		return row==null?-1:row.getIndex();
	}
	public Row findMinRow(String key){
		return findMinOrMaxRow(key, false);
		
	}
	public int findMaxRowIndex(String key){
		Row row=findMaxRow(key);
		return row==null?-1:row.getIndex();
	}
	public Row findMaxRow(String key){
		return findMinOrMaxRow(key, true);		
	}
	private Row findMinOrMaxRow(String key,boolean isMax){
		// An empty list gives null, so the index finders return -1.
		if(this.size()==0){
			return null;
		}
		Row mostRow=this.getRow(0);
		// Values are read with getDouble and a 0.0 default. The comparisons are strict, so ties
		// keep the earliest row; for example, values 3, 1, 1 give row 1 as the minimum.
		double mostValue=mostRow.getDouble(key, 0.0);
		for(int i=1;i<this.size();i++){
			Row row=this.getRow(i);
			double value=row.getDouble(key, 0.0);
			if(isMax){
				if(mostValue<value){
					mostRow=row;
					mostValue=value;
				}
			}else{
				if(mostValue>value){
					mostRow=row;
					mostValue=value;
				}
			}
		}
		return mostRow;
	}



	public int findRowIndex(String key,String value){
		for(int i=0;i<this.size();i++){
			Row row=this.getRow(i);
			if(isEquals(value,row.get(key))){
				return i;
			}
		}
		return -1;
	}
	public Row findRow(String key,String value){
		for(int i=0;i<this.size();i++){
			Row row=this.getRow(i);
			if(isEquals(value,row.get(key))){
				return row;
			}
		}
		return null;
	}
	public int findRowIndex(String[] keys,String[] values){

		for(int i=0;i<this.size();i++){
			Row row=this.getRow(i);
			if(isEquals(row, keys, values)){
				return i;
			}
		}
		return -1;
	}
	public Row findRow(String[] keys,String[] values){
		for(int i=0;i<this.size();i++){
			Row row=this.getRow(i);
			if(isEquals(row, keys, values)){
				return row;
			}
		}
		return null;
	}
	public int findColumnIndex(Row row,String value){
		// Compares the row's values by position and returns the first column that holds value.
		for(int i=0;i<row.size();i++){
		String v=row.get(i);
			if(isEquals(value,v)){
				return i;
			}
		}
		return -1;
	}
	public MapList include(String key,String value){
		MapList result=new MapList();
		for(int i=0;i<this.size();i++){
			Row row=this.getRow(i);
			if(isEquals(value,row.get(key))){
				// Matching rows are copied through toMap, so the result holds new Row objects
				// rather than this list's.
				result.add(row);
			}
		}
		// An empty result is returned as null, not as an empty list; the other include and exclude
		// methods do the same.
		return result.size()==0?null:result;
	}
	public MapList include(String[] keys,String[] values){
		MapList result=new MapList();
		for(int i=0;i<this.size();i++){
			Row row=this.getRow(i);
			if(isEquals(row,keys,values)){
				result.add(row);
			}
		}
		return result.size()==0?null:result;
	}
	public MapList exclude(String key,String value){
		MapList result=new MapList();
		for(int i=0;i<this.size();i++){
			Row row=this.getRow(i);
			if(!isEquals(value,row.get(key))){
				result.add(row);
			}
		}
		return result.size()==0?null:result;
	}
	public MapList exclude(String[] keys,String[] values){
		MapList result=new MapList();
		for(int i=0;i<this.size();i++){
			Row row=this.getRow(i);
			if(!isEquals(row,keys,values)){
				result.add(row);
			}
		}
		return result.size()==0?null:result;
	}


	private String get(int rowIndex,String key){
		if(rowIndex<0 || rowIndex>=this.size()){
			return null;
		}
		Row row=this.getRow(rowIndex);
		return row.get(key);
	}
	private String get(int rowIndex,int columnIndex){
		if(rowIndex<0 || rowIndex>=this.size()){
			return null;
		}
		Row row=this.getRow(rowIndex);
		return row.get(columnIndex);
	}
	public int size(){
		return list.size();
	}
	public int width(){
		return mapping1.size();
	}
	public void print(){
		System.out.println(getText());
	}
	public String getText(){
		try{
			int[] columnLengths=new int[this.width()];
			for(int j=0;j<this.width();j++){
				int maxLength=0;
				for(int i=0;i<this.size();i++){
					String value=this.get(i, j);
					value=value==null?"":value;
					// Widths are counted in bytes of the platform default charset, so multibyte
					// text widens its column.
					int length=value.getBytes().length;
					maxLength=length>maxLength?length:maxLength;
				}
				columnLengths[j]=maxLength;
			}
			StringBuffer sb=new StringBuffer("\n    ");
			for(int j=0;j<this.width();j++){
				String key=this.getKey(j);
				int length=key.getBytes().length;
				length=length>columnLengths[j]?length:columnLengths[j];
				// Each column gets the larger of its header and value widths plus two spaces,
				// while row numbers take four.
				columnLengths[j]=length+2;
				sb.append(StringUtil.fillEnd(key, columnLengths[j]," "));
			}

			for(int i=0;i<this.size();i++){
				sb.append("\n").append(StringUtil.fillEnd(Integer.toString(i),4," "));
				for(int j=0;j<this.width();j++){
					String value=this.get(i, j);
					value=value==null?"":value;
					sb.append(StringUtil.fillEnd(value, columnLengths[j]," "));
				}
			}
			return sb.toString();
		}catch(Exception e){
			e.printStackTrace();
			return "error";
		}

	}
	public Row getRow(int rowIndex){
		if(rowIndex<0 || rowIndex>=this.size()){
			return null;
		}
		Row row=list.get(rowIndex);
		// Restamped on every read, so getIndex matches the row's current position after sorts,
		// inserts or removals.
		row.setIndex(rowIndex);
		return row;
	}
	public String getKey(int index){
		// Returns null when no column has this index.
		return mapping2.get(new Integer(index));
	}

	public List<MapList> split(int size){
		List<MapList> datas = new ArrayList<MapList>();
		// An empty list or a non-positive size returns this list itself as the only element.
		if(this.size()==0 || size<=0){
			datas.add(this);
			return datas;
		}
		int count = 0;
		MapList data = new MapList();
		// For example, 5 rows with size 2 give chunks of 2, 2 and 1 rows, each holding copies made
		// through toMap.
		for(int i=0;i<this.size();i++){
				data.insertRow(count, this.getRow(i).toMap());
				count++;
				if(count==size){
					datas.add(data);
					data = new MapList();
					count=0;
				}
		}
		if(data.size()>0){
			datas.add(data);
		}
		return datas;
	}
	private boolean isEquals(String value1,String value2){

		// Two nulls count as equal, while a null and a non-null never do.
		if(value1!=null && value1.equals(value2) || value2 !=null && value2.equals(value1) || value2==null && value1==null){
			return true;
		}
		return false;
	}
	private boolean isEquals(Row row,String[] keys,String[] values){
		// Loops over values, so keys needs at least as many entries; an empty values array matches
		// every row.
		for(int j=0;j<values.length;j++){
			String v=row.get(keys[j]);
			if(!isEquals(values[j],v)){
				return false;
			}
		}
		return true;
	}


}
