/*
 * Builds a Column from one column-configuration row, reading its name, label, not-null flag,
 * default value and generator id. A generator id of "0" marks a column that the database fills.
 * Any other non-empty id attaches a generator, together with the rule for when it runs.
 */
package com.ixrevo.jdbc.table;

import com.ixrevo.Row;
import com.ixrevo.framework.config.BeanFactory;
import com.ixrevo.jdbc.Type;
import com.ixrevo.jdbc.generator.Generator;
import com.ixrevo.jdbc.generator.IncrementGenerator;
import com.ixrevo.jdbc.type.TypeFactory;
import com.ixrevo.util.Checker;

/**
 * Column 生成器
 * 
 */
public class ColumnFactory {

	/**
	 * The nullable flag comes from nn: nn=1 gives nullable false, while a missing nn falls back to
	 * 0 and gives nullable true.
	 */
	public static final Column getColumn(String domain, Row row) {

		// type
		Type type = TypeFactory.getType(row);

		// column
		Column column = new Column(type);
		// name
		column.setName(row.get("c"));
		// label
		column.setLabel(row.get("cl"));
		// nullable
		column.setNullable(row.getInt("nn", 0) == 0);
		// default
		String defaultValue = row.get("d");
		if (!Checker.isEmpty(defaultValue)) {
			column.setDefaultValue(defaultValue);
		}

		// generator
		String generatorId = row.get("g");
		// "0" is tested before any other id, so it never reaches getGenerator or BeanFactory. Such
		// a column gets no generator and no generate rule.
		if ("0".equals(generatorId)) {
            column.setAutoByDB(true);
        } else if(!Checker.isEmpty(generatorId)){
			
			Generator generator = getGenerator(domain, generatorId);
			column.setGenerator(generator);
			// 默认总是生成
			int generateRule = row.getInt("gr", 1);
			column.setGenerateRule(generateRule);
		}
		
		return column;
	}

	private static Generator getGenerator(String domain, String generatorId) {
		// A numeric id is looked up through BeanFactory. Any other text is treated as a name and
		// passed, together with the domain, to a new IncrementGenerator.
		if (Checker.isInteger(generatorId)) {
			return BeanFactory.getGenerator(generatorId);
		} else {
			return new IncrementGenerator(domain, generatorId);
		}
	}
}
