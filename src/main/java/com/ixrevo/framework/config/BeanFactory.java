/*
 * Reads components.xml under the home path and builds id-to-component tables. load() replaces all
 * nine maps and then walks nine sections of the document. For database, transaction, unit, element
 * and chart only class names are stored, so each matching getter creates a new instance by
 * reflection on every call. Formatter, validator, generator and navigator beans are instantiated
 * once during load and the same instance is returned every time. The getters for validator,
 * formatter and navigator treat an unregistered id as a class name. The maps are null until load()
 * runs, so load() must come before any getter.
 */
package com.ixrevo.framework.config;

import com.ixrevo.Path;
import com.ixrevo.framework.exception.ConfigurationException;
import com.ixrevo.jdbc.database.Database;
import com.ixrevo.jdbc.generator.Generator;
import com.ixrevo.jdbc.transaction.TransactionImplementor;
import com.ixrevo.support.Formatter;
import com.ixrevo.support.PageNavigator;
import com.ixrevo.support.Validator;
import com.ixrevo.util.Checker;
import com.ixrevo.util.ClassUtil;
import com.ixrevo.util.XMLUtil;
import com.ixrevo.view.chart.ChartComponent;
import com.ixrevo.view.element.ElementComponent;
import com.ixrevo.view.exception.ChartConfigurationException;
import com.ixrevo.view.unit.UnitComponent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.Element;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * XML配置列表生成器
 */
public class BeanFactory {
	private static final Logger log = LoggerFactory.getLogger(BeanFactory.class);

	private static final String DATABASE_NAME = "database";

	private static final String TRANSACTION_NAME = "transaction";

	public static final String UNIT_NAME = "unit";

	public static final String ELEMENT_NAME = "element";

	public static final String CHART_NAME = "chart";

	public static final String FORMATTER_NAME = "formatter";

	public static final String VALIDATOR_NAME = "validator";

	public static final String GENERATOR_NAME = "generator";

	public static final String NAVIGATOR_NAME = "navigator";

	public static final String BEAN = "bean";

	public static final String ID = "id";

	private static final String CLASS = "class";

	/**
	 * Class names keyed by bean id; getDatabase and getTransaction look these up by the
	 * lower-cased id.
	 */
	private static Map<String, String> databases;

	private static Map<String, String> transactions;

	private static Map<String, String> units;

	private static Map<String, String> elements;

	private static Map<String, String> charts;

	/**
	 * Shared instances built during load and handed out to every caller.
	 */
	private static Map<String, Formatter> formatters;

	private static Map<String, Validator> validators;

	private static Map<String, Generator> generators;

	private static Map<String, PageNavigator> navigators;

	public static String getPath() {
		return Path.getHomePath() + "/components.xml";
	}

	/**
	 * 加载所有组件
	 */
	@SuppressWarnings("unchecked")
	public static void load() {
		// The maps are replaced before parsing starts, so entries from an earlier load are
		// dropped; if parsing then fails, the maps stay partly filled.
		databases = new HashMap<String, String>();
		transactions = new HashMap<String, String>();
		units = new HashMap<String, String>();
		elements = new HashMap<String, String>();
		charts = new HashMap<String, String>();
		formatters = new HashMap<String, Formatter>();
		validators = new HashMap<String, Validator>();
		generators = new HashMap<String, Generator>();
		navigators = new HashMap<String, PageNavigator>();
		String path = getPath();
		try {
			Document document = XMLUtil.parseByPath(path);
			Element root = document.getRootElement();
			load(root, databases, DATABASE_NAME);
			load(root, transactions, TRANSACTION_NAME);
			load(root, units, UNIT_NAME);
			load(root, elements, ELEMENT_NAME);
			load(root, charts, CHART_NAME);
			// dom4j returns null when a section is absent, so a missing formatter, validator,
			// generator or navigator section raises an exception that is wrapped below.
			List<Element> list = root.element(FORMATTER_NAME).elements(BEAN);
			for (int i = 0; i < list.size(); i++) {
				Element element = list.get(i);
				String id = element.attributeValue(ID);
				String className = element.attributeValue(CLASS);
				// Put into a HashMap, so when two beans share an id the later one replaces the
				// earlier.
				formatters.put(id, createFormatter(className));
			}
			list = root.element(VALIDATOR_NAME).elements(BEAN);
			for (int i = 0; i < list.size(); i++) {
				Element element = list.get(i);
				String id = element.attributeValue(ID);
				String className = element.attributeValue(CLASS);
				validators.put(id, createValidator(className));
			}
			list = root.element(GENERATOR_NAME).elements(BEAN);
			for (int i = 0; i < list.size(); i++) {
				Element element = list.get(i);
				String id = element.attributeValue(ID);
				String className = element.attributeValue(CLASS);
				generators.put(id, createGenerator(className));
			}
			list = root.element(NAVIGATOR_NAME).elements(BEAN);
			for (int i = 0; i < list.size(); i++) {
				Element element = list.get(i);
				String id = element.attributeValue(ID);
				String className = element.attributeValue(CLASS);
				navigators.put(id, createNavigator(className));
			}
		} catch (Exception e) {
			log.error("could not load beans: " + path);
			throw new ConfigurationException("could not load beans: " + path, e);
		}
	}

