-- adm's seed rows (database ixrevo_adm), loaded after ixrevo.sql by bin/db.sh

-- adm texts that the framework code asks for (LangUtil.get(ac, "adm", key)); v00 zh_CN, v02 en
INSERT INTO LANG (id, v00, v02) VALUES
  ('domain.null', '域不存在', 'The domain does not exist.'),
  ('exception.unchecked', '系统错误', 'System error.'),
  ('exception.unexpected', '意外错误', 'Unexpected error.'),
  ('login.failed', '用户名或密码错误', 'Wrong login name or password.'),
  ('login.expired', '用户已过期', 'The user has expired.'),
  ('unit.null_data', '没有数据', 'No data.'),
  ('query.order.asc', '正序', 'Ascending'),
  ('query.order.desc', '反序', 'Descending'),
  ('action.invalid_token', '非法访问或重复提交', 'Invalid or repeated request.'),
  ('action.server_access_error', '无法访问服务器', 'Could not access the server.'),
  ('action.table_configuration_error', '表配置错误', 'Table configuration error.'),
  ('action.dirty', '数据已被他人修改', 'The data was changed by someone else.'),
  ('action.can_not_forward', '操作{0}，无法转向', 'Action done {0}, nowhere to forward.'),
  ('action.invalid_datasource', '无效的数据源：{0}', 'Invalid datasource: {0}'),
  ('action.failed', '操作失败', 'The action failed.'),
  ('action.file_error', '文件操作错误', 'File error.'),
  ('action.file_not_found', '文件没有找到', 'File not found.'),
  ('validation.pk', '主键重复：{0}', 'Duplicate key: {0}'),
  ('validation.fk', '数据被引用，不能删除', 'The data is referenced and cannot be deleted.'),
  ('validation.failed', '验证未通过', 'Validation failed.'),
  ('validation.textfield', '文本过长', 'The text is too long.'),
  ('validation.textarea', '文本过长', 'The text is too long.'),
  ('validation.notnull', '不能为空', 'Required.'),
  ('validation.too_short', '长度{0}，至少{1}', 'Length {0}, at least {1}'),
  ('validation.too_long', '长度{0}，最多{1}', 'Length {0}, at most {1}'),
  ('validation.scale_too_long', '小数{0}位，最多{1}位', '{0} decimals, at most {1}'),
  ('validation.scope', '范围应为{1}至{0}', 'Must be from {1} to {0}'),
  ('validation.scope.overflow', '超出范围{0}', 'Out of range {0}'),
  ('validation.invalid_long', '不是整数', 'Not an integer.'),
  ('validation.invalid_decimal', '不是数字', 'Not a number.'),
  ('validation.invalid_date', '日期格式错误', 'Invalid date.'),
  ('validation.invalid_time', '时间格式错误', 'Invalid time.'),
  ('validation.invalid_timestamp', '时间点格式错误', 'Invalid timestamp.'),
  ('validation.invalid_email', '邮箱格式错误', 'Invalid e-mail address.'),
  ('validation.reserved', '{0}是系统保留字', '{0} is a reserved word.'),
  ('validation.keywords', '不能包含{0}', 'Must not contain {0}'),
  ('upload.enctype', '表单编码错误', 'Wrong form encoding.'),
  ('upload.expression', '上传配置错误', 'Wrong upload setting.'),
  ('upload.too.large', '文件大小{0}，最大{1}', 'File size {0}, at most {1}'),
  ('upload.content.type.not.allowed', '不允许的文件类型：{0}', 'Content type not allowed: {0}'),
  ('upload.extension.not.allowed', '不允许的扩展名：{0}', 'Extension not allowed: {0}'),
  ('upload.null', '没有上传文件', 'No file uploaded.'),
  ('navigator.pagenumber', '第{0}页', 'Page {0}'),
  ('navigator.pagenumber.total', '共{0}页', 'of {0}'),
  ('navigator.size', '每页{0}条', '{0} per page'),
  ('navigator.size.total', '共{0}条', '{0} in all'),
  ('navigator.first', '首页', 'First'),
  ('navigator.previous', '上页', 'Previous'),
  ('navigator.next', '下页', 'Next'),
  ('navigator.last', '末页', 'Last'),
  ('excel.maxsize', '超出最大导出条数：{0}', 'Too many rows to export: {0}'),
  ('element.52.0', '否', 'No'),
  ('element.52.1', '是', 'Yes'),
  ('element.52.2', '全部', 'All'),
  ('sum', '合计', 'Total'),
  ('flow.jump', '跳转', 'Jump'),
  ('flow.reset_executor', '重设执行人', 'Reset executor'),
  ('flow.back', '退回', 'Back'),
  ('systemexecutor.1', '个人', 'User'),
  ('systemexecutor.2', '角色', 'Role'),
  ('systemexecutor.3', '群组', 'Group'),
  ('systemexecutor.7', '任务执行人', 'Executor of a task'),
  ('systemexecutor.10', '呼叫人的领导', 'Caller''s leader'),
  ('systemexecutor.11', '呼叫人的正职领导', 'Caller''s chief leader'),
  ('systemexecutor.12', '呼叫人的副职领导', 'Caller''s vice leader'),
  ('systemexecutor.13', '呼叫人机构层级的领导', 'Leader at the caller''s org level'),
  ('systemexecutor.14', '呼叫人机构层级的正职领导', 'Chief leader at the caller''s org level'),
  ('systemexecutor.15', '呼叫人机构层级的副职领导', 'Vice leader at the caller''s org level'),
  ('systemexecutor.30', '操作人的领导', 'Operator''s leader'),
  ('systemexecutor.31', '操作人的正职领导', 'Operator''s chief leader'),
  ('systemexecutor.32', '操作人的副职领导', 'Operator''s vice leader'),
  ('systemexecutor.33', '操作人机构层级的领导', 'Leader at the operator''s org level'),
  ('systemexecutor.34', '操作人机构层级的正职领导', 'Chief leader at the operator''s org level'),
  ('systemexecutor.35', '操作人机构层级的副职领导', 'Vice leader at the operator''s org level');

