/*
 * Holds one table's metadata as built by TableMetaFactory: regular columns in load order, file
 * columns, the primary key, named unique keys, the version and logic-delete columns, and columns
 * that the database generates. The protected add and set methods are used by the builder in this
 * package, and the getters hand out the live lists. The qualified name is worked out on each call
 * from the given DBImplementor's settings, so one cached instance can follow that database's
 * quoting and default schema. containsColumn depends on the comma-joined name string, which the
 * builder sets after adding all columns.
 */
package com.ixrevo.jdbc.table;

import com.ixrevo.jdbc.config.JDBCSettings;
import com.ixrevo.jdbc.database.Database;
import com.ixrevo.jdbc.file.FileColumn;
import com.ixrevo.jdbc.impl.DBImplementor;
import com.ixrevo.util.Checker;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Table元数据
 */
public class TableMeta implements Serializable {

    private static final long serialVersionUID = 1L;

    private String domain;

    /** table name */
    private String name;

    /** 功能名 */
    private String title;

    /** schema */
    private String schema = null;

    /** 日志表名 */
    private String logTableName;

    /** quoted flag */
    private boolean quoted = false;

    /** column对象 */
    private List<Column> columns = new ArrayList<Column>();

    /** primary key */
    private PrimaryKey primaryKey = new PrimaryKey();

    /** unique key(exclude primarykey) */
    private Map<String, UniqueKey> uniqueKeys = new HashMap<String, UniqueKey>();

    /** all unique columns include primarykey */
    private List<Column> uniqueColumns=new ArrayList<Column>();
    
    /**
     * This stays null when the table configuration names no matching column, so callers must check
     * for null.
     */
    private Column versionColumn;
    
    /**
     * The factory keeps this column out of columns, the key lists and the name string, so it is
     * reachable only through this field.
     */
    private Column logicDeleteColumn;

    private List<FileColumn> fileColumns = new ArrayList<FileColumn>();

    /**
     * Filled only by addColumn, for columns whose generator id was "0". It decides the result of
     * useGetGeneratedKeys.
     */
    private List<Column> generatedColumns=new ArrayList<Column>();
    
    /** column string for contains */
    private String columnsString;
    
    /**
     * Constructor
     * @param domain 域
     * @param name 表名
     */
    protected TableMeta(String domain, String name) {
        this.domain = domain;
        this.name = name;
    }

    /**
     * @param db DBImplementor
     * @return qualified表名
     */
    public String getQualifiedName(DBImplementor db) {

        Database database = db.getJDBCSettings().getDatabase();
        String quotedName = getQuotedName(database);
        // The table's own schema wins; when it is null, the default schema from the settings is
        // used. With schema "APP" and a separator of ".", the result is "APP.ORDERS".
        String schema = this.schema == null ? db.getJDBCSettings()
                .getDefaultSchema() : this.schema;
        // When no schema is found, the result is the bare name, quoted or not.
        if (Checker.isEmpty(schema)) {
            return quotedName;
        } else {
            return schema + database.getSchemaSeparator() + quotedName;
        }
    }

    /**
     * @return 表名
     */
    public String getName() {

        return name;
    }

    private String getQuotedName(Database database) {

        return quoted ? database.openQuote() + name + database.closeQuote()
                : name;
    }

    /**
     * @return primary key
     */
    public PrimaryKey getPrimaryKey() {

        return primaryKey;
    }

    /**
     * @param column column
     * @return 是否为主键
     */
    public boolean isPrimaryKey(Column column) {

        // The match uses Constraint.contains, which compares Column instances by identity.
        return primaryKey.contains(column);
    }

    protected void addPrimaryKeyColumn(Column column) {

        primaryKey.addColumn(column);
        // Primary-key columns are added to uniqueColumns as well, so isUniqueKey is also true for
        // them.
        uniqueColumns.add(column);
    }

    public List<Column> getUniqueColumns() {
        return uniqueColumns;
    }
    
    /**
     * @param column column
     * @return 是否为unique key
     */
    public boolean isUniqueKey(Column column){
        return uniqueColumns.contains(column);
    }
    
