/*
 * Static holder for the web application's filesystem paths and the relative theme and skin paths.
 * setRootPath must run first: it normalizes root and derives home as root plus "/WEB-INF/home".
 * The datasource, domain, domain database and version getters each append a constant to home. If
 * they run before setRootPath, string concatenation turns the null home into a result that begins
 * with "null". getSkin and getThemePath return web-relative paths that do not use root; getSkin
 * also needs a local context that carries an ActionContext.
 */
package com.ixrevo;

import com.ixrevo.context.LocalContext;
import com.ixrevo.util.Checker;
import com.ixrevo.util.FileUtil;
import com.ixrevo.util.StringUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *
 * 路径预定义
 *
 */
public class Path {
    
    private static final Logger log = LoggerFactory.getLogger(Path.class);
    
    // 项目根路径
    private static String root = null;
    
    // WEB-INF/home路径
    private static String home = null;
    
    /**
     * A relative path, never joined to root, as with SKINS_PATH.
     */
    private static final String THEME_PATH = "/theme/";
    
    // 皮肤目录相当路径，基于root
    private static final String SKINS_PATH = "/common/skins/";
    
    // WEB-INF/home/domain
    private static final String DOMAIN = "/domain/";
    
    // WEB-INF/home/domain/XXXX/database
    private static final String DATABASE = "database/";
    
    // WEB-INF/home/datasource
    private static final String DATASOURCE = "/datasource/";
    
    // WEB-INF/home/version
    private static final String VERSION = "/version/";
    
    public static String getRootPath() {
        return root;
    }
    
    /**
     * Strips at most one trailing slash, then replaces "/./" with "/". For example, a formatted
     * "/srv/app/./web/" becomes "/srv/app/web", and home becomes "/srv/app/web/WEB-INF/home". A
     * trailing "/." survives, because the trailing slash is removed before the replace runs. Each
     * call recomputes home, so later calls replace both values.
     */
    public static void setRootPath(String rootPath) {
        root = FileUtil.formatPath(rootPath);
        if (!Checker.isEmpty(root) && root.endsWith("/")) {
            root = root.substring(0, root.length() - 1);
        }
        root = StringUtil.replace(root, "/./", "/");
        home = root + "/WEB-INF/home";
        
        log.info("set root : " + root);
    }
    
    public static String getHomePath() {
        return home;
    }
    
    /**
     *
     * 获取全局的数据源配置文件路径
     *
     * @return datasource路径，以"/"结尾
     *
     */
    public static String getDatasourcePath() {
        return getHomePath() + DATASOURCE;
    }
    
    public static String getDomainRootPath() {
        return getHomePath() + DOMAIN;
    }
    
    /**
     * home has no trailing slash and DOMAIN starts and ends with one, so domain "sales" gives home
     * + "/domain/sales/".
     */
    public static String getDomainPath(String domain) {
        return getDomainRootPath() + domain + "/";
    }
    
    /**
     * Continuing the example, the result is home + "/domain/sales/database/".
     */
    public static String getDomainDatabasePath(String domain) {
        return getDomainPath(domain) + DATABASE;
    }
    
    /**
     *
     * 获取皮肤样式文件路径<br>
     *
     * @param domain 当前的业务域id
     * @return 返回皮肤样式路径，格式为 :/common/skins/皮肤名/style.css
     *
     */
    public static String getSkin(String domain) {
        // Reads the visitor from the current local context, so it fails when no action context is
        // set. A visitor skin "blue" yields "/common/skins/blue/style.css".
        final Visitor visitor = LocalContext.getLocalContext().getActionContext().getVisitor();
        return SKINS_PATH + visitor.getSkin(domain) + "/style.css";
    }
    
    /**
     *
     * 获取主题目录路径
     *
     * @return 主题目录路径，以"/"结尾
     *
     */
    public static String getThemePath() {
        return THEME_PATH;
    }
    
    public static String getVersionPath() {
        return getHomePath() + VERSION;
    }
    
    /**
     * A private constructor keeps this static-only class from being instantiated.
     */
    private Path() {
        // doNothing
    }
}
