/*
 * One result row: string values in an array, with column positions resolved through two maps
 * passed in from outside (key to index and index to key). Several rows can share the same maps.
 * When put gets an unknown key, it appends that key to the shared maps, so other rows see the new
 * column name while their arrays stay shorter until they are resized. Reads by key or index return
 * null for unknown keys or out-of-range positions. The typed getters parse the stored string and
 * fall back to the default when it is empty.
 */
package com.ixrevo;

import com.ixrevo.util.Checker;
import com.ixrevo.util.StringUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 *
 * 表示一行结果<br>
 * 值保存在数组中，key与序号的对应关系由外部传入的映射表维护<br>
 * 多行可共用同一组映射表，避免为每行创建HashMap对象带来的开销。
 *
 **/
public final class Row implements Serializable {
    
    private static final long serialVersionUID = 1L;
    
    // 存储,String key => Integer index
    private Map<String, Integer> mapping1;
    
    // 存储,Integer index => String key
    private Map<Integer, String> mapping2;
    
    /**
     * Its length equals mapping1.size() when the row is built. It can lag behind when another row
     * sharing the maps adds keys.
     */
    private String[] values;
    
    // 在集合中的顺序,从0开始，未纳入集合中默认为-1
    private int index = -1;
    
    /**
     * Both maps must be non-null and inverse to each other, and the array takes the current
     * mapping size.
     */
    protected Row(Map<String, Integer> mapping1, Map<Integer, String> mapping2) {
        super();
        
        this.mapping1 = mapping1;
        this.mapping2 = mapping2;
        values = new String[mapping1.size()];
    }
    
    /**
     * Returns null both for an unknown key and for a key that another row added beyond this row's
     * array length.
     */
    public String get(String key) {
        Integer index = mapping1.get(key);
        if (index == null)
            return null;
        
        return get(index.intValue());
    }
    
    /**
     * Only null triggers the default, so an empty string is returned as stored, unlike the typed
     * getters.
     */
    public String get(String key, String defaultValue) {
        String value = get(key);
        return value == null ? defaultValue : value;
    }
    
    public String get(int columnIndex, String defaultValue) {
        String value = get(columnIndex);
        return value == null ? defaultValue : value;
    }
    
    public String get(int columnIndex) {
        if (columnIndex >= values.length || columnIndex < 0)
            return null;
        
        return values[columnIndex];
    }
    
    /**
     * Looks up the shared reverse map, so it can return a key even when this row holds no value at
     * that index.
     */
    public String getKey(int columnIndex) {
        return mapping2.get(new Integer(columnIndex));
    }
    
    /**
     * Values that Checker.isEmpty accepts give the default. "12" gives 12, while "1.5" throws
     * NumberFormatException. The long, float and double getters follow the same rule.
     */
    public int getInt(String key, int defaultValue) {
        String value = get(key);
        return Checker.isEmpty(value) ? defaultValue : Integer.parseInt(value);
    }
    
    public int getInt(int columnIndex, int defaultValue) {
        String value = get(columnIndex);
        return Checker.isEmpty(value) ? defaultValue : Integer.parseInt(value);
    }
    
    public long getLong(String key, long defaultValue) {
        String value = get(key);
        return Checker.isEmpty(value) ? defaultValue : Long.parseLong(value);
    }
    
    public long getLong(int columnIndex, long defaultValue) {
        String value = get(columnIndex);
        return Checker.isEmpty(value) ? defaultValue : Long.parseLong(value);
    }
    
    public float getFloat(String key, float defaultValue) {
        String value = get(key);
        return Checker.isEmpty(value) ? defaultValue : Float.parseFloat(value);
    }
    
    public float getFloat(int columnIndex, float defaultValue) {
        String value = get(columnIndex);
        return Checker.isEmpty(value) ? defaultValue : Float.parseFloat(value);
    }
    
    public double getDouble(String key, double defaultValue) {
        String value = get(key);
        return Checker.isEmpty(value) ? defaultValue : Double.parseDouble(value);
    }
    
    public double getDouble(int columnIndex, double defaultValue) {
        String value = get(columnIndex);
        return Checker.isEmpty(value) ? defaultValue : Double.parseDouble(value);
    }
    
    /**
     * This is the array length, which can be less than the number of keys in shared maps.
     */
    public int size() {
        return values.length;
    }
    
    /**
     * Example: a row has 3 columns and put("d") is called. putIndex returns 3 and the maps grow to
     * 4 entries. 3 >= 3, so the array is resized to 4. If another row had already added a key, the
     * maps hold 5 entries and the array grows to 5, leaving nulls.
     */
    public void put(String key, String value) {
        int index = putIndex(key);
        if (index >= values.length) {//should resize
            values = resize();
        }
        values[index] = value;
    }
    
    public void put(String key, int value) {
        put(key, Integer.toString(value));
    }
    
    public void put(String key, long value) {
        put(key, Long.toString(value));
    }
    
    public void put(String key, float value) {
        put(key, Float.toString(value));
    }
    
    public void put(String key, double value) {
        put(key, Double.toString(value));
    }
    
    /**
     * The new length comes from mapping1.size(), which only grows, so every existing value is
     * copied.
     */
    private String[] resize() {
        String[] newValues = new String[mapping1.size()];
        for (int i = 0; i < values.length; i++) {
            newValues[i] = values[i];
        }
        return newValues;
    }
    
    /**
     * A new key gets the current map size as its index, which keeps indexes dense from 0. Both
     * maps are written together so they stay inverse.
     */
    private int putIndex(String key) {
        Integer i = mapping1.get(key);
        if (i == null) {
            int index = mapping1.size();
            Integer intIndex = Integer.valueOf(index);
            mapping1.put(key, intIndex);
            mapping2.put(intIndex, key);
            return index;
        } else {
            return i.intValue();
        }
    }
    
    /**
     * Covers only this row's array length, so keys added by other rows beyond it are left out.
     * Each call builds a new HashMap.
     */
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<String, String>();
        for (int i = 0; i < values.length; i++) {
            map.put(getKey(i), values[i]);
        }
        return map;
    }
    
    public int getIndex() {
        return index;
    }
    
    /**
     * Protected, so only same-package code sets the position; it stays -1 until then.
     */
    protected void setIndex(int index) {
        this.index = index;
    }
    
    /**
     * Each key is passed to StringUtil.fillEnd with width 20 and a space, then printed with its
     * value on standard output.
     */
    public void print() {
        for (int i = 0; i < values.length; i++) {
            System.out.println(StringUtil.fillEnd(getKey(i), 20, " ") + values[i]);
        }
    }
    
}
