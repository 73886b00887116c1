package com.ixrevo.framework.table;

/**
 * Keys of the ELEMENT table. Each value is a column name and must stay unique within this class.
 * The same code can mean something else in another table: l is LINK here but LOCK in CHART, al is
 * ADD_LABEL here but AXIS_OFFSET_LEFT in CHART, and ata is A_TOKEN_ENABLED here but
 * AXIS_OFFSET_TOP in CHART. Many codes do not follow the constant name. MIN_LENGTH, MAX_LENGTH and
 * SCALE are v1, v2 and v3. A_PARAMETER is c1 and A_SUPPORT_LOG is i1. FORMATTER is i6, ENCRYPTED
 * is i8, AR_MESSAGE_SHOW_TYPE is i9 and FORMAT_EXPRESSION is c9. Look values up by constant rather
 * than by letter. BLOCK keeps CSS side order, so top 10, right 0, bottom 5 and left 0 are stored
 * in exactly that order. An empty MODE_SCAN, MODE_EDIT or MODE_ADD inherits from the component.
 */
public final class TElement {
	/**
	 * TABLENAME is the table itself; UNIT_ID and COMPONENT_ID are column keys holding unit and
	 * component ids.
	 */
	public static final String TABLENAME = "ELEMENT";
	
	/** 要素的唯一标识. */
	public static final String ELEMENT_ID = "eid";
	
	/** 单元的唯一标识. */
	public static final String UNIT_ID = "u";
	
	/** 组件的唯一标识. */
	public static final String COMPONENT_ID = "c";
	
	/** 要素名称. */
	public static final String ELEMENT_NAME = "n";
	
	/** 要素所在的排布块位置. 单位：像素。格式：上，右，下，左。（同CSS） */
	public static final String BLOCK = "b";
	
	/** 初始状态. */
	public static final String STATUS = "s";
	
	/** 要素的排序号. */
	public static final String ORDER = "o";
	
	/** 要素的资源选项。js和css文件，若有多个分别使用逗号隔开。jss1,jss2...,csss1,csss2... */
	public static final String RESOURCE_ID = "r";

	/** 查询模式：要素的查询显示模式”. 空：从组件继承. */
	public static final String MODE_SCAN = "ms";
	
	/** 查询模式：要素的编辑显示模式”. 空：从组件继承. */
	public static final String MODE_EDIT = "me";
	
	/** 查询模式：要素的增加显示模式”. 空：从组件继承. */
	public static final String MODE_ADD = "ma";
	
	/** 增加、修改、删除等的特殊要素. 设置成“是”之后，只能绑定action，并在界面中没有内容。. */
	public static final String IS_ACTION = "a";
	
	/** 增加要素的显示标签. 显示在按钮内容中，比如：“提交”。. */
	public static final String ADD_LABEL = "al";
	
	/** 要素所在的分组号. */
	public static final String GROUP_ID = "g";

	/** 排序：要素的列表显示的排列模式. */
	public static final String LIST_SORT_MODE = "ls";
	
	/** 查询：要素的操作模式：分为手动输入、左右小于号、自动输入三种模式. enum */
	public static final String QUERY_MODE = "qm";
	
	/** 存取控制：此处设置是否去判定存取控制. 继承：参照单元设定，选是时刻去判定存取控制。选否时候不去判定存取控制。. boolean */
	public static final String ACCESS_CONTROL = "au";
	
	/** 存取控制：没有权限，动作被拒绝，该如何进行下一步. 三种方式：abort：直接在程序中抛出异常。forward：根据forward设定，进行页面跳转（就是return mapping.findforward("***");）。script：生成js脚本代码。. String */
	public static final String REJECT_RESULT = "aum";

	/** 检证模块：检证的表达模型. expression：检证表达。regex：正则表达。. String */
	public static final String VALIDATOR = "vv";
	
	/** 检证模块：依照表达模型，书写相应的检证表达或者正则表达. 内容同格式化模块。. text */
	public static final String VALIDATION_EXPRESSION = "ve";
	
	/** 检证模块：设置此对象所对应的字段，是否为必填项目. 选择此项，对应的的js中出现检证代码，检证必填项目。. boolean */
	public static final String REQUIRED = "vr";
	
	/** 检证模块：检证模块的标记. M标志。 */
	public static final String MARK_REQUIRED = "vm";
	
	/** 检证模块：检证模块的最小长度. int */
	public static final String MIN_LENGTH = "v1";
	
	/** 检证模块：检证模块的最大长度. int */
	public static final String MAX_LENGTH = "v2";
	
	/** 检证模块：检证模块的数据精度. int */
	public static final String SCALE = "v3";
	
	/** 链接. 此处一般情况用于让字段超链接，点击后形成触发。. String */
	public static final String LINK = "l";
	
	/** 标题. 以弹窗形式，标题就变成了弹窗名称。. */
	public static final String TITLE = "t";
	
	/** 默认值：增加时的默认值. text */
	public static final String DEFAULT_VALUE = "d";
	
	/** 客户自定义处理. 由用户自己书写的js处理代码，全局写入模式。. text */
	public static final String CUSTOM = "cu";
	
	/** css样式. 最好少用此模块，避免用少量的css，造成页面的混乱. text */
	public static final String CSS = "css";
	
	/** 字段显示区域的尺寸：宽度. int */
	public static final String WIDTH = "w";
	
	/** 字段显示区域的尺寸：高度. int */
	public static final String HEIGHT = "h";
	
