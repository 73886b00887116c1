/*
 * Groups frames into a frameset whose attributes come from the first child's element, and writes
 * each child in the order it was added. Because it is itself a Frame, framesets can nest.
 */
package com.ixrevo.view.unit.component;

import com.ixrevo.view.element.ElementComponent;
import com.ixrevo.view.util.Html;

import java.util.ArrayList;
import java.util.List;

/**
 * 输出内容:
 * <frameset ...>
 *      Frame
 * </frameset>
 */
public class Frameset extends Frame {
    private List frames = new ArrayList();

    public void add(Frame frame) {
        frames.add(frame);
    }

    @Override
    public void write(StringBuffer html) {
        // At least one frame must have been added, or get(0) throws IndexOutOfBoundsException.
        ElementComponent first = ((Frame)frames.get(0)).getElement();
        html.append("<frameset");
        Html.setAttribute(html, first.getTdCustom());
        html.append(">");
        writeFrames(html);
        html.append("</frameset>");
    }

    public void writeFrames(StringBuffer html) {
        for (int i=0; i<frames.size(); i++) {
            ((Frame)frames.get(i)).write(html);
        }
    }
}
