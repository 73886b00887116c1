/*
 * Renders a file element as HTML: links to the files already stored for the row, then a file
 * input. Stored files come from one of two places: a disk directory given by the table's
 * FileColumn for the element id, or a blob column whose name and size are read from the row under
 * id+"filename" and id+"filesize". Editable modes write the links first, because their result
 * decides whether the required marker appears; text modes write the links alone, without delete
 * icons. Hidden inputs carry the file count and the order of multiple files, and the page is
 * flagged through setHasFiles whenever a file input is written.
 */
package com.ixrevo.view.element.component;

import com.ixrevo.Row;
import com.ixrevo.Unit;
import com.ixrevo.context.ActionContext;
import com.ixrevo.jdbc.file.DiskFileUtil;
import com.ixrevo.jdbc.file.FileColumn;
import com.ixrevo.jdbc.table.Column;
import com.ixrevo.jdbc.table.TableMeta;
import com.ixrevo.jdbc.table.TableMetaFactory;
import com.ixrevo.support.AbstractElementWriter;
import com.ixrevo.util.Checker;
import com.ixrevo.util.FileUtil;
import com.ixrevo.util.NumberUtil;
import com.ixrevo.view.element.ElementComponent;
import com.ixrevo.view.element.ElementUtil;
import com.ixrevo.view.page.PageImpl;
import com.ixrevo.view.unit.UnitComponent;
import com.ixrevo.view.util.Html;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileElementWriter extends AbstractElementWriter
{
    /**
     * Appended to the alias to name one hidden input per disk file, written only when ordering
     * icons show. All these inputs share one name, so their submitted values follow the on-screen
     * order.
     */
    public static final String FILENAME_SUFFIX = ".25.fn";
    
    /**
     * The alias plus this suffix is passed to $f25d together with the file name.
     */
    public static final String DELETE_SUFFIX = ".25.del";
    
    /**
     * The alias plus this suffix is the id of the div wrapping the links, passed to $f25d as its
     * area.
     */
    private static final String DELETE_AREA_SUFFIX = ".25.dela";

    /**
     * The alias plus this suffix is the id of the hidden textarea that holds the markup for one
     * more file input.
     */
    private static final String ADD_SUFFIX = ".25.add";
    
    private static final String ADD_AREA_SUFFIX = ".25.adda";

    private static List<String> IMAGES = new ArrayList<String>();
    static
    {
        IMAGES.add("image/gif");
        IMAGES.add("image/jpeg");
        IMAGES.add("image/x-png");
        IMAGES.add("image/bmp");
        IMAGES.add("image/x-icon");
    }

    /**
     * Writes links only, with delete false, so there are no delete or move icons and no file
     * input; writeTextWithValue reuses this output.
     */
    protected void writeText(ActionContext ac, StringBuffer html, ElementComponent ec, Row row)
    {
        this.writeLinks(html, ec, row, false);
    }

    protected void writeTextWithValue(ActionContext ac, StringBuffer html, ElementComponent ec, Row row)
    {
        writeText(ac, html, ec, row);
    }

    protected void writeControl(ActionContext ac, StringBuffer html, ElementComponent ec, Row row)
    {
        writeLinksAndControl(ac, html, ec, row, true, null);
    }

    protected void writeReadOnlyControl(ActionContext ac, StringBuffer html, ElementComponent ec, Row row)
    {
        writeLinksAndControl(ac, html, ec, row, true, " contenteditable=\"false\"");
    }

    protected void writeDisabledControl(ActionContext ac, StringBuffer html, ElementComponent ec, Row row)
    {
        writeLinksAndControl(ac, html, ec, row, false, " disabled=\"disabled\"");
    }

    protected void writeHidden(ActionContext ac, StringBuffer html, ElementComponent ec, Row row)
    {
        writeLinksAndControl(ac, html, ec, row, false, " style=\"display:none\"");
    }

    /**
     * Lays out links and input in a two-row borderless table. The add flag turns on delete icons
     * for the links and the add button; attribute is appended to every file input, including the
     * add template. Normal and read-only modes pass true, while disabled and hidden modes pass
     * false.
     */
    private void writeLinksAndControl(ActionContext ac, StringBuffer html, ElementComponent ec, Row row, boolean add, String attribute)
    {
        html.append("<table width=\"100%\" cellspacing=\"0\"><tr><td style=\"border:0\">");
        boolean hasFiles = writeLinks(html, ec, row, add);
        html.append("</td></tr><tr><td style=\"border:0\">");
        writeFileControl(ac, html, ec, row, hasFiles, add, attribute);
        html.append("</td></tr></table>");
    }

    /**
     * Returns true only if a link was written. It returns false with nothing written when the row
     * is null, the show mode is "a", the unit has no table, the disk directory is null or empty,
     * or the blob column or its file name is missing. The disk FileColumn is checked first, so it
     * wins when both exist.
     */
    private boolean writeLinks(StringBuffer html, ElementComponent ec, Row row, boolean delete)
    {
        UnitComponent unit = ec.getUnit();

        if (row == null || unit.getShowMode().equals("a"))
        { // 数据为空或者是增加模式
            return false;
        }

        // 文件
        String tableName = unit.getTableName();
        if (Checker.isEmpty(tableName))
        { // 如果没有数据源，则不需要
            return false;
        }
        TableMeta meta = TableMetaFactory.getTableMeta(unit.getDomain(), tableName);
        FileColumn fileColumn = meta.getFileColumn(ec.getId());
        if (fileColumn != null)
        { // 是磁盘文件
            return writeDiskLinks(html, ec, row, unit, meta, fileColumn, delete);
        }

        // 数据库
        String fileName = row.get(ec.getId() + "filename");
        if (meta.getColumn(ec.getId()) == null || Checker.isEmpty(fileName))
        { // 如果没有值，则不需要
            return false;
        }

        // 是数据库文件
        writeBlobLinks(html, ec, row, unit, meta, fileName, delete);
        return true;
    }

    private boolean writeDiskLinks(StringBuffer html, ElementComponent ec, Row row, UnitComponent unit, TableMeta meta, FileColumn fileColumn, boolean delete)
    {
        String dir = fileColumn.getFilePath(meta, row);
        if (dir == null)
        { // 路径无效则退出
            return false;
        }

        String[] fileNames = FileUtil.listFiles(dir);
        if (Checker.isEmpty(fileNames))
        {
            return false;
        }

        // 记录文件个数
        setFileNumbers(html, ec, fileNames.length);

        // 有删除按钮并且有多个文件时才显示排序按钮
        boolean order = delete && fileNames.length > 1;
        String area = ElementUtil.getAlias(ec) + DELETE_AREA_SUFFIX;

        html.append("<div id=\"").append(area).append("\">");
        for (int i = 0; i < fileNames.length; i++)
        {
            String fileName = fileNames[i];
            // The path is built by plain concatenation, so dir must end with a separator for
            // file.length() to reach the file.
            File file = new File(dir + fileName);

            // 链接
            html.append("<span class=\"").append("E25L").append("\">");
            String url = fileColumn.getLink(unit, meta, row, file);
            // The URL sits in a single-quoted script string inside a double-quoted attribute, so
            // it passes through escapeScript, which also HTML-escapes.
            html.append("<a href=\"#\" onclick=\"doDownload('").append(escapeScript(url)).append("')\"");
            html.append(">");
            setLinkContent(html, fileColumn, fileName, file.length(), url);
            html.append("</a>");

            // 删除按钮
            if (delete)
            {
                writeDelete(html, area, ec, fileName, order);
            }

            // 如果是多文件，则增加隐藏文件名，以保证排序
            if (order)
            {
                html.append("<input type=\"hidden\" name=\"").append(ElementUtil.getAlias(ec)).append(FILENAME_SUFFIX).append("\" value=\"").append(escapeHtml(fileName)).append("\" />");
            }

            html.append("</span>"); // E25L
        }
        html.append("</div>");
        return true;
    }

    /**
     * Always writes exactly one link. The size comes from id+"filesize" and is 0 when absent; the
     * count input is written only when that size value is non-empty.
     */
    private void writeBlobLinks(StringBuffer html, ElementComponent ec, Row row, UnitComponent unit, TableMeta meta, String fileName, boolean delete)
    {
        String area = ElementUtil.getAlias(ec) + DELETE_AREA_SUFFIX;
        html.append("<div id=\"").append(area).append("\">");

        // 链接
        html.append("<span class=\"").append("E25L").append("\">");
        String url = getBlobLink(unit, meta, row, ec);
        html.append("<a href=\"#\" onclick=\"doDownload('").append(escapeScript(url)).append("')\">");
        long fileSize = row.getLong(ec.getId() + "filesize", 0L);
        setLinkContent(html, null, fileName, fileSize, url);
        html.append("</a>");

        // 删除按钮
        if (delete)
        {
            writeDelete(html, area, ec, fileName, false);
        }
        html.append("</span>");

        html.append("</div>");

        // 记录文件个数
        if (!Checker.isEmpty(row.get(ec.getId() + "filesize")))
        {
            setFileNumbers(html, ec, 1);
        }
    }

    /**
     * Images are shown only for disk columns with isShowImages; blob links pass null and always
     * get text. The text is the HTML-escaped name after DiskFileUtil.removeOrderPrefix, followed
     * by the getK size and "K" in parentheses.
     */
    private void setLinkContent(StringBuffer html, FileColumn fileColumn, String fileName, long fileSize, String link)
    {
        if (fileColumn != null && fileColumn.isShowImages())
        {
            html.append("<img");
            Html.setSrc(html, link);
            html.append(" />");
        }
        else
        {
            html.append(escapeHtml(DiskFileUtil.removeOrderPrefix(fileName))).append(" (").append(getK(fileSize)).append("K)");
        }
    }

    private void writeFileControl(ActionContext ac, StringBuffer html, ElementComponent ec, Row row, boolean hasFiles, boolean add, String attribute)
    {
        UnitComponent unit = ec.getUnit();

        String area = ElementUtil.getAlias(ec) + ADD_AREA_SUFFIX;
        html.append("<div id=\"").append(area).append("\">");

        // 选择文件按钮
        writeFile(ac, html, ec, row, attribute);

        // 增加按钮
        if (add && isMulti(unit, ec))
        {
            writeAdd(ac, html, ec, row, area, attribute);
        }

        // 选择文件按钮后显示必填
        if (!hasFiles && ec.isRequired() && ec.isMarkRequired())
        {
            html.append(ElementUtil.getRequiredHtml());
        }
        html.append("</div>");

        // 标记需要设置表单提交方式
        PageImpl page = (PageImpl) unit.getPage();
        if (page != null)
        {
            page.setHasFiles();
        }
    }

    /**
     * Every input is named with the alias, so inputs added from the template submit under the same
     * name. attribute is appended as given, before the custom attributes, title, the classes E25
     * plus the resolved CSS, and the width style.
     */
    private void writeFile(ActionContext ac, StringBuffer html, ElementComponent ec, Row row, String attribute)
    {
        html.append("<input type=\"file\" name=\"").append(ElementUtil.getAlias(ec)).append("\"");
        if (!Checker.isEmpty(attribute))
        {
            html.append(attribute);
        }
        Html.setAttribute(html, ElementUtil.resolveCustom(ac, ec, row));
        Html.setTitle(html, ElementUtil.resolveTitle(ac, ec, row));
        Html.setTwoCss(html, "E25", ElementUtil.resolveCss(ac, ec, row));
        Html.setStyleWithWidth(html, ec.getWidth());
        html.append(" />");
    }

    /**
     * The delete icon calls $f25d with the area id, alias+DELETE_SUFFIX and the script-escaped
     * file name. With order, a move-forward icon calling $f25o(this) follows it.
     */
    private void writeDelete(StringBuffer html, String area, ElementComponent ec, String fileName, boolean order)
    {
        html.append("<img onclick=\"$f25d(this,'").append(area).append("','").append(ElementUtil.getAlias(ec)).append(DELETE_SUFFIX).append("','").append(escapeScript(fileName)).append("')\" class=\"").append(
                "E25I");
        html.append("\" src=\"").append("../common/images/tool/delete.png").append("\" />");
        if (order)
        {
            html.append("<img onclick=\"$f25o(this)\" class=\"").append("E25I").append("\" src=\"").append("../common/images/tool/left.png").append("\" title=\"前移\"/>");
        }
    }

    /**
     * Writes the add icon plus a hidden textarea whose text is a file input and a remove icon.
     * $f25a receives the area id and the textarea id, and the remove icon's handler destroys its
     * enclosing div.
     */
    private void writeAdd(ActionContext ac, StringBuffer html, ElementComponent ec, Row row, String area, String attribute)
    {
        String id = ElementUtil.getAlias(ec) + ADD_SUFFIX;
        html.append("<img onclick=\"$f25a('").append(area).append("','").append(id).append("')\" class=\"").append("E25I");
        html.append("\" src=\"").append("../common/images/tool/add.png").append("\" />");

        html.append("<textarea style=\"display:none\" id=\"").append(id).append("\">");
        writeFile(ac, html, ec, row, attribute);
        html.append("<img onclick=\"$(this).getParent('div').destroy()\" class=\"").append("E25I").append("\" src=\"").append("../common/images/tool/delete.png").append("\" />");
        html.append("</textarea>");
    }

    /**
     * Escapes &, <, >, " and ', and turns null into "". For example, a&b"c becomes a&amp;b&quot;c.
     */
    private static String escapeHtml(String value)
    {
        if (value == null)
        {
            return "";
        }
        StringBuilder sb = new StringBuilder(value.length() + 16);
        for (int i = 0; i < value.length(); i++)
        {
            char c = value.charAt(i);
            switch (c)
            {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Used for values placed in single-quoted script strings inside double-quoted attributes.
     * Script escaping must come first. For example, O'Neil becomes O\'Neil and then O\&#39;Neil,
     * which the browser decodes back to O\'Neil before running the handler.
     */
    private static String escapeScript(String value)
    {
        if (value == null)
        {
            return "";
        }
        StringBuilder sb = new StringBuilder(value.length() + 16);
        for (int i = 0; i < value.length(); i++)
        {
            char c = value.charAt(i);
            switch (c)
            {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                default: sb.append(c);
            }
        }
        return escapeHtml(sb.toString());
    }

    /**
     * Converts bytes to kilobytes: the long goes through its decimal string to a double, is
     * divided by 1024, then passed to NumberUtil.format1 and Double.toString. For example, 1536
     * bytes reaches format1 as 1.5.
     */
    private String getK(long fileSize)
    {
        double size = Double.parseDouble(Long.toString(fileSize));
        double k = NumberUtil.format1(size / 1024d);
        return Double.toString(k);
    }

    /**
     * Builds "/domain/unitId/elementId.do?" followed by the primary key columns as name=value
     * pairs joined with &, with values read from the row. For example, keys ID=7 and VER=2 give
     * .../doc.do?ID=7&VER=2.
     */
    private String getBlobLink(Unit unit, TableMeta table, Row row, ElementComponent ec)
    {
        StringBuffer link = new StringBuffer();
        link.append("/").append(unit.getDomain()).append("/").append(unit.getId()).append("/").append(ec.getId()).append(".do?");
        List<Column> columns = table.getPrimaryKey().getColumns();
        for (int i = 0; i < columns.size(); i++)
        {
            Column column = columns.get(i);
            String columnName = column.getName();
            if (i > 0)
            {
                link.append("&");
            }
            link.append(columnName).append("=").append(row.get(columnName));
        }
        return link.toString();
    }

    /**
     * Hidden input named alias+".f" that holds the number of stored files listed.
     */
    private void setFileNumbers(StringBuffer html, ElementComponent ec, int files)
    {
        String filedName = ElementUtil.getAlias(ec);
        html.append("<input type=\"hidden\" name=\"").append(filedName).append(".f").append("\"");
        Html.setValue(html, files);
        html.append(" />");
    }

    /**
     * True only when the unit has a table and the element maps to a disk FileColumn with isMulti;
     * blob columns never count as multi.
     */
    private boolean isMulti(UnitComponent unit, ElementComponent ec)
    {
        String tableName = unit.getTableName();
        if (!Checker.isEmpty(tableName))
        {
            TableMeta meta = TableMetaFactory.getTableMeta(unit.getDomain(), tableName);
            FileColumn fileColumn = meta.getFileColumn(ec.getId());
            if (fileColumn != null && fileColumn.isMulti())
            {
                return true;
            }
        }
        return false;
    }
}
