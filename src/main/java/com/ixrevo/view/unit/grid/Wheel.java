/*
 * Returns the entries of a string array in a repeating cycle, advancing a shared step counter by
 * the amount passed to `get`. `reset` sets the counter back so the next `get(1)` starts again at
 * the first entry.
 */
package com.ixrevo.view.unit.grid;

import java.io.Serializable;

/**
 * 支持垂直显示的Wheel序列对象
 */
public class Wheel implements Serializable {

    /**
     * Wheel的数组
     */
    private String[] desc = null;

    /**
     * 步进计数
     */
    private int step = -1;

    /**
     * wheel的长度
     */
    private int length = 1;

    /**
     * Creates a new Wheel object.
     * 
     * @param desc
     */
    public Wheel(String[] desc) {
        this.desc = desc;
        if (desc != null) {
            this.length = desc.length;
        }
    }

    /**
     * reset step
     */
    public void reset() {
        step = -1;
    }

    public String get(int i) {
        if (desc == null) {
            return "";
        }
        // The step starts at -1, so for three entries, `get(1)` called four times returns indexes
        // 0, 1, 2, then 0 again.
        step += i;
        // A step that falls below zero is held at 0, so the first entry is returned.
        step = step < 0 ? 0 : step;
        return desc[step % length];
    }
}