	/** 填充：包装区域内文字上面填充空间. int */
	public static final String WRAP_PADDING_TOP = "wpt";
	
	/** 填充：包装区域内文字左面填充空间. int */
	public static final String WRAP_PADDING_LEFT = "wpl";
	
	/** 填充：包装区域内文字下面填充空间. int */
	public static final String WRAP_PADDING_BOTTOM = "wpb";
	
	/** 填充：包装区域内文字右面填充空间. int */
	public static final String WRAP_PADDING_RIGHT = "wpr";
	
	/** 前缀. 多种前缀，比如：货币符号，结尾为冒号。. */
	public static final String WRAP_PREFIX = "wp";
	
	/** 后缀. 多种后缀，比如：单位。. */
	public static final String WRAP_SUFFIX = "ws";
	
	/** 包装：包装区域的宽度. int */
	public static final String WRAP_WIDTH = "ww";
	
	/** 包装：包装区域的宽度表达方式. 单边固定：只一边是固定。 平均分配：两边是相同的，都想固定，将按照相同的比例扩散。 两边固定：六点增加了，不考虑两边是否平均. enum */
	public static final String WRAP_WIDTH_MODE = "wwm";
	
	/** 包装：包装区域的高度. int */
	public static final String WRAP_HEIGHT = "wh";
	
	/** 包装：包装区域的高度表达方式. 单边固定：只一边是固定。 平均分配：两边是相同的，都想固定，将按照相同的比例扩散。 两边固定：六点增加了，不考虑两边是否平均. enum */
	public static final String WRAP_HEIGHT_MODE = "whm";
	
	/** css样式：包装区域使用css样式文件. text */
	public static final String WRAP_CSS = "wc";
	
	/** 客户自定义处理：包装区域客户自定义样式. text */
	public static final String WRAP_CUSTOM = "wcu";
	
	/** 表格专用：表格专用参数：行跨度. int */
	public static final String WRAP_ROWSPAN = "wrs";
	
	/** 表格专用：表格专用参数：列跨度. int */
	public static final String WRAP_COLSPAN = "wcs";
	
	/** 包装区域文字的水平对齐方式. enum */
	public static final String WRAP_ALIGN = "wa";
	
	/** 包装区域文字的垂直对齐方式. enum */
	public static final String WRAP_VERTICAL_ALIGN = "wv";
	
	/** 指定这组控件的响应源. String */
	public static final String A_ACTION = "aa";

	/** 指定这组控件的响应源：proxy的时候使用代理地址模式. 事先在“配置具点” - “代理节点”中设置好代理地址，达到对应多个代理节点，在开发中可以灵活的来回对应。 String */
	public static final String A_PROXY = "ap";

	/** 指定这组控件的响应源：操作命令. forward：页面跳转。js：执行js脚本代码。 */
	public static final String A_COMMAND = "ac";
	
	/** 指定这组控件的响应源：操作参数. 参数的格式：参数名=参数值。多个参数之间用问号分隔。 */
	public static final String A_PARAMETER = "c1";
	
	/** 指定这组控件的响应源：服务端检证方式. Token检证模式. 1表示是 0表示否 */
	public static final String A_TOKEN_ENABLED = "ata";
	
	// 指定这组控件的响应源：检证区段. 指定在表单中，哪些字段作为服务器端的检证？指定哪些id串 text
	public static final String A_VALIDATE_UNITS = "av";
	
	// 指定这组控件的响应源：拦截器. 事先在“配置具点” - “UNIT拦截”中配置好拦截器。放入代理名称。 text
	public static final String A_INTERCEPTORS = "ai";
	
	// 指定这组控件的响应源：数据源
	public static final String A_DATASOURCE = "ad";
	
	// 指定这组控件的响应源：包含操作日志. 勾选为包含操作日志.  boolean
	public static final String A_SUPPORT_LOG = "i1";
	
	
	// 指定这组控件的返回结果：脚本. 提交或操作完成以后执行的js脚本
	public static final String AR_SCRIPT = "ars";

	// 指定这组控件的返回结果：重定向地址. 提交成功后，页面将跳转到这个地址
	public static final String AR_REDIRECT = "arr";
	
	/** 指定这组控件的返回结果：成功后页面上跳到. 执行成功之后，传递的成功处理窗口，名称。 */
	public static final String AR_SUCCESSFUL_FORWARD = "asf";
	
	/** 失败后页面上跳到. 执行失败之后，传递的失败处理窗口，名称。 */
	public static final String AR_FAILED_FORWARD = "aff";
	
	/** 成功后的提示消息. text */
	public static final String AR_SUCCESSFUL_MESSAGE = "asm";

	/** 失败后的提示消息. text */
	public static final String AR_FAILED_MESSAGE = "afm";
	
	// 消息的显示方式，默认在界面上显示
	public static final String AR_MESSAGE_SHOW_TYPE = "i9";

	/** 格式化模块：格式化的表达模型. simpleFormat：简单格式化。regex：正则表达格式化模型。. enum */
	public static final String FORMATTER = "i6";
	
	/** 格式化模块：依照表达模型，书写相应的格式。目前提供了两种模型，简单格式化和正则表达格式化. text */
	public static final String FORMAT_EXPRESSION = "c9";
	
	/** 加密显示：进行加密显示，勾选，一般情况下为*号. boolean */
	public static final String ENCRYPTED = "i8";
}
