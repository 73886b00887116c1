/*
 * A form-style unit. Each time it is cloned for a request it gets fresh per-request maps, resets
 * its rows config, decides its show mode and loads its data. The show mode is one of "s", "e" or
 * "a" and comes, in priority order, from the session after a failed submit, the request, the
 * session, or the default "s". Elements gain an automatic label in front when configured, and
 * output goes through a new FormUnitWriter each time.
 */
package com.ixrevo.view.unit.component;

import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.context.ActionContextHelper;
import com.ixrevo.framework.session.IxreVoSession;
import com.ixrevo.framework.util.DataProcessor;
import com.ixrevo.jdbc.DB;
import com.ixrevo.view.element.AutoLabelElement;
import com.ixrevo.view.element.ElementComponent;
import com.ixrevo.view.unit.UnitComponent;
import com.ixrevo.view.unit.UnitWriter;
import com.ixrevo.view.unit.grid.Group;
import com.ixrevo.view.unit.util.UnitShowModeUtil;

import java.util.HashMap;

public class FormUnit extends UnitComponent {
    @Override
    protected void configure(DB db, Row row) {}

    @Override
    protected void cloneAfter(ActionContext ac) {
        super.cloneAfter(ac);
        initShowMode(ac);
        rowCsss = new HashMap<>();
        listSelectAttributes = new HashMap<>();
        attributes = new HashMap<>();
        if (rowsConfig != null) {
            rowsConfig.reset();
        }
        DataProcessor.loadData(ac, this);
    }

    @Override
    public void addElement2Group(ActionContext ac, Group group, ElementComponent ec) {
        if (ec.isAddLabel() && ec.getTdColSpan() > 0) {
            group.addElement(new AutoLabelElement(ec.getName()));
        }
        group.addElement(ec);
    }

    @Override
    public UnitWriter getWriter() {
        return new FormUnitWriter();
    }

    /**
     * Always true here, so FormUnitWriter.addOperationalElements only skips a form for lack of
     * tables or elements.
     */
    public boolean isOperable() {
        return true;
    }

    /**
     * A request value takes priority in this order: "<id>.m", then plain "m". It is then stored in
     * the session so later requests keep it. Example: for unit "u1", u1.m=e on an editable unit
     * gives "e".
     */
    protected void initShowMode(ActionContext ac) {
        String sessionKey = UnitShowModeUtil.getModeKey(this);
        IxreVoSession session = ActionContextHelper.getSession(ac);
        if (session.isUnitFailed(this)) {
            // After a failed submission the previously stored mode is restored unchecked, so the
            // form reappears as it was submitted.
            setShowMode((String)ac.getSessionAttribute(sessionKey));
            return;
        }
        String requestKey = new StringBuilder(String.valueOf(getId())).append(".m").toString();
        String showMode = ac.getRequestParameter(requestKey);
        if (isValidShowMode(showMode)) {
            this.showMode = getValidShowMode(showMode);
            ac.setSessionAttribute(sessionKey, this.showMode);
            return;
        }
        showMode = ac.getRequestParameter("m");
        if (isValidShowMode(showMode)) {
            this.showMode = getValidShowMode(showMode);
            ac.setSessionAttribute(sessionKey, this.showMode);
            return;
        }
        showMode = (String)ac.getSessionAttribute(sessionKey);
        if (isValidShowMode(showMode)) {
            this.showMode = getValidShowMode(showMode);
            return;
        }
        this.showMode = "s";
        ac.setSessionAttribute(sessionKey, "s");
    }

    /**
     * Only "s", "e" and "a" pass, and null fails.
     */
    protected boolean isValidShowMode(String showMode) {
        if (!"s".equals(showMode) && !"e".equals(showMode) &&
                !"a".equals(showMode)) {
            return false;
        }
        return true;
    }

    /**
     * Downgrades a mode the unit does not permit to "s". Example: "a" on a unit that is not
     * addable becomes "s".
     */
    private String getValidShowMode(String showMode) {
        if ((!isAddable() && "a".equals(showMode)) ||
                (!isEditable() && "e".equals(showMode))) {
            return "s";
        }
        return showMode;
    }
}
