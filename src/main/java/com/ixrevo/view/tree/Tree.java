package com.ixrevo.view.tree;

import com.ixrevo.util.Checker;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A tree node as the tree factories build it from TREE rows: one node per row, the children in row
 * order. The root carries the TreeConfig; the tree writers walk the nodes from it. Trees are cached
 * in TreeCache and held as element objects, so they are Serializable.
 */
public class Tree implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String action;
    private int actionType;
    private String target;
    private String css;
    private String title;
    private String icon;
    private String openIcon;
    private String checkValue;
    private String checkAttribute;
    private String attribute;
    private TreeConfig config;
    private List<Tree> leafs;

    public void add(Tree tree) {
        if (leafs == null) {
            leafs = new ArrayList<Tree>();
        }
        leafs.add(tree);
    }

    /**
     * The children in the order they were added; null while the node has none.
     */
    public List<Tree> getLeafs() {
        return leafs;
    }

    /**
     * The direct child with this id, or null when the id is empty or no child has it.
     */
    public Tree getLeaf(String id) {
        if (Checker.isEmpty(id) || Checker.isEmpty(leafs)) {
            return null;
        }
        for (int i = 0; i < leafs.size(); i++) {
            Tree leaf = leafs.get(i);
            if (id.equals(leaf.getId())) {
                return leaf;
            }
        }
        return null;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    /**
     * One of TreeActionType: LINK or a script function.
     */
    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getCss() {
        return css;
    }

    public void setCss(String css) {
        this.css = css;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getOpenIcon() {
        return openIcon;
    }

    public void setOpenIcon(String openIcon) {
        this.openIcon = openIcon;
    }

    public String getCheckValue() {
        return checkValue;
    }

    public void setCheckValue(String checkValue) {
        this.checkValue = checkValue;
    }

    public String getCheckAttribute() {
        return checkAttribute;
    }

    public void setCheckAttribute(String checkAttribute) {
        this.checkAttribute = checkAttribute;
    }

    public String getAttribute() {
        return attribute;
    }

    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }

    public TreeConfig getConfig() {
        return config;
    }

    public void setConfig(TreeConfig config) {
        this.config = config;
    }
}
