/*
 * Holds one selectable component: its name, where its res, assets, libs and src folders sit,
 * whether the user picked it (checked) and whether it is available (enabled).
 */
package com.umeng.componentpicker;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

public class ComponentInfo {
	/**
	 * 组件的名称
	 */
	public String name;

	/**
	 * 组件res文件夹所在的路径
	 */
	public String resDir = "res";

	/**
	 * 组件assets文件夹所在的路径
	 */
	public String assetsDir = "assets";

	/**
	 * 组件libs文件夹所在的路径
	 */
	public String libsDir = "libs";

	/**
	 * 组件src文件夹所在的路径
	 */
	public String srcDir = "";

	/**
	 * 是否使用该组件
	 */
	public boolean checked = false;

	/**
	 * 组件是否已下载
	 * 
	 */
	public boolean enabled = false;

	/**
	 * 该组件xml片段的Element列表
	 */
	public List<Element> elements = new ArrayList<Element>();

	/**
	 * 组件的路径
	 */
	public String path;

	public ComponentInfo(String name, boolean checked) {
		this.name = name;
		this.checked = checked;
	}
	protected ComponentInfo(String name) {
		this(name,false);
	}

	/**
	 * Sets only the name and path; checked stays false and enabled keeps its default false, so
	 * ComponentPanel shows the checkbox disabled.
	 */
	public static ComponentInfo create(String name, String componentPath) {
		ComponentInfo ci = new ComponentInfo(name);
		ci.path = componentPath;
		return ci;
	}

	@Override
	public String toString() {
		// Printed to standard out by CheckBoxListener on each toggle.
		return "Component [mName=" + name + ", mRes=" + resDir + ", mLibs="
				+ libsDir + ", mSrc=" + srcDir + ", isChecked=" + checked + "]";
	}
}