-- table metadata of the FI_* tables, which the flow engine saves through (Table("adm", ...));
-- g '0': filled by the database (AUTO_INCREMENT); dt 2 VARCHAR, 12 INTEGER, 13 BIGINT, 33 TIMESTAMP
INSERT INTO T (t, tl) VALUES ('FI_FLOW', 'FI_FLOW'), ('FI_TASK', 'FI_TASK'), ('FI_TASK_PREV', 'FI_TASK_PREV'),
  ('FI_OWNER', 'FI_OWNER'), ('FI_VAR', 'FI_VAR'), ('FI_NOTICE', 'FI_NOTICE');
INSERT INTO C (t, c, o, dt, l, g, pk) VALUES
  ('FI_FLOW', 'fiid', 0, 13, NULL, '0', '1'), ('FI_FLOW', 'domain', 1, 2, 64, NULL, NULL),
  ('FI_FLOW', 'flowid', 2, 2, 64, NULL, NULL), ('FI_FLOW', 'caller', 3, 2, 64, NULL, NULL),
  ('FI_FLOW', 'flowstarttime', 4, 33, NULL, NULL, NULL), ('FI_FLOW', 'flowfinishtime', 5, 33, NULL, NULL, NULL),
  ('FI_FLOW', 'flowcontent', 6, 2, 1000, NULL, NULL), ('FI_FLOW', 'state', 7, 2, 200, NULL, NULL),
  ('FI_FLOW', 'flowstatus', 8, 12, NULL, NULL, NULL),
  ('FI_TASK', 'tiid', 0, 13, NULL, '0', '1'), ('FI_TASK', 'fiid', 1, 13, NULL, NULL, NULL),
  ('FI_TASK', 'taskid', 2, 12, NULL, NULL, NULL), ('FI_TASK', 'taskstatus', 3, 12, NULL, NULL, NULL),
  ('FI_TASK', 'starttime', 4, 33, NULL, NULL, NULL), ('FI_TASK', 'finishtime', 5, 33, NULL, NULL, NULL),
  ('FI_TASK', 'direction', 6, 12, NULL, NULL, NULL), ('FI_TASK', 'skiptotaskid', 7, 12, NULL, NULL, NULL),
  ('FI_TASK', 'islast', 8, 12, NULL, NULL, NULL), ('FI_TASK', 'editor', 9, 2, 64, NULL, NULL),
  ('FI_TASK', 'actionid', 10, 2, 64, NULL, NULL), ('FI_TASK', 'opinion', 11, 2, 1000, NULL, NULL),
  ('FI_TASK', 'doing', 12, 12, NULL, NULL, NULL),
  ('FI_TASK_PREV', 'fiid', 0, 13, NULL, NULL, NULL), ('FI_TASK_PREV', 'taskid', 1, 12, NULL, NULL, NULL),
  ('FI_TASK_PREV', 'tiid', 2, 13, NULL, NULL, '1'), ('FI_TASK_PREV', 'prevtiid', 3, 13, NULL, NULL, '1'),
  ('FI_TASK_PREV', 'prevtaskid', 4, 12, NULL, NULL, NULL),
  ('FI_OWNER', 'tiid', 0, 13, NULL, NULL, '1'), ('FI_OWNER', 'fiid', 1, 13, NULL, NULL, NULL),
  ('FI_OWNER', 'owner', 2, 2, 64, NULL, '1'),
  ('FI_VAR', 'fiid', 0, 13, NULL, NULL, '1'), ('FI_VAR', 'vid', 1, 2, 64, NULL, '1'),
  ('FI_VAR', 'vvalue', 2, 2, 1000, NULL, NULL),
  ('FI_NOTICE', 'id', 0, 13, NULL, '0', '1'), ('FI_NOTICE', 'fiid', 1, 13, NULL, NULL, NULL),
  ('FI_NOTICE', 'tiid', 2, 13, NULL, NULL, NULL), ('FI_NOTICE', 'auto', 3, 12, NULL, NULL, NULL),
  ('FI_NOTICE', 'sms', 4, 12, NULL, NULL, NULL), ('FI_NOTICE', 'email', 5, 12, NULL, NULL, NULL),
  ('FI_NOTICE', 'interface', 6, 12, NULL, NULL, NULL), ('FI_NOTICE', 'send_time', 7, 33, NULL, NULL, NULL),
  ('FI_NOTICE', 'users', 8, 2, 1000, NULL, NULL), ('FI_NOTICE', 'job_time', 9, 33, NULL, NULL, NULL);

