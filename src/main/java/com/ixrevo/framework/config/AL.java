package com.ixrevo.framework.config;

/**
 * 本地化消息的键名常量<br/>
 */
public class AL {
    /**
     * 消息资源所在的域
     */
    public static final String DOMAIN = "adm";

    /**
     * 登录失败
     */
    public static final String LOGIN_FAILED = "login.failed";

    /**
     * 登录过期
     */
    public static final String LOGIN_EXPIRED = "login.expired";

    /**
     * 域为空
     */
    public static final String DOMAIN_NULL = "domain.null";

    /**
     * 未知异常
     */
    public static final String EXCEPTION_UNCHECKED = "exception.unchecked";

    /**
     * 意外异常
     */
    public static final String EXCEPTION_UNEXPECTED = "exception.unexpected";

    /**
     * 非法的空值
     */
    public static final String UNIT_NULL_DATA = "unit.null_data";

    /**
     * 正序
     */
    public static final String QUERY_ORDER_ASC = "query.order.asc";

    /**
     * 反序
     */
    public static final String QUERY_ORDER_DESC = "query.order.desc";

    /**
     * 非法访问
     */
    public static final String ACTION_INVALID_TOKEN = "action.invalid_token";

    /**
     * 无法访问服务器
     */
    public static final String SERVER_ACCESS_ERROR = "action.server_access_error";

    /**
     * 表配置错误
     */
    public static final String TABLE_CONFIGURATION_ERROR = "action.table_configuration_error";

    /**
     * 重复提交
     */
    public static final String ACTION_DIRTY = "action.dirty";

    /**
     * 请求转发错误
     */
    public static final String ACTION_CAN_NOT_FORWARD = "action.can_not_forward";

    /**
     * 无效的数据源
     */
    public static final String ACTION_INVALID_DATASOURCE = "action.invalid_datasource";

    /**
     * 操作失败
     */
    public static final String ACTION_FAILED = "action.failed";

    /**
     * 文件操作错误
     */
    public static final String ACTION_FILE_ERROR = "action.file_error";

    /**
     * 文件没有找到
     */
    public static final String ACTION_FILE_NOT_FOUND = "action.file_not_found";

    /**
     * 主键重复
     */
    public static final String VALIDATION_PK = "validation.pk";

    /**
     * 外键引用
     */
    public static final String VALIDATION_FK = "validation.fk";

    /**
     * 验证未通过
     */
    public static final String VALIDATION_FAILED = "validation.failed";

    /**
     * 文本框最大长度
     */
    public static final String VALIDATION_TEXTFIELD = "validation.textfield";

    /**
     * 文本域最大长度
     */
    public static final String VALIDATION_TEXTAREA = "validation.textarea";

    /**
     * 非空校验
     */
    public static final String VALIDATION_NOT_NULL = "validation.notnull";

    /**
     * 位数不足
     */
    public static final String VALIDATION_TOO_SHORT = "validation.too_short";

    /**
     * 位数溢出
     */
    public static final String VALIDATION_TOO_LONG = "validation.too_long";

    /**
     * 小数位数超出
     */
    public static final String VALIDATION_SCALE_TOO_LONG = "validation.scale_too_long";

    /**
     * 数字范围
     */
    public static final String VALIDATION_SCOPE = "validation.scope";

    /**
     * 超出范围
     */
    public static final String VALIDATION_SCOPE_OVERFLOW = "validation.scope.overflow";

    /**
     * 整数格式错误
     */
    public static final String VALIDATION_INVALID_LONG = "validation.invalid_long";

    /**
     * 小数格式错误
     */
    public static final String VALIDATION_INVALID_DECIMAL = "validation.invalid_decimal";

    /**
     * 日期格式错误
     */
    public static final String VALIDATION_INVALID_DATE = "validation.invalid_date";

    /**
     * 时间格式错误
     */
    public static final String VALIDATION_INVALID_TIME = "validation.invalid_time";

    /**
     * 时间点格式错误
     */
    public static final String VALIDATION_INVALID_TIMESTAMP = "validation.invalid_timestamp";

    /**
     * 邮箱格式错误
     */
    public static final String VALIDATION_INVALID_EMAIL = "validation.invalid_email";

    /**
     * 格式验证消息键的前缀
     */
    public static final String VALIDATION_INVALID_PREFIX = "validation.invalid_";

    /**
     * 保留字校验
     */
    public static final String VALIDATION_RESERVED = "validation.reserved";

    /**
     * 关键字校验
     */
    public static final String VALIDATION_KEYWORDS = "validation.keywords";

    /**
     * 编码
     */
    public static final String UPLOAD_ENCTYPE = "upload.enctype";

    /**
     * 表达式
     */
    public static final String UPLOAD_EXPRESSION = "upload.expression";

    /**
     * 文件过大
     */
    public static final String UPLOAD_TOO_LARGE = "upload.too.large";

    /**
     * 非法的内容类型
     */
    public static final String UPLOAD_CONTENT_TYPE_NOT_ALLOWED = "upload.content.type.not.allowed";

    /**
     * 非法的文件扩展名
     */
    public static final String UPLOAD_EXTENSION_NOT_ALLOWED = "upload.extension.not.allowed";

    /**
     * 上传文件对象为NULL
     */
    public static final String UPLOAD_NULL = "upload.null";

    /**
     * 第
     */
    public static final String NAVIGATOR_PAGE_NUMBER = "navigator.pagenumber";

    /**
     * 页共
     */
    public static final String NAVIGATOR_PAGE_NUMBER_TOTAL = "navigator.pagenumber.total";

    /**
     * 总条数
     */
    public static final String NAVIGATOR_SIZE = "navigator.size";

    /**
     * 条
     */
    public static final String NAVIGATOR_SIZE_TOTAL = "navigator.size.total";

    /**
     * 首页
     */
    public static final String NAVIGATOR_FIRST = "navigator.first";

    /**
     * 上页
     */
    public static final String NAVIGATOR_PREVIOUS = "navigator.previous";

    /**
     * 下页
     */
    public static final String NAVIGATOR_NEXT = "navigator.next";

    /**
     * 末页
     */
    public static final String NAVIGATOR_LAST = "navigator.last";

    /**
     * 超出最大导出条数
     */
    public static final String EXCEL_MAX_SIZE = "excel.maxsize";
}
