/*
 * Base for executors that work out task assignees from built-in rules. Each subclass returns one
 * of the numeric ids defined here, and that id selects its display name from language resources.
 * The expression is set before getUsers runs and carries the rule's input, such as a user list, an
 * org level or a task id.
 */
package com.ixrevo.flow.executor;

import com.ixrevo.LangUtil;
import com.ixrevo.context.ActionContext;
import com.ixrevo.support.TaskExecutor;

public abstract class SystemExecutor implements TaskExecutor {
    public static final int USER = 1;                             //个人
    public static final int ROLE = 2;
    public static final int GROUP = 3;
    public static final int TASK_INST_EXECUTOR = 7;              //引用前面某个任务执行人
    public static final int CALLER_LEADER = 10;                   //呼叫人的领导
    public static final int CALLER_CHIEF_LEADER = 11;             //呼叫人的正职领导
    public static final int CALLER_VICE_LEADER = 12;              //呼叫人的副职领导
    public static final int CALLER_LEVEL_LEADER = 13;             //呼叫人所在机构层级的领导，默认为所有
    public static final int CALLER_LEVEL_CHIEF_LEADER = 14;       //呼叫人所在机构层级的正职领导
    public static final int CALLER_LEVEL_VICE_LEADER = 15;        //呼叫人所在机构层级的副职领导

    /**
     * Each operator id is the matching caller id plus 20 (10 to 30, 15 to 35). The leader meaning
     * is the same, but the lookup is keyed on the current operator rather than the caller.
     */
    public static final int OPERATOR_LEADER = 30;                   //操作人的领导
    public static final int OPERATOR_CHIEF_LEADER = 31;             //操作人的正职领导
    public static final int OPERATOR_VICE_LEADER = 32;              //操作人的副职领导
    public static final int OPERATOR_LEVEL_LEADER = 33;             //操作人所在机构层级的领导，默认为所有
    public static final int OPERATOR_LEVEL_CHIEF_LEADER = 34;       //操作人所在机构层级的正职领导
    public static final int OPERATOR_LEVEL_VICE_LEADER = 35;        //操作人所在机构层级的副职领导

    private final static String LANG_PREFIX = "systemexecutor.";
    protected String expression;          //执行人员用到的表达式

    @Override
    public String getName(ActionContext ac) {
        // Builds the key from the prefix and the id, for example systemexecutor.13, and passes
        // "adm" as the first argument.
        return LangUtil.get(ac, "adm", LANG_PREFIX + getId());
    }

    protected abstract int getId();

    /**
     * 组件属性设置
     *
     * @param expression 表达式
     */
    public void setExpression(String expression) {
        this.expression = expression;
    }
}