	/**
	 * A new instance on every call; any lookup or creation failure is logged with the id and class
	 * name and rethrown unchanged.
	 */
	public static UnitComponent getUnitComponent(String id) throws Exception {
		String className = units.get(id);
		try {
			return (UnitComponent) ClassUtil.loadClass(className).newInstance();
		} catch (Exception e) {
			log.error("unsupported unit component : " + id + '(' + className + ')');
			throw e;
		}
	}

	public static ElementComponent getElementComponent(String id) throws Exception {
		String className = elements.get(id);
		try {
			return (ElementComponent) ClassUtil.loadClass(className).newInstance();
		} catch (Exception e) {
			log.error("unsupported element component : " + id + '(' + className + ')');
			throw e;
		}
	}

	/**
	 * Unlike the unit and element getters, failures here are turned into an unchecked
	 * ChartConfigurationException.
	 */
	public static ChartComponent getChartComponent(String id) {
		String className = charts.get(id);
		try {
			return (ChartComponent) ClassUtil.loadClass(className).newInstance();
		} catch (Exception e) {
			log.error("unsupported chart component : " + id + '(' + className + ')');
			throw new ChartConfigurationException("ChartComponent not found: " + id + '/' + className);
		}
	}

	/**
	 * The lookup uses the lower-cased id while setName keeps the caller's form: "MySQL" looks up
	 * "mysql" but the database is named "MySQL".
	 */
	public static Database getDatabase(String id) throws Exception {
		String className = databases.get(id.toLowerCase());
		try {
			Database database = (Database) ClassUtil.loadClass(className).newInstance();
			database.setName(id);
			return database;
		} catch (Exception e) {
			log.error("unsupported Database : " + id + '(' + className + ')');
			throw e;
		}
	}

	/**
	 * The id is lower-cased for the lookup as in getDatabase, and a new instance is returned on
	 * every call.
	 */
	public static TransactionImplementor getTransaction(String id) throws Exception {
		String className = transactions.get(id.toLowerCase());
		try {
			TransactionImplementor transaction = (TransactionImplementor) ClassUtil.loadClass(className).newInstance();
			return transaction;
		} catch (Exception e) {
			log.error("unsupported Transaction : " + id + '(' + className + ')');
			throw e;
		}
	}

	/**
	 * An id that is not registered is taken as a class name; that instance is created on every
	 * call and not added to the map.
	 */
	public static Validator getValidator(String id) {
		Validator validator = validators.get(id);
		if (validator == null) {
			validator = createValidator(id);
		}
		return validator;
	}

	public static Formatter getFormatter(String id) {
		Formatter formatter = formatters.get(id);
		if (formatter == null) {
			formatter = createFormatter(id);
		}
		return formatter;
	}

	/**
	 * There is no class-name fallback here, so an unknown id returns null.
	 */
	public static Generator getGenerator(String id) {
		return generators.get(id);
	}

	public static PageNavigator getNavigator(String id) {
		PageNavigator navigator = navigators.get(id);
		// An empty id or "0" returns null without trying to load a class; any other unknown id is
		// taken as a class name, as in getValidator.
		if ((navigator == null) && (!Checker.isEmpty(id)) && (!"0".equals(id))) {
			navigator = createNavigator(id);
		}
		return navigator;
	}

	private static Formatter createFormatter(String className) {
		try {
			return (Formatter) ClassUtil.loadClass(className).newInstance();
		} catch (Exception e) {
			log.error("could not load Formatter: " + className);
			throw new ConfigurationException("could not load Formatter: " + className, e);
		}
	}

	private static Validator createValidator(String className) {
		try {
			return (Validator) ClassUtil.loadClass(className).newInstance();
		} catch (Exception e) {
			log.error("could not load Validator: " + className);
			throw new ConfigurationException("could not load Validator: " + className, e);
		}
	}

	private static Generator createGenerator(String className) throws Exception {
		try {
			return (Generator) ClassUtil.loadClass(className).newInstance();
		} catch (Exception e) {
			log.error("could not load Generator: " + className);
			throw new ConfigurationException("could not load Generator: " + className, e);
		}
	}

	private static PageNavigator createNavigator(String className) {
		try {
			return (PageNavigator) ClassUtil.loadClass(className).newInstance();
		} catch (Exception e) {
			log.error("could not load PageNavigator: " + className);
			throw new ConfigurationException("could not load PageNavigator: " + className, e);
		}
	}

	@SuppressWarnings("unchecked")
	private static void load(Element root, Map<String, String> map, String nodeName) throws Exception {
		List<Element> list = root.element(nodeName).elements(BEAN);
		for (int i = 0; i < list.size(); i++) {
			Element element = list.get(i);
			String id = element.attributeValue(ID);
			String className = element.attributeValue(CLASS);
			map.put(id, className);
		}
	}
}