-- adm unit flow.do: the opinion, notice channels and next task of a flow step, written by
-- FlowInterceptor under the task's form (template domain/flow.html); its values post as flow.do.*.
-- Inputs in every mode (ma, me, and ms 3), since only a task's executor gets this part; notice 53 posts
-- the checked channels as "1,2,9"; toolbar receives the form's toolbar when the template has ${log}
INSERT INTO UNIT (u, c, y, co, st, ma, me) VALUES ('flow.do', 1, 1, 1, 0, 1, 1);
INSERT INTO ELEMENT (u, eid, c, n, o, ms, al) VALUES ('flow.do', 'opinion', 8, 'Opinion', 1, 3, NULL),
  ('flow.do', 'notice', 53, 'Notice', 2, 3, NULL), ('flow.do', 'nexttask', 3, 'Next task', 3, 3, NULL),
  ('flow.do', 'toolbar', 0, 'Toolbar', 4, NULL, 0);
-- adm enumeration notice_select (static): the channels FlowNoticeUtil sends through; a task offers
-- those listed in FLOW_TASK.v6
INSERT INTO ENUMCONFIG (enumid, dm) VALUES ('notice_select', 1);
INSERT INTO ENUM (enumid, id, name, value) VALUES ('notice_select', 1, 'SMS', '1'),
  ('notice_select', 2, 'E-mail', '2'), ('notice_select', 3, 'Messenger', '9');
-- adm page flow_select, written by ACI in place of a unit with several flows: flow lists them,
-- url holds the current URI; choosing posts flow_select.flow back to the current URL (doSubmit())
INSERT INTO UNIT (u, c, y, co, ti, pbt) VALUES ('flow_select', 1, 1, 1, 'Choose a flow', 'Choose a flow');
INSERT INTO ELEMENT (u, eid, c, n, o, ms, cu) VALUES
  ('flow_select', 'flow', 3, 'Flow', 1, 3, 'onchange="doSubmit()"'), ('flow_select', 'url', 2, 'URL', 2, NULL, NULL);
