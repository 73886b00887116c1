/*
 * Base for page elements that render themselves as HTML inside table cells. write emits either a
 * raw HTML override or the subclass writer's output, wrapped in prefix, suffix and a required
 * mark; writeTd opens the enclosing td with css, spans, custom attributes and inline styles. Most
 * attributes exist twice, as a plain field and as a per-row value stored under a short key in a
 * lazily created ElementExtendedAttribute, and each such getter passes the field as the fallback
 * to that store. setRowIndex should run before per-row values for a row are read, and write calls
 * it first. Subclasses supply configure, getWriter and cloneAfter, and cloneElement copies the
 * element before calling cloneAfter.
 */
package com.ixrevo.view.element;

import com.ixrevo.Element;
import com.ixrevo.Page;
import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.framework.expression.ConstantExpression;
import com.ixrevo.framework.expression.LangExpression;
import com.ixrevo.framework.expression.VarExpression;
import com.ixrevo.support.ElementWriter;
import com.ixrevo.support.Formatter;
import com.ixrevo.support.Validator;
import com.ixrevo.util.ArrayUtil;
import com.ixrevo.util.Checker;
import com.ixrevo.view.unit.UnitComponent;
import com.ixrevo.view.util.Html;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * element base component
 */
public abstract class ElementComponent implements Element, Cloneable{
	private static final Logger log = LoggerFactory.getLogger(ElementComponent.class);
	/**
	 * Keys for per-row values in the extended attribute store; other attributes use inline literal
	 * keys such as "n", "css" or "wcu".
	 */
	private static final String HTML_KEY = "0", OBJECT_KEY = "1", SHOW_MODE_KEY = "2", COMBINE_ROWS_KEY = "3"; 
	private static final String TD_STYLES_KEY = "5"; 

	//Element Attributes
	private String html;
	private String id;	
	protected String name;
	private String link, title, defaultValue, custom, css;
	private int width, height;
	private String groupId;
	private boolean isToolbarElement = false;
	/**
	 * -1 means no explicit show mode, so getShowMode falls back to the mode chosen from the unit.
	 */
	protected int showMode = -1;
	private Object object;	
	private boolean required, markRequired;
	private int minLength, maxLength, scale;
	private Validator validator;
	private int dateValidator = -1;
	private String validationExpression;
	private Formatter formatter;
	private String formatExpression;
	private boolean encrypted;
	private String queryMode;
	private int sort;
	/**
	 * Show modes that getDefaultShowMode returns for the unit show modes "s", "e" and anything
	 * else.
	 */
	private int scanShowMode = 1, 
		editShowMode = 3, 
		addShowMode = 3;
	private boolean isAction = false;
	private boolean addLabel = false;
	protected UnitComponent unit;
	private boolean hasAccessPrivilege = false;
	private int rejectResult;
	private String prefix, suffix;
	private int tdWidth, tdWidthMode, tdHeight, tdHeightMode;
	private String tdCss, tdStyles, tdCustom; 
	/**
	 * A negative padding leaves that side out of the style; row and column spans start at 1.
	 */
	private int tdRowSpan = 1, tdColSpan = 1, tdAlign, tdVerticalAlign, tdPaddingTop = -1, tdPaddingBottom=-1, tdPaddingLeft=-1, tdPaddingRight=-1;
	private int currentRowIndex;
	/**
	 * Per-row attribute store, null until the first per-row setter runs; while it is null every
	 * getter returns its plain field.
	 */
	private ElementExtendedAttribute eea;	
	
	
	public String getText(ActionContext ac, String value) {
		return value;
	}
	

