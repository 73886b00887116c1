/*
 * Builds a tree of nodes that each have an id and a name; add attaches a child and sets its
 * parent. find searches depth first, size counts nodes, and countLeaf counts childless
 * descendants.
 */
package com.ixrevo.framework.util;

import com.ixrevo.util.Checker;

import java.util.ArrayList;
import java.util.List;

public class TreePrototype {
	private String id;
	private String name;
	private TreePrototype parent=null;
	private List<TreePrototype> leafs;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id=id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name=name;
	}
	public TreePrototype getParent(){
		return parent;
	}
	private void setParent(TreePrototype parent){
		this.parent=parent;
	}
	/**
	 * Checks this node before its children, so the first match in depth-first order wins; every
	 * visited node needs a non-null id.
	 */
	public TreePrototype find(String treeId){
		if ( id.equals(treeId) ){
			return this;
		}
		if ( Checker.isEmpty(leafs) ){
			return null;
		}
		for ( int i=0; i<leafs.size(); i++ ) {
			TreePrototype temp=leafs.get(i).find(treeId);
			if ( temp!=null ){
				return temp;
			}
		}
		return null;
	}
	public int size(){
		int count=1;
		if ( Checker.isEmpty(leafs) ){
			return count;
		}
		for ( int i=0; i<leafs.size(); i++ ) {
			TreePrototype leaf=leafs.get(i);
			count+=leaf.size();
		}
		return count;
	}
	/**
	 * Counts childless descendants, and gives 0 for a node without children. For a root with a
	 * childless child A and a child B holding two childless nodes, this gives 3, while size gives
	 * 5.
	 */
	public int countLeaf(){
		if ( Checker.isEmpty(leafs) ){
			return 0;
		}
		return getLeafCount();
	}
	private int getLeafCount(){
		int count=1;
		if ( Checker.isEmpty(leafs) ){
			return count;
		}
		for ( int i=0; i<leafs.size(); i++ ) {
			TreePrototype leaf=leafs.get(i);
			count+=leaf.getLeafCount();
		}
		// Subtracting the starting 1 makes a parent report the sum of its children's counts, while
		// a childless node reports 1.
		return count-1;
	}
	public void add(TreePrototype tree){
		if ( leafs==null ){
			leafs=new ArrayList<TreePrototype>();
		}
		tree.setParent(this);
		leafs.add(tree);
	}
	public List<TreePrototype> getLeafs(){
		return leafs;
	}
	/**
	 * Searches direct children only; an empty id or no children gives null.
	 */
	public TreePrototype getLeaf(String id){
		if ( Checker.isEmpty(id) || Checker.isEmpty(leafs) ){
			return null;
		}
		for ( int i=0; i<leafs.size(); i++ ) {
			TreePrototype leaf=leafs.get(i);
			if ( leaf.getId().equals(id) ){
				return leaf;
			}
		}
		return null;
	}
	public void print(){
		if ( Checker.isEmpty(leafs) ){
			System.out.println("Tree("+getId()+") is empty.");
		} else {
			System.out.println("Tree("+getId()+") list :{");
			for ( int i=0; i<leafs.size(); i++ ) {
				TreePrototype leaf=leafs.get(i);
				System.out.println(leaf.getId() + ":" + leaf.getName());
			}
			System.out.println("}");
		}
	}
	
}