-- adm units of a flow's history on its task form (FlowInterceptor ${done}, ${todo}, ${log}); data of
-- flow.track and flow.todo from FI_TASK of the request's flowinstid; flow.log.list gets its rows
-- (name, log) from FlowInterceptor, each log entry through the template domain/flow.log.list.html
INSERT INTO UNIT (u, c, y, co, li, ls, st, ti, de) VALUES
  ('flow.track', 2, 1, 5, 0, 0, NULL, 'Done', 'select t1.tiid,t1.taskid,t1.actionid,t1.opinion,t1.skiptotaskid,t1.finishtime,t2.username from FI_TASK t1 left join AUSER t2 on t1.editor=t2.userid where t1.fiid=''$R{flowinstid}'' and t1.taskstatus=1 order by t1.finishtime,t1.tiid'),
  ('flow.todo', 2, 1, 3, 0, 0, NULL, 'To do', 'select tiid,taskid,starttime from FI_TASK where fiid=''$R{flowinstid}'' and taskstatus=0 order by tiid'),
  ('flow.log.list', 2, 1, 2, 0, 0, 0, NULL, NULL);
INSERT INTO UNIT (u, c, y, co, ti) VALUES ('flow.log', 1, 1, 1, 'Log');
INSERT INTO ELEMENT (u, eid, c, n, o, al, r) VALUES
  ('flow.track', 'taskid', 0, 'Task', 1, NULL, NULL), ('flow.track', 'username', 0, 'Done by', 2, NULL, NULL),
  ('flow.track', 'actionid', 0, 'State', 3, NULL, NULL), ('flow.track', 'opinion', 0, 'Opinion', 4, NULL, NULL),
  ('flow.track', 'finishtime', 0, 'Finished', 5, NULL, NULL),
  ('flow.todo', 'taskid', 0, 'Task', 1, NULL, NULL), ('flow.todo', 'executors', 0, 'Executors', 2, NULL, NULL),
  ('flow.todo', 'starttime', 0, 'Started', 3, NULL, NULL),
  ('flow.log', 'list', 80, 'Log', 1, 0, 'flow.log.list'),
  ('flow.log.list', 'name', 0, 'Name', 1, NULL, NULL), ('flow.log.list', 'log', 0, 'Log', 2, NULL, NULL);

-- the adm view that DispatcherServlet redirects a dropped session to (OnlineList.drop, DropUserAction)
INSERT INTO UNIT (u, c, pp, y, ti, pbt, ph) VALUES
  ('dropuser', 1, 1, 1, 'Logged out', 'Logged out', 'This session has ended: the user logged in elsewhere.');
-- adm actions that the pages' scripts post to: repeatedLogin(sid) -> /adm/dropuser/drop.do,
-- $f56 (suggestion lookups) -> /adm/suggestion/suggest.do
INSERT INTO UNIT (u, c, y) VALUES ('suggestion', 1, 1);
INSERT INTO ELEMENT (u, eid, c, n, o, a, aa) VALUES
  ('dropuser', 'drop', 5, 'Drop', 1, 1, 'com.ixrevo.framework.util.DropUserAction'),
  ('suggestion', 'suggest', 5, 'Suggest', 1, 1, 'com.ixrevo.framework.util.SuggestionAction');

-- the login page: login name, password (posted encrypted, i8 1), the name of the user logged in, and the
-- login and logout actions in its toolbar
INSERT INTO UNIT (u, c, pp, y, ti, pbt) VALUES ('login', 1, 1, 1, 'Login', 'Login');
INSERT INTO ELEMENT (u, eid, c, n, o, ms, i8, d) VALUES
  ('login', 'loginname', 1, 'Login name', 1, 3, NULL, NULL), ('login', 'password', 20, 'Password', 2, 3, 1, NULL),
  ('login', 'user', 1, 'User', 3, 1, NULL, '$U{username}');
INSERT INTO ELEMENT (u, eid, c, n, o, a, b, aa) VALUES
  ('login', 'login', 5, 'Login', 4, 1, 0, 'com.ixrevo.application.LoginAction'),
  ('login', 'logout', 5, 'Logout', 5, 1, 0, 'com.ixrevo.application.LogoutAction');