	/**
	 * When an HTML override exists it is appended as is, and the writer, prefix, suffix and
	 * required mark are all skipped. Show mode 7 drops the prefix and suffix but still runs the
	 * writer.
	 */
	public void write(ActionContext ac, StringBuffer html, int rowIndex, Row row){
		// Passes the row to the extended attribute store before any per-row getter below is
		// called.
		setRowIndex(rowIndex);
		String htmlResult = getHtml();
		if (htmlResult != null){
			html.append(htmlResult);
		}
		else{
			// Read once and reused for the prefix check, the required mark and the suffix check.
			int showMode = getShowMode();
			if (showMode != 7){
				Html.set(html, LangExpression.resolve(ac, getPrefix()));
			}
			getWriter().write(ac, html, this, row);
			if (isMarkRequired(showMode)){
				html.append(ElementUtil.getRequiredHtml());
			}
			if (showMode != 7){
				Html.set(html, LangExpression.resolve(ac, getSuffix()));
			}
		}
	}

	
	public void writeTd(ActionContext ac, StringBuffer html, int rowIndex, Row row) {
		html.append("<td");
		Html.setCss(html, ElementUtil.resolveTdCss(ac, this, row));
		// The row span is the configured span times the per-row combine count, e.g. tdRowSpan 2
		// with combineRows 3 gives rowspan 6.
		Html.setRowSpan(html, tdRowSpan*getCombineRows());
		Html.setColSpan(html, tdColSpan);
		Html.setAttribute(html, ElementUtil.resolveTdCustom(ac, this, row));
		// Inline styles are written last, after css, spans and custom attributes.
		setTdStyles(html, rowIndex);
		html.append(">");
	}
	
	/**
	 * Builds the style attribute from alignment, size, padding and the styles split out of
	 * tdCustom, and appends nothing when all of them are empty.
	 */
	private void setTdStyles(StringBuffer html, int rowIndex){	
		StringBuffer temp = new StringBuffer();
		//set align
		switch(getTdAlign()){
			case 1:{
				temp.append("text-align:left;");
				break;
			}
			case 2:{
				temp.append("text-align:center;");
				break;
			}
			case 3:{
				temp.append("text-align:right;");
				break;
			}
		}
		//set vertical-align
		switch(getTdVerticalAlign()){
			case 1:{
				temp.append("vertical-align:top;");  
				break;
			}
			case 2:{
				temp.append("vertical-align:middle;");  
				break;
			}
			case 3:{
				temp.append("vertical-align:bottom;");  
				break;
			}
		}
		//set width
		if (tdWidth > 0){ 
			temp.append("width:").append(tdWidth).append(Html.getWidthMode(tdWidthMode)).append(";");
		}
		//set height
		int tdHeight = getTdHeight();
		if (tdHeight > 0){ 
			temp.append("height:").append(tdHeight).append(Html.getWidthMode(getTdHeightMode())).append(";");
		}
		//set padding
		if (tdPaddingTop >= 0){ 
			temp.append("padding-top:").append(tdPaddingTop).append("px;");
		}
		if (tdPaddingLeft >= 0){ 
			temp.append("padding-left:").append(tdPaddingLeft).append("px;");
		}
		if (tdPaddingBottom >= 0){
			temp.append("padding-bottom:").append(tdPaddingBottom).append("px;");
		}
		if (tdPaddingRight >= 0){
			temp.append("padding-right:").append(tdPaddingRight).append("px;");
		}
		//set custom
		String tdStyles = getTdStyles();
		if (!Checker.isEmpty(tdStyles)){
			temp.append(tdStyles);
		}
		if (!Checker.isEmpty(temp)){
			html.append(" style=\"").append(temp).append("\"");
		}
	}
		
	
	public void validate(ActionContext ac, StringBuffer error, String value){
	}

	
	public String getGroupId(){
		return groupId;
	}
	
	public void setGroupId(String groupId){
		this.groupId = groupId;
	}
	
	public boolean isToolbarElement(){
		return isToolbarElement;
	}
	
	public void setIsToolbarElement(boolean isToolbarElement){
		this.isToolbarElement = isToolbarElement;
	}
	
	/**
	 * Getters of this kind return the per-row value under their key when the store has one, and
	 * the plain field otherwise.
	 */
	public String getCustom() {
		return getString("cu", custom);
	}
	
	public void setCustom(String custom) {
		this.custom = custom;
	}
	
	/**
	 * Per-row setters write under the same key their getter reads, creating the store on first
	 * use.
	 */
	public void setCustom(int rowIndex, String custom){
		getExtendedAttribute().set(rowIndex, "cu", custom);
	}
	
	public void setCss(String css) {
		this.css = css;
	}
	
