/*
 * Counts events in a long that only reStart clears, and reports either the running total through
 * getTotal or, through getCount, the amount added since the previous getCount call.
 */
package com.ixrevo.framework.debug;

/**
 * 用于记录被计数器统计的结果
 *  
 */
public class Counter 
{
    /**
     * 当前统计到的累计值
     */
    private long count = 0;

    /** 
     * 前一个统计间隔中的累计值
     */
    private long last = 0;
    
    /**
     * 重新开始计数
     */
    public void reStart()
    {
        count = 0;
        last = 0;
    }

    /**
     * 增加当前计数统计
     */
    public void count()
    {
        count ++;
    }

    /**
     * 返回自前一次返回值后的累计统计
     * 
     * @return 返回自前一次返回值后的累计统计
     */
    public long getCount()
    {
        // For example, after 5 calls to count getCount returns 5; after 3 more it returns 3, while
        // getTotal returns 8.
        long temp = count - last;
        last = count;
        return temp;
    }

    /** 
     * 返回当前累计未重置前的全部统计值
     * 
     * @return 返回当前累计未重置前的全部统计值
     */
    public long getTotal()
    {
        return count;
    }
}
