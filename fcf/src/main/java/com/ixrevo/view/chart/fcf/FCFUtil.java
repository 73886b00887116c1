/*
 * Helpers for chart XML text: escaping a value, and cyclic lookup in a color list.
 */
package com.ixrevo.view.chart.fcf;

public class FCFUtil {

	public static String resolve(String v){
		v = v.replaceAll("€", "%80");
		v = v.replaceAll("￡", "%A3");
		v = v.replaceAll("￥", "%A5");
		v = v.replaceAll("￠", "%A2");
		
		v = v.replaceAll("%", "%25");
		
		// & is escaped first, so the entities added afterwards for >, ' and " are not escaped
		// again.
		v = v.replaceAll("&", "&amp;");
		v = v.replaceAll(">", "&gt;");
		
		//直接去除“<”
		v = v.replaceAll("<", "");
		v = v.replaceAll("'", "&apos;");
		v = v.replaceAll("\"", "&quot;");
		return v;
	}
	
	public static String getColor(String[] colors, int index) {
		String color;
		// With 5 colors, index 7 wraps to colors[2].
		if(index >= colors.length){
			color = colors[index % colors.length];
		}else{
			color = colors[index];
		}
		return color;
	}
}
