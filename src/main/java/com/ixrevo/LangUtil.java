/*
 * Looks up localized text in each domain's LANG table, reading the column that LocaleConfig maps
 * the visitor's locale to. Each domain and column pair is read once into a map cached under the
 * key domain.column. A lookup that misses returns a $L{domain:id} marker, and a hit has its {0},
 * {1} placeholders replaced by the given parameters. clear drops the whole cache, so the next
 * lookup reloads from the database.
 */
package com.ixrevo;

import com.ixrevo.context.ActionContext;
import com.ixrevo.framework.config.LocaleConfig;
import com.ixrevo.jdbc.DB;
import com.ixrevo.jdbc.util.DBHelper;
import com.ixrevo.util.StringUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LangUtil {
	
	private final static Logger log = LoggerFactory.getLogger(LangUtil.class);
	
	/**
	 * A typed null array, because passing a bare null to the four-argument get would be ambiguous
	 * between the String and String[] overloads.
	 */
	private final static String[] NULL=null;
	/**
	 * Volatile so that every thread sees the map that clear swaps in.
	 */
	private static volatile Map<String,Map<String,String>> resources = new ConcurrentHashMap<String,Map<String,String>>();
	
	
	public static void clear() {
		resources = new ConcurrentHashMap<String,Map<String,String>>();
	}
	
	
	public static String get(ActionContext ac,String id){
		return get(ac,"app",id);
	}
	public static String get(ActionContext ac,String domain,String id){
		// Text after the first comma is split into parameters; for example, greet,Ann,Bob looks up
		// greet with the parameters Ann and Bob.
		int index=id.indexOf(",");
		if(index<0 || index==id.length()){
			return get(ac,domain,id,NULL);
		}
		String key=id.substring(0,index);
		String[] parameters=StringUtil.split(id.substring(index+1),",");
		return get(ac,domain,key,parameters);
	}
	public static String get(ActionContext ac,String domain,String id,String parameters){
		return get(ac,domain,id,StringUtil.split(parameters,","));
	}
	public static String get(ActionContext ac,String domain,String id,int parameter){
		// The number becomes a single parameter that fills {0}.
		return get(ac,domain,id,Integer.toString(parameter));
	}
	public static String get(ActionContext ac,String domain,String id,String[] parameters){
		String value=getMap(ac,domain).get(id);
		if(value==null){
			return new StringBuilder("$L{").append(domain).append(":").append(id).append("}").toString();
			
		}
		if(parameters==null){
			return value;
		}
		// Parameter i fills placeholder {i}; for example, Hello {0} and {1} with Ann and Bob gives
		// Hello Ann and Bob.
		for(int i=0;i<parameters.length;i++){
			String target=new StringBuilder("{").append(Integer.toString(i)).append("}").toString();
			value=StringUtil.replace(value,target,parameters[i]);
		}
		return value;
	}
	private static Map<String,String> getMap(ActionContext ac,String domain){
		String localeString=ac.getVisitor().getLocaleString();
		String mapping=LocaleConfig.getMapping(localeString);
		Map<String,String> props=resources.get(getKey(domain,mapping));
		// Two threads that miss at the same time may both load, and the later put replaces the
		// earlier map.
		if(props==null){
			props=load(domain,mapping,localeString);
		}
		return props;
	}
	

	private static Map<String,String> load(String domain,String mapping,String localeString){
		Map<String,String> props=new HashMap<String,String>();
		try{
			DB db=DBHelper.getDomainDB(domain);
			// The locale mapping is used as the column name, so it must name a column of LANG.
			MapList list = db.query(new StringBuilder("select id,").append(mapping).append(" from ").append("LANG").toString());
			for(int i=0; i<list.size(); i++){
				Row row = list.getRow(i);
				props.put(row.get(0), row.get(1));
			}
		}catch(Exception e){
			log.error("lang error",e);
			return props;
		}

		resources.put(getKey(domain,mapping),props);
		log.info(new StringBuilder("Load language : ").append(domain).append(" | ").append(localeString).toString());
		return props;
	}
	private static String getKey(String domain,String mapping){
		return new StringBuilder(String.valueOf(domain)).append(".").append(mapping).toString();
	}
	
	private LangUtil(){
		
	}
	
}