    protected void addUniqueColumn(String key,Column column){
        // Columns that share the same uk value are grouped into one composite key. For example,
        // two rows with uk "U1" make one UniqueKey with two columns.
        UniqueKey uk = uniqueKeys.get(key);
        if(uk==null){
            uk=new UniqueKey();
            uniqueKeys.put(key, uk);
        }
        uk.addColumn(column);
        
        uniqueColumns.add(column);
    }
    
    /**
     * @return unique keys
     */
    public Map<String, UniqueKey> getUniqueKeys(){
        return uniqueKeys;
    }
    
    /**
     * @return auto generated columns
     */
    public List<Column> getGeneratedColumns() {
        return generatedColumns;
    }
    
    /**
     * @param db DBImplementor
     * @return 是否支持生成key
     */
    public boolean useGetGeneratedKeys(
            DBImplementor db){
        JDBCSettings js=db.getJDBCSettings();
        // Both conditions must hold: the settings report driver support for generated keys, and at
        // least one column is generated by the database.
        if(js.isSupportsGetGeneratedKeys()&&generatedColumns.size()>0){
            return true;
        } 
        
        return false;
    }

    /**
     * @return schema
     */
    public String getSchema() {

        return schema;
    }

    protected void setSchema(String schema) {

        this.schema = schema;
    }

    /**
     * @return columns
     */
    public List<Column> getColumns() {

        return columns;
    }

    /**
     * @return fileColumns
     */
    public List<FileColumn> getFileColumns() {

        return fileColumns;
    }

    /**
     * @param columnName column
     * @return contains?
     */
    public boolean containsColumn(String columnName) {

        // 以逗号分隔整名匹配，避免匹配到其他栏位名的后缀
        if (("," + columnsString).indexOf("," + columnName + ",") >= 0) {
            // Only a whole name between commas matches. With the name string "ID,NAME,", a lookup
            // of "NAME" finds ",NAME," inside ",ID,NAME,", while a lookup of "AME" does not.
            return true;
        }
        return false;
    }

    /**
     * @param columnName
     *            栏位名
     * @return 栏位
     */
    public Column getColumn(String columnName) {

        for (int i = 0; i < columns.size(); i++) {
            Column column = columns.get(i);
            // The match is exact and case-sensitive, and null is returned when nothing matches.
            // The logic-delete column is never found here, because it is not in columns.
            if (column.getName().equals(columnName)) {
                return column;
            }
        }
        return null;
    }

    /**
     * 根据id获得相应的FileColumn
     * 
     * @param columnName
     *            id
     * @return FileColumn
     */
    public FileColumn getFileColumn(String columnName) {

        for (int i = 0; i < fileColumns.size(); i++) {
            FileColumn column = fileColumns.get(i);
            // This matches the FileColumn id, because file columns are kept apart from the regular
            // columns.
            if (column.getId().equals(columnName)) {
                return column;
            }
        }
        return null;
    }

    protected void addColumn(Column column) {

        columns.add(column);
        // Database-generated columns stay in columns as well, so they appear in both lists.
        if(column.isAutoByDB()){
            generatedColumns.add(column);
        }

    }

    protected void addFileColumn(FileColumn fileColumn) {

        fileColumns.add(fileColumn);
    }

    /**
     * @return 表标题
     */
    public String getTitle() {
        return title;
    }

    protected void setTitle(String title) {
        this.title = title;
    }
    
    public Column getVersionColumn(){
        return versionColumn;
    }
    
    protected void setVersionColumn(Column version){
        this.versionColumn=version;
    }

    /**
     * @return logTableName
     */
    public String getLogTableName() {
        return logTableName;
    }

    /**
     * @param logTableName 设定 logTableName
     */
    protected void setLogTableName(String logTableName) {
        this.logTableName = logTableName;
    }

    /**
     * @param columnsString 设定 columnsString
     */
    protected void setColumnsString(String columnsString) {
        this.columnsString = columnsString;
    }

    public String getDomain() {
        return domain;
    }

    /**
     * @return the logicDeleteColumn
     */
    public Column getLogicDeleteColumn() {
        return logicDeleteColumn;
    }

    /**
     * @param column the logicDeleteColumn to set
     */
    public void setLogicDeleteColumn(Column column) {
        this.logicDeleteColumn = column;
    }
}