	public void setCss(int rowIndex, String css){
		getExtendedAttribute().set(rowIndex, "css", css);
	}	

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}
	
	public void setDefaultValue(int rowIndex, String defaultValue){
		getExtendedAttribute().set(rowIndex, "d", defaultValue);
	}	

	public void setHeight(int height) {
		this.height = height;
	}
	
	public void setHeight(int rowIndex, int height){
		getExtendedAttribute().set(rowIndex, "h", height);
	}	

	public final String getId() {
		return id;
	}

	public void setLink(String link) {
		this.link = link;
	}
	
	public void setLink(int rowIndex, String link){
		getExtendedAttribute().set(rowIndex, "l", link);
	}
		
	public void setName(String name) {
		this.name = name;
	}
	
	public void setName(int rowIndex, String name){
		getExtendedAttribute().set(rowIndex, "n", name);
	}	
	
	public void setShowMode(int showMode){
		this.showMode = showMode;
	}
	
	public void setShowMode(int rowIndex, int showMode){
		getExtendedAttribute().set(rowIndex, SHOW_MODE_KEY, showMode);
	}
	
	/**
	 * Combine rows exist only per row; getCombineRows gives 1 when none is set.
	 */
	public void setCombineRows(int rowIndex, int combineRows){
		getExtendedAttribute().set(rowIndex, COMBINE_ROWS_KEY, combineRows);
	}
	
	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitle(int rowIndex, String title){
		getExtendedAttribute().set(rowIndex, "t", title);
	}
		
	public void setWidth(int width) {
		this.width = width;
	}
	
	public void setWidth(int rowIndex, int width){
		getExtendedAttribute().set(rowIndex, "w", width);
	}

	public Object getObject() {
		return getObject(OBJECT_KEY, object);
	}

	public void setObject(Object object) {
		this.object = object;
	}

	public void setObject(int rowIndex, Object object){
		getExtendedAttribute().set(rowIndex, OBJECT_KEY, object);
	}	

	protected abstract void configure(Row row);
	
	protected abstract ElementWriter getWriter();
	
	/**
	 * Cuts values longer than 30 characters to 30 plus "..." before Html.replaceTags, e.g. a
	 * 40-character value becomes its first 30 characters and "...", 33 in all; null or empty input
	 * gives null.
	 */
	public String getValue4Validation(String value){
		if (!Checker.isEmpty(value)){
			if (value.length() > 30){
				value = value.substring(0, 30) + "...";
			}
			return Html.replaceTags(value);
		}
		return null;
	}	
	
	public void setId(String id) {
		this.id = id;
	}
	
	public String getName() {
		return getString("n", name);
	}
	
	public String getCss() {
		return getString("css", css);
	}
	
	public String getDefaultValue() {
		return getString("d", defaultValue);
	}
	
	public int getHeight() {
		return getInt("h", height);
	}
	
	public String getLink() {
		return getString("l", link);
	}
	
	public String getTitle() {
		return getString("t", title);
	}
	
	public int getWidth() {
		return getInt("w", width);
	}

	public boolean isAddLabel(){
		return addLabel;
	}

	public int getCurrentRowIndex(){
		return currentRowIndex;
	}
	
	/**
	 * Keeps the store's current row in step with this element's when a store exists.
	 */
	protected void setRowIndex(int rowIndex){
		this.currentRowIndex = rowIndex;
		if (eea != null){
			eea.setCurrentRowIndex(rowIndex);
		}
	}
	
	public int getCustomShowMode(){
		return getInt(SHOW_MODE_KEY, showMode);
	}
	
	/**
	 * A per-row or explicit show mode of 0 or more wins; a negative one, the -1 default included,
	 * falls back to the mode picked from the unit.
	 */
	public int getShowMode(){
		int customShowMode = getCustomShowMode();
		if (customShowMode < 0){
			return getDefaultShowMode();			
		}
		return customShowMode;
	}
	
	/**
	 * Without a unit the element defaults to show mode 3.
	 */
	private int getDefaultShowMode(){
		if (unit == null){ 
		  return 3;
		}
		return getDefaultShowMode(unit.getShowMode());
	}
	
	/**
	 * Unit mode "s" picks scanShowMode (1 by default), "e" picks editShowMode (3), and any other
	 * value, null included, picks addShowMode (3).
	 */
	public int getDefaultShowMode(String unitShowMode){
		if ("s".equals(unitShowMode)){
			return scanShowMode;
		}
		else if ("e".equals(unitShowMode)){
			return editShowMode;
		}
		else{
			return addShowMode;
		}
	}
	
	public UnitComponent getUnit(){
		return unit;
	}
	
	public void setUnit(UnitComponent unit){
		this.unit = unit;
	}
	
	public boolean isAction(){
		return isAction;
	}

	protected void setIsAction(boolean isAction){
		this.isAction = isAction;
	}
	
	public boolean isRequired(){
		return required;
	}

	protected void setRequired(boolean required){
		this.required = required;
	}
	
	protected void setAddShowMode(int addShowMode){
		this.addShowMode = addShowMode;
	}
	
	protected void setEditShowMode(int editShowMode){
		this.editShowMode = editShowMode;
	}

	protected void setScanShowMode(int scanShowMode){
		this.scanShowMode = scanShowMode;
	}
	
	/**
	 * Does nothing when no per-row value has ever been set.
	 */
	public final void moveExtendedAttribute(int beginRowIndex, int endRowIndex){
		if (eea != null){
			eea.move(beginRowIndex, endRowIndex);
		}
	}

	/**
	 * A non-null result makes write bypass the writer, prefix and suffix.
	 */
	private final String getHtml(){		
		return getString(HTML_KEY, html);
	}
	
	public final void setHtml(String html){
		this.html = html;
	}

	/**
	 * The literal "0" is the same key as HTML_KEY, so this value is what getHtml returns for that
	 * row.
	 */
	public final void setHtml(int i, String content) {
		getExtendedAttribute().set(i, "0", content);
	}
	
	public final boolean hasAccessPrivilege(){
		return hasAccessPrivilege;
	}
	
	protected final void setHasAccessPrivilege(boolean hasAccessPrivilege){
		this.hasAccessPrivilege = hasAccessPrivilege;
	}
	
	//validation related
	public int getMinLength(){
		return minLength;
	}
	
	public int getMaxLength(){
		return maxLength;
	}
	
	public int getScale(){
		return scale;
	}
	
	/**
	 * Constant expressions are resolved first, and the variable pass then runs on that output.
	 */
	public String getValidationExpression(ActionContext ac){	
		String expression = ConstantExpression.resolve(ac, validationExpression);
		expression = VarExpression.resolve(expression);
		return expression;
	}	
		
	public Validator getValidator(){
		return validator;
	}
	
	public int getDateValidator(){
		return dateValidator;
	}
	protected void setDateValidator(int dateValidator){
		this.dateValidator = dateValidator;
	}
	
	
	public Formatter getFormatter(){
		return formatter;
	}
	
	public void setFormatter(Formatter formatter) {
		this.formatter = formatter;
	}
	
	public String getFormatExpression(){
		return formatExpression;
	}
	
	public void setFormatExpression(String formatExpression) {
		this.formatExpression = formatExpression;
	}
	
	/**
	 * Without a formatter the value is returned unchanged; otherwise formatExpression is passed
	 * along with it.
	 */
	public String format(String value){
		if (formatter == null){
			return value;
		}
		return formatter.format(value, formatExpression);
	}
	
	public boolean isEncrypted(){
		return encrypted;
	}
	
	protected void setEncrypted(boolean encrypted){
		this.encrypted = encrypted;
	}

	public String getQueryMode(){
		return queryMode;
	}
	protected void setQueryMode(String queryMode){
		this.queryMode = queryMode;
	}
	public int getRejectResult(){
		return rejectResult;
	}
	protected void setRejectResult(int rejectResult){
		this.rejectResult = rejectResult;
	}

	//Element-required mark
	public boolean isMarkRequired(){
		return markRequired;
	}
	
	protected void setMarkRequired(boolean markRequired){
		this.markRequired = markRequired;
	}
	
	public void setAddLabel(boolean addLabel) {
		this.addLabel = addLabel;
	}

	public int getSort() {
		return sort;
	}
	
	public void setSort(int sort) {
		this.sort = sort;
	}

	public String getPrefix(){
		return getString("wp", prefix);
	}
	
	public void setPrefix(String prefix){
		this.prefix = prefix;
	}
	
	public void setPrefix(int rowIndex, String prefix){
		getExtendedAttribute().set(rowIndex, "wp", prefix);
	}
	
	public String getSuffix(){
		return getString("ws", suffix);
	}

	public void setSuffix(String suffix){
		this.suffix = suffix;
	}
	
	public void setSuffix(int rowIndex, String suffix){
		getExtendedAttribute().set(rowIndex, "ws", suffix);
	}
	
	public int getTdAlign() {
		return getInt("wa", tdAlign);
	}
	
	public void setTdAlign(int tdAlign) {
		this.tdAlign = tdAlign;
	}
	
	public void setTdAlign(int rowIndex, int tdAlign){
		getExtendedAttribute().set(rowIndex, "wa", tdAlign);
	}

	public int getTdVerticalAlign() {
		return getInt("wv", tdVerticalAlign);
	}
	
	public void setTdVerticalAlign(int tdVerticalAlign) {
		this.tdVerticalAlign = tdVerticalAlign;
	}
	
	public void setTdVerticalAlign(int rowIndex, int tdVerticalAlign){
		getExtendedAttribute().set(rowIndex, "wv", tdVerticalAlign);
	}
	
	public String getTdStyles(){
		return getString(TD_STYLES_KEY, tdStyles);
	}
	
	public String getTdCustom() {
		return getString("wcu", tdCustom);
	}
	
	/**
	 * Splits the custom attribute text: styles found by Html.getStyles go to tdStyles and the
	 * remainder to tdCustom; with no styles, tdStyles becomes null and tdCustom keeps the whole
	 * text.
	 */
	public void setTdCustom(String tdCustom) {
		this.tdStyles = Html.getStyles(tdCustom);
		if (this.tdStyles != null){
			this.tdCustom = Html.removeStyles(tdCustom, this.tdStyles);
		}
		else{
			this.tdCustom = tdCustom;
		}
	}
	
	/**
	 * Same split stored per row; when no styles are found only "wcu" is written, so a style value
	 * stored earlier for that row stays in place.
	 */
	public void setTdCustom(int rowIndex, String tdCustom){
		String tdStyles = Html.getStyles(tdCustom);
		if (tdStyles != null){
			getExtendedAttribute().set(rowIndex, TD_STYLES_KEY, tdStyles);
			getExtendedAttribute().set(rowIndex, "wcu", Html.removeStyles(tdCustom, tdStyles));
		}
		else{
			getExtendedAttribute().set(rowIndex, "wcu", tdCustom);
		}
	}
	
	public int getTdColSpan() {
		return tdColSpan;
	}
	
	public void setTdColSpan(int tdColSpan) {
		// Negative spans become 1, while zero is kept as given.
		this.tdColSpan = tdColSpan < 0 ? 1 : tdColSpan;
	}
	
	public String getTdCss() {
		return getString("wc", tdCss);
	}
	
	public void setTdCss(String tdCss) {
		this.tdCss = tdCss;
	}
	
	public void setTdCss(int rowIndex, String tdCss){
		getExtendedAttribute().set(rowIndex, "wc", tdCss);
	}
	
	/**
	 * Prepends a class unless it is already one of the space-separated classes, e.g. "a b" plus
	 * "c" gives "c a b" while plus "a" leaves "a b"; an empty current css is replaced outright.
	 * Only the plain field changes, not per-row css.
	 */
	public void addTdCssBefore(String tdCss) {
		if (Checker.isEmpty(this.tdCss)){
			this.tdCss = tdCss;
		}
		else{
			if (isNewCss(this.tdCss, tdCss)){
				this.tdCss = tdCss + " " + this.tdCss;
			}
		}
	}

	/**
	 * Same rule but appending, e.g. "a b" plus "c" gives "a b c".
	 */
	public void addTdCssAfter(String tdCss) {
		if (Checker.isEmpty(this.tdCss)){
			this.tdCss = tdCss;
		}
		else{
			if (isNewCss(this.tdCss, tdCss)){
				this.tdCss = this.tdCss + " " + tdCss;
			}
		}
	}

	
	public int getTdHeight() {
		return getInt("wh", tdHeight);
	}

	/**
	 * writeTd multiplies the row span by this value.
	 */
	public int getCombineRows() {
		return getInt(COMBINE_ROWS_KEY, 1);
	}

	
	public void setTdHeight(int tdHeight) {
		this.tdHeight = tdHeight;
	}
	
	public void setTdHeight(int rowIndex, int tdHeight){
		getExtendedAttribute().set(rowIndex, "wh", tdHeight);
	}
	

	public int getTdHeightMode() {
		return tdHeightMode;
	}
	
	public void setTdHeightMode(int tdHeightMode) {
		this.tdHeightMode = tdHeightMode;
	}
	
	public int getTdRowSpan() {
		return tdRowSpan;
	}
	
	public void setTdRowSpan(int tdRowSpan) {
		this.tdRowSpan = tdRowSpan < 0 ? 1 : tdRowSpan;
	}
	
	public int getTdWidth() {
		return tdWidth;
	}
	
	public void setTdWidth(int tdWidth) {
		this.tdWidth = tdWidth;
	}
	
	public int getTdWidthMode() {
		return tdWidthMode;
	}
	
	public void setTdWidthMode(int tdWidthMode) {
		this.tdWidthMode = tdWidthMode;
	}

	public int getTdPaddingBottom() {
		return tdPaddingBottom;
	}

	public void setTdPaddingBottom(int tdPaddingBottom) {
		this.tdPaddingBottom = tdPaddingBottom;
	}

	public int getTdPaddingLeft() {
		return tdPaddingLeft;
	}

	public void setTdPaddingLeft(int tdPaddingLeft) {
		this.tdPaddingLeft = tdPaddingLeft;
	}

	public int getTdPaddingRight() {
		return tdPaddingRight;
	}

	public void setTdPaddingRight(int tdPaddingRight) {
		this.tdPaddingRight = tdPaddingRight;
	}

	public int getTdPaddingTop() {
		return tdPaddingTop;
	}

	public void setTdPaddingTop(int tdPaddingTop) {
		this.tdPaddingTop = tdPaddingTop;
	}
	
	protected abstract void cloneAfter(ActionContext ac, Page page);
	
	/**
	 * Object.clone copies fields shallowly, so the copy shares the unit, validator, formatter,
	 * object and extended attribute store with the original; cloneAfter then adjusts the copy. Any
	 * exception is logged and null is returned.
	 */
	public ElementComponent cloneElement(ActionContext ac, Page page){
		try {
			ElementComponent ec = (ElementComponent)super.clone();
			ec.cloneAfter(ac, page);
			return ec;
		} 
		catch (Exception e) {
			log.error("clone Element error", e);
		}
		return null;
	}
	
	/**
	 * Created on demand, so elements without per-row values keep no store.
	 */
	private ElementExtendedAttribute getExtendedAttribute(){
		if (eea == null){
			eea = new ElementExtendedAttribute();
		}
		return eea;
	}
	
	private Object getObject(String name, Object defaultObject){
		if (eea == null){
			return defaultObject;
		}
		return eea.getObject(name, defaultObject);
	}
	
	private String getString(String name, String defaultValue){
		if (eea == null){
			return defaultValue;
		}
		return eea.getString(name, defaultValue);
	}

	private int getInt(String name, int defaultValue){
		if (eea == null){
			return defaultValue;
		}
		return eea.getInt(name, defaultValue);
	}
	
	//Set methods
	protected void setMaxLength(int maxLength){
		this.maxLength = maxLength;
	}
	
	protected void setMinLength(int minLength){
		this.minLength = minLength;
	}
	
	protected void setScale(int scale){
		this.scale = scale;
	}
	
	protected void setValidationExpression(String validationExpression){
		this.validationExpression = validationExpression;
	}
	
	protected void setValidator(Validator validator){
		this.validator = validator;
	}	
	
	/**
	 * Splits on single spaces and returns true when ArrayUtil.find gives a negative result for
	 * subCss among the parts.
	 */
	private boolean isNewCss(String css, String subCss){
		String[] csss = css.split(" ");
		if (ArrayUtil.find(csss, subCss) < 0){
			return true;
		}
		return false;
	}
	//return relative value of list head
	public String getListTdHeadCss(){
		if (unit == null){
			return null;
		}			
		switch(unit.getListHeadAlign()){
			case 0:{
				switch(getTdAlign()){
					case 2:{
						return "TC";
					}
					case 3:{
						return "TR";
					}
					default:{
						return null;
					}
				}
			}
			case 2:{
				return "TC";
			}
			case 3:{
				return "TR";
			}
			default:{
				return null;
			}
		}
	}
	
	/**
	 * The mark is shown only when the element is required, marking is on and the show mode is 3 or
	 * 4.
	 */
	protected boolean isMarkRequired(int showMode){
		if (isRequired() && isMarkRequired() && 
				((showMode == 3 || showMode == 4))){
			return true;
		}
		return false;
	}
}
