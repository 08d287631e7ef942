/*
 * Holds a page number, a title and an ordered list of Item sections.
 */
package com.zallalin.telephone.protocol.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Page对象
 */
public class Page {

	/**
	 * Lazily creates and keeps the list, so add() on the result changes this page; never returns
	 * null.
	 */
	public List<Item> getSections() {
		if (sections == null) {
			sections = new ArrayList<Item>();
		}
		return sections;
	}

	public void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
	}
	
	
	public void setTitle(String title) {

		this.title = title;
	}
	
	public void setSections(List<Item> sections) {
		
		this.sections = sections;
	}

	public int getPageNumber() {
		return pageNumber;
	}

	public String getTitle() {
		return title;
	}

	// 面数
	private int pageNumber;

	// 标题内容
	protected String title;

	
	// 段落对象列表
	protected List<Item> sections;

}
