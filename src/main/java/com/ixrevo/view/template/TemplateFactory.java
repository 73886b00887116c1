/*
 * Parses template files into Template objects and caches them by full path, going getTemplate,
 * then getTemplateByPath, then createTemplate. The public createTemplate first cuts each
 * <c>...</c> section out, replaces it with a numbered placeholder and parses its body as a child
 * template. It then parses the rest into pieces and a placeholder mapping. The finished template
 * gets its unit keys collected and keeps the unparsed text.
 */
package com.ixrevo.view.template;

import com.ixrevo.Path;
import com.ixrevo.framework.config.AppConfig;
import com.ixrevo.util.Checker;
import com.ixrevo.util.FileUtil;
import com.ixrevo.util.StringUtil;
import com.ixrevo.view.exception.TemplateException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TemplateFactory {

    private static final Logger log = LoggerFactory.getLogger(Template.class);

    /**
     * Shared across threads and keyed by the full file path; it is emptied only by clear().
     */
    private static Map<String, Template> templates = new ConcurrentHashMap<String, Template>();

    /**
     * Visible to Template, which builds the same ${name} form in containsVar.
     */
    protected static final String VARIABLE_PREFIX = "${";
    protected static final String VARIABLE_SUFFIX = "}";
    private static final String COMBO_PREFIX = "<c>";
    private static final String COMBO_SUFFIX = "</c>";

    /**
     * 清除模板缓存
     */
    public static void clear() {
        templates.clear();
    }

    /**
     * 根据文件名获取模板对象Template
     * 先从缓存获取，如找不到则生成并放入缓存
     *
     * @param fileName 相对于域根目录的文件名
     * @return Template模板对象
     */
    public static Template getTemplate(String fileName) {
        return getTemplateByPath(Path.getDomainRootPath() + fileName);
    }

    /**
     * 根据完整路径名获取模板对象Template
     * 先从缓存获取，如找不到则生成并放入缓存
     *
     * @param path 模板文件完整路径名
     * @return Template模板对象
     */
    public static Template getTemplateByPath(String path) {
        // With template reloading on, reads bypass the cache but writes still go to it, so every
        // call rereads and reparses the file.
        if (!AppConfig.isReloadTemplate()) {
            Template template = templates.get(path);
            if (template != null) return template;
        }

        try {
            // A SecurityException from the existence check is wrapped, so callers see only
            // TemplateException.
            if (!FileUtil.exists(path)) {
                log.error("template not found : " + path);
                throw new TemplateException("template not found : " + path);
            }
        } catch (SecurityException e) {
            log.error("a security manager denies read access to the file : " + path);
            throw new TemplateException("a security manager denies read access to the file : " + path, e);
        }

        String content = FileUtil.readUTF8(path);
        Template template = createTemplate(content);
        templates.put(path, template);
        if (log.isDebugEnabled()) log.debug("load template and put it to cache : " + path);
        return template;
    }

    /**
     * 根据模板文件内容生成模板对象Template
     *
     * @param content 模板文件内容
     * @return Template模板对象
     */
    public static Template createTemplate(String content) {
        // Example: A<c>B${x}</c>C${Y} becomes A${0}C${Y} with combos {"0": child template of
        // B${x}}. The outer parse then maps index 0 to that child and index 1 to "y".
        Map combos = new HashMap();
        int count = 0;
        String temp = content;
        String combo;
        while (!Checker.isEmpty(combo = StringUtil.find(temp, COMBO_PREFIX, COMBO_SUFFIX))) {
            // indexOf finds the first occurrence of the whole section, and the substring
            // arithmetic removes exactly the prefix, the body and the suffix.
            int index = temp.indexOf(COMBO_PREFIX + combo + COMBO_SUFFIX);
            temp = temp.substring(0, index) +
                    VARIABLE_PREFIX + Integer.toString(count) + VARIABLE_SUFFIX +
                    temp.substring(index + combo.length() + COMBO_PREFIX.length() + COMBO_SUFFIX.length());
            // Section bodies are parsed with no combo map, so every placeholder inside them is an
            // attribute name.
            combos.put(Integer.toString(count), createTemplate(combo, null));
            count++;
        }
        Template template = createTemplate(temp, combos);
        // Unit keys are collected after the child templates are attached, so units inside sections
        // are found too.
        template.setUnits();
        template.setContent(content);
        return template;
    }

    /**
     * Each pass cuts the text before the first ${...} as a piece and continues after it. Parsing
     * stops when StringUtil.find yields an empty result, and the remainder becomes the last piece.
     * Names matching a combo key map to the child template; all others are stored lower-cased.
     */
    private static Template createTemplate(String content, Map combos) {
        Template template = new Template();
        List<String> pieces = new ArrayList<>();
        Map mapping = new HashMap();
        int count = 0;
        String attribute;
        while (!Checker.isEmpty(attribute = StringUtil.find(content, VARIABLE_PREFIX, VARIABLE_SUFFIX))) {
            int index = content.indexOf(VARIABLE_PREFIX + attribute + VARIABLE_SUFFIX);
            String piece = content.substring(0, index);
            content = content.substring(index + attribute.length() + VARIABLE_PREFIX.length() + VARIABLE_SUFFIX.length());
            pieces.add(piece);
            if (combos != null && combos.containsKey(attribute)) {
                mapping.put(new Integer(count), combos.get(attribute));
            } else {
                mapping.put(new Integer(count), attribute.toLowerCase());
            }
            count++;
        }
        pieces.add(content);
        template.setPieces(pieces);
        template.setMapping(mapping);
        return template;
    }
}
