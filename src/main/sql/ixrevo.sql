-- ixrevo schema (MariaDB, lower_case_table_names=1): one section per area. bin/db.sh loads it into
-- each domain's database, then that domain's seed rows (app.sql, adm.sql, dev.sql).

-- jdbc
-- T: table definitions read by jdbc.table.TableMetaFactory
CREATE TABLE T (
  t VARCHAR(64) NOT NULL PRIMARY KEY,
  tl VARCHAR(200),
  s VARCHAR(64),
  lt VARCHAR(64),
  vc VARCHAR(64)
);

-- C: column definitions (v=1 in use, o order, dt type code, g generator, gr generate rule)
CREATE TABLE C (
  t VARCHAR(64) NOT NULL,
  c VARCHAR(64) NOT NULL,
  v INT NOT NULL DEFAULT 1,
  o INT NOT NULL DEFAULT 0,
  cl VARCHAR(200),
  nn INT DEFAULT 0,
  d VARCHAR(200),
  g VARCHAR(64),
  gr INT,
  dt INT NOT NULL,
  l INT,
  s INT,
  pk CHAR(1),
  uk VARCHAR(64),
  PRIMARY KEY (t, c)
);

-- INCREMENTOR: seeds of IncrementGenerator (iid in lower case)
CREATE TABLE INCREMENTOR (
  iid VARCHAR(64) NOT NULL PRIMARY KEY,
  sd BIGINT NOT NULL DEFAULT 1,
  i BIGINT DEFAULT 1,
  i1 INT DEFAULT 0,
  c BIGINT DEFAULT 100,
  a VARCHAR(32),
  s VARCHAR(32),
  x VARCHAR(200)
);

-- IXREVO_SEQ: sequence emulation for CommonSeqGenerator on MySQL/MariaDB
CREATE TABLE IXREVO_SEQ (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  x INT
);

-- msg
-- MSG: internal messages, one row per receiving user (msg.MsgUtil.send2Users)
CREATE TABLE MSG (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  fromuserid VARCHAR(64),
  touserid VARCHAR(64) NOT NULL,
  subject VARCHAR(500),
  content TEXT,
  sendtime DATETIME
);

-- framework
-- UNIT: views and units of a domain (PageFactory, UnitFactory, the unit components; Pages, JspList)
CREATE TABLE UNIT (
  u VARCHAR(64) NOT NULL PRIMARY KEY,
  c INT, gid VARCHAR(64), pp INT, y INT, au INT, dpid VARCHAR(64), ar VARCHAR(200),
  ms INT, ma INT, me INT, ais INT, r INT, i3 INT, i1 INT, i14 INT, ui VARCHAR(500),
  t VARCHAR(64), v22 VARCHAR(500), x VARCHAR(64), dm INT, d VARCHAR(64), de TEXT,
  la INT, g TEXT, co INT, ta VARCHAR(500), ti VARCHAR(200), st INT, v8 VARCHAR(100), ut VARCHAR(200),
  w INT, wm INT, h INT, hm INT, i17 INT, i16 INT, tb INT, ub INT, cb INT, i19 INT, i11 INT,
  v24 VARCHAR(100), cc VARCHAR(500), rc VARCHAR(200), v7 INT,
  lqu VARCHAR(64), ls INT, ln VARCHAR(200), v27 VARCHAR(100), gb INT, li INT, i18 INT, v23 INT,
  lsm INT, lsh INT, i12 INT, v25 TEXT, lmr INT, gco INT, v6 VARCHAR(500), lsc VARCHAR(500),
  rs VARCHAR(200), rw VARCHAR(200), v4 VARCHAR(100), v5 VARCHAR(100),
  pl INT, pi VARCHAR(500), pt VARCHAR(200), v10 VARCHAR(100), pbt VARCHAR(200), phe TEXT, pb VARCHAR(500),
  ph VARCHAR(500), psh VARCHAR(500), pcp VARCHAR(500), phjp VARCHAR(500), ptjp VARCHAR(500),
  pc TEXT, i13 INT, cm INT
);

-- ELEMENT: elements of a unit; a=1 rows are actions (Mappings, ActionMappingFactory, ElementFactory)
CREATE TABLE ELEMENT (
  u VARCHAR(64) NOT NULL,
  eid VARCHAR(64) NOT NULL,
  c INT, n VARCHAR(200), b INT, s INT DEFAULT 1, o INT, r VARCHAR(200), t VARCHAR(200),
  ms INT, me INT, ma INT, a INT, al INT, g VARCHAR(64), ls INT, qm VARCHAR(16), au INT, aum INT,
  vv VARCHAR(200), ve VARCHAR(500), vr INT, vm INT, v1 INT, v2 INT, v3 INT,
  l VARCHAR(500), d VARCHAR(500), cu TEXT, css VARCHAR(200), w INT, h INT, i6 VARCHAR(200), c9 VARCHAR(200), i8 INT,
  wpt INT, wpl INT, wpb INT, wpr INT, wp VARCHAR(500), ws VARCHAR(500), ww INT, wwm INT, wh INT, whm INT,
  wc VARCHAR(200), wcu VARCHAR(500), wrs INT, wcs INT, wa INT, wv INT,
  aa VARCHAR(200), ap VARCHAR(200), ac TEXT, c1 VARCHAR(500), ata INT, av VARCHAR(500), ai VARCHAR(500),
  ad VARCHAR(64), i1 INT, ars TEXT, arr INT, asf VARCHAR(500), aff VARCHAR(500), asm VARCHAR(500),
  afm VARCHAR(500), i9 INT,
  PRIMARY KEY (u, eid)
);

-- CGROUP: group names, t=2 unit groups (UnitGroups)
CREATE TABLE CGROUP (
  gid VARCHAR(64) NOT NULL PRIMARY KEY,
  n VARCHAR(200),
  t INT
);

-- LANG: texts by key, one column per CONFIGLANG.mapping (LangUtil)
CREATE TABLE LANG (
  id VARCHAR(200) NOT NULL PRIMARY KEY,
  v00 VARCHAR(1000), v01 VARCHAR(1000), v02 VARCHAR(1000), v03 VARCHAR(1000)
);

-- CONFIGX: rows 'app' (AppConfig) and 'dev' (DevConfig), inserted by their loaders
CREATE TABLE CONFIGX (
  id VARCHAR(64) NOT NULL PRIMARY KEY,
  v01 VARCHAR(200), v02 VARCHAR(200), v03 VARCHAR(200), v04 VARCHAR(200), v05 VARCHAR(200),
  v06 VARCHAR(200), v07 VARCHAR(200), v08 VARCHAR(200), v10 VARCHAR(200), v11 VARCHAR(200),
  v20 VARCHAR(200), v22 VARCHAR(200), v23 VARCHAR(200), v30 VARCHAR(200), v31 VARCHAR(200),
  v32 VARCHAR(200), v33 VARCHAR(200), v34 VARCHAR(200), v36 VARCHAR(200), v41 VARCHAR(200),
  v43 VARCHAR(200), v44 VARCHAR(200), v46 VARCHAR(200), v51 VARCHAR(200), v53 VARCHAR(200),
  v54 VARCHAR(200), v56 VARCHAR(200), v60 VARCHAR(200), v61 VARCHAR(200), v62 VARCHAR(200)
);

-- CONFIGLANG: enabled languages, inserted by LocaleConfig when empty
CREATE TABLE CONFIGLANG (
  langcode VARCHAR(16) NOT NULL PRIMARY KEY,
  langname VARCHAR(64),
  mapping VARCHAR(16),
  defaultlang INT,
  enabled INT,
  orderint INT
);

-- AVAR: variables of $V{} (Var)
CREATE TABLE AVAR (
  vid VARCHAR(64) NOT NULL PRIMARY KEY,
  vvalue VARCHAR(1000)
);

-- ACCESSLOG: user log, batch-inserted by UserLogger (TAccessLog)
CREATE TABLE ACCESSLOG (
  type INT, userid VARCHAR(64), username VARCHAR(200), org VARCHAR(64), domain VARCHAR(64),
  groupid VARCHAR(64), groupname VARCHAR(200), unitid VARCHAR(64), unitname VARCHAR(200),
  elementid VARCHAR(64), elementname VARCHAR(200), cost INT, ok INT, curtime DATETIME,
  action_remark VARCHAR(1000)
);

-- view
-- CHART: chart settings by cid, t = the components.xml <chart> id (ChartProvider, the chart classes' init)
CREATE TABLE CHART (
  cid VARCHAR(64) NOT NULL PRIMARY KEY,
  t VARCHAR(64), de TEXT, urls TEXT, v10 TEXT,
  aa VARCHAR(100), ab VARCHAR(100), al VARCHAR(100), ar VARCHAR(100), ata VARCHAR(100), bc VARCHAR(100),
  bi VARCHAR(200), bia VARCHAR(100), bial VARCHAR(100), boc VARCHAR(100), bos VARCHAR(100), bov VARCHAR(100),
  cc VARCHAR(100), cf VARCHAR(100), cfs VARCHAR(100), cfsi VARCHAR(100), cl VARCHAR(100), clc VARCHAR(100),
  clf VARCHAR(100), clfs VARCHAR(100), clfsi VARCHAR(100), cp VARCHAR(100), cs VARCHAR(500), cv VARCHAR(100),
  d VARCHAR(64), dc VARCHAR(100), dm VARCHAR(100), dp VARCHAR(100), ds VARCHAR(100), dv VARCHAR(100),
  f VARCHAR(200), h VARCHAR(100), i0 VARCHAR(100), i1 VARCHAR(100), i2 VARCHAR(100), i3 VARCHAR(100),
  i4 VARCHAR(100), i5 VARCHAR(100), i6 VARCHAR(100), i7 VARCHAR(100), i8 VARCHAR(100), i9 VARCHAR(100),
  i10 VARCHAR(100), i11 VARCHAR(100), i12 VARCHAR(100), i13 VARCHAR(100), i14 VARCHAR(100), i15 VARCHAR(100),
  i16 VARCHAR(100), i17 VARCHAR(100), i18 VARCHAR(100), i19 VARCHAR(100), ilf VARCHAR(100), io VARCHAR(100),
  ioc VARCHAR(100), ios VARCHAR(100), ip VARCHAR(100), iv VARCHAR(100), le VARCHAR(100), lebc VARCHAR(100),
  lebo VARCHAR(100), lebob VARCHAR(100), leboc VARCHAR(100), lebol VARCHAR(100), lebor VARCHAR(100),
  lebot VARCHAR(100), lec VARCHAR(100), lef VARCHAR(100), lefs VARCHAR(100), lefsi VARCHAR(100),
  lep VARCHAR(100), n VARCHAR(200), nlc VARCHAR(100), nlf VARCHAR(100), nlfs VARCHAR(100), nlfsi VARCHAR(100),
  nlm VARCHAR(100), ntlc VARCHAR(100), ntlf VARCHAR(100), ntlfs VARCHAR(100), ntlfsi VARCHAR(100),
  num VARCHAR(100), nv VARCHAR(100), ori VARCHAR(100), pb VARCHAR(100), pba VARCHAR(100), pbc VARCHAR(100),
  pc VARCHAR(100), pep VARCHAR(100), pfa VARCHAR(100), pilv VARCHAR(100), pl VARCHAR(100), plv VARCHAR(100),
  poc VARCHAR(100), pos VARCHAR(100), ppb VARCHAR(100), ppl VARCHAR(100), ppr VARCHAR(100), ppt VARCHAR(100),
  pr VARCHAR(100), psa VARCHAR(100), pt VARCHAR(100), qu VARCHAR(64), rc VARCHAR(100), rs VARCHAR(100),
  rv VARCHAR(100), s VARCHAR(200), tbc VARCHAR(100), tbo VARCHAR(100), tbob VARCHAR(100), tboc VARCHAR(100),
  tbol VARCHAR(100), tbor VARCHAR(100), tbot VARCHAR(100), tc VARCHAR(100), tf VARCHAR(100), tfs VARCHAR(100),
  tfsi VARCHAR(100), tp VARCHAR(100), ts VARCHAR(500), tt VARCHAR(100), ttf VARCHAR(100), url VARCHAR(500),
  v0 VARCHAR(100), v1 VARCHAR(100), v2 VARCHAR(100), v3 VARCHAR(100), v4 VARCHAR(100), v5 VARCHAR(100),
  v6 VARCHAR(100), v7 VARCHAR(100), v8 VARCHAR(100), v9 VARCHAR(100), v11 VARCHAR(100), v12 VARCHAR(100),
  vl VARCHAR(100), w VARCHAR(100), x VARCHAR(64)
);

-- TREE, TREECONFIG: trees of TreeElement (DefaultTreeFactory, TreeConfigFactory)
CREATE TABLE TREE (
  tid VARCHAR(64) NOT NULL,
  id VARCHAR(64) NOT NULL,
  pid VARCHAR(64), n VARCHAR(200), a VARCHAR(500), am INT, ata VARCHAR(64), ic VARCHAR(200), io VARCHAR(200),
  t VARCHAR(200), css VARCHAR(100), cv VARCHAR(200), cc VARCHAR(200), c VARCHAR(500), fu VARCHAR(64), fr INT,
  v INT DEFAULT 1, o INT,
  PRIMARY KEY (tid, id)
);

CREATE TABLE TREECONFIG (
  tid VARCHAR(64) NOT NULL PRIMARY KEY,
  t INT, dt VARCHAR(64), fa VARCHAR(200), w VARCHAR(200), s VARCHAR(200), dc VARCHAR(200),
  sc INT, sca INT, sm INT, sa INT, mb VARCHAR(200), ma VARCHAR(200), ip VARCHAR(200),
  os INT, sl INT, si INT, f INT, c INT
);

-- ENUM, ENUMCONFIG: enumerations (EnumerationConfigFactory, EnumerationFactory)
CREATE TABLE ENUMCONFIG (
  enumid VARCHAR(64) NOT NULL PRIMARY KEY,
  dm INT, v5 INT, d VARCHAR(64), de TEXT, dpid VARCHAR(64), c INT, i3 INT
);

CREATE TABLE ENUM (
  enumid VARCHAR(64) NOT NULL,
  id INT NOT NULL,
  name VARCHAR(200), value VARCHAR(200), custom VARCHAR(500), v INT DEFAULT 1,
  PRIMARY KEY (enumid, id)
);

-- DP, DPCONFIG: data privileges of units and enumerations (DataPrivilegeFactory)
CREATE TABLE DPCONFIG (
  dpid VARCHAR(64) NOT NULL PRIMARY KEY,
  dpn VARCHAR(200)
);

CREATE TABLE DP (
  dpid VARCHAR(64) NOT NULL,
  id INT NOT NULL,
  n VARCHAR(200), t INT, e TEXT, ar VARCHAR(200),
  PRIMARY KEY (dpid, id)
);

-- schedule
-- JOB, JOB_TRIGGER: Quartz jobs of a domain, scheduled by SchedulerUtil.start at init
CREATE TABLE JOB (
  jid VARCHAR(64) NOT NULL PRIMARY KEY,
  classname VARCHAR(200), description VARCHAR(500), requests_recovery INT, is_volatile INT, is_durable INT,
  v3 VARCHAR(1000)
);

CREATE TABLE JOB_TRIGGER (
  jid VARCHAR(64) NOT NULL,
  tid INT NOT NULL,
  valid INT, provider VARCHAR(200), expression VARCHAR(200), description VARCHAR(500),
  start_time DATETIME, end_time DATETIME, is_volatile INT,
  PRIMARY KEY (jid, tid)
);

-- flow
-- FLOW*: flow definitions of a domain (FlowMetaFactory, TaskMeta, FlowList, UnitFactory)
CREATE TABLE FLOW (
  fid VARCHAR(64) NOT NULL PRIMARY KEY,
  fname VARCHAR(200), u VARCHAR(64), v9 VARCHAR(1000), i9 INT, v2 VARCHAR(200), v3 VARCHAR(64), v4 VARCHAR(64),
  v5 VARCHAR(64), v6 VARCHAR(64), v7 VARCHAR(1000), v8 VARCHAR(1000), a VARCHAR(200), i7 INT, i8 INT
);

CREATE TABLE FLOW_TASK (
  fid VARCHAR(64) NOT NULL,
  tid INT NOT NULL,
  tname VARCHAR(200), ttype INT, t INT, s VARCHAR(16),
  u1 VARCHAR(64), s1 VARCHAR(16), u2 VARCHAR(64), s2 VARCHAR(16), u3 VARCHAR(64), s3 VARCHAR(16),
  u4 VARCHAR(64), s4 VARCHAR(16), u5 VARCHAR(64), s5 VARCHAR(16), u6 VARCHAR(64), s6 VARCHAR(16),
  i1 INT, i2 INT, i3 INT, i4 INT, i5 INT, i6 INT, i7 INT, i8 INT, i9 INT, i15 INT, i16 INT, i18 INT, i19 INT,
  v2 VARCHAR(200), v3 VARCHAR(64), v4 VARCHAR(64), v5 VARCHAR(64), v6 VARCHAR(64), v8 VARCHAR(64),
  PRIMARY KEY (fid, tid)
);

CREATE TABLE FLOW_ACTION (
  fid VARCHAR(64) NOT NULL,
  tid INT NOT NULL,
  eid VARCHAR(64) NOT NULL,
  i5 INT, to_tid INT, skip_to_tid INT, v2 VARCHAR(200), v3 VARCHAR(200),
  PRIMARY KEY (fid, tid, eid)
);

CREATE TABLE FLOW_SPLIT (
  fid VARCHAR(64) NOT NULL,
  tid INT NOT NULL,
  sid INT NOT NULL,
  i5 INT, d VARCHAR(200), c INT, e VARCHAR(1000), to_tid INT, i4 INT, v2 VARCHAR(200), v3 VARCHAR(200),
  PRIMARY KEY (fid, tid, sid)
);

CREATE TABLE FLOW_USER (
  fid VARCHAR(64) NOT NULL,
  tid INT NOT NULL,
  etype INT, ee VARCHAR(1000), i3 INT, e VARCHAR(1000)
);

CREATE TABLE FLOW_VAR (
  fid VARCHAR(64) NOT NULL,
  vid VARCHAR(64) NOT NULL,
  vname VARCHAR(200), vtype INT, d INT, dv VARCHAR(500), c1 INT, c2 INT, c3 INT, c4 INT, c5 INT,
  PRIMARY KEY (fid, vid)
);

CREATE TABLE FLOW_ELEMENT (
  fid VARCHAR(64) NOT NULL,
  tid INT NOT NULL,
  i2 INT NOT NULL,
  eid VARCHAR(64) NOT NULL,
  s VARCHAR(16), i1 INT,
  PRIMARY KEY (fid, tid, i2, eid)
);

CREATE TABLE FLOW_JOIN (
  fid VARCHAR(64) NOT NULL,
  tid INT NOT NULL,
  prevtid INT NOT NULL,
  PRIMARY KEY (fid, tid, prevtid)
);

-- FI_*: flow instances (FlowUtil, the task metas and processors, FlowNoticeJob)
CREATE TABLE FI_FLOW (
  fiid BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  domain VARCHAR(64), flowid VARCHAR(64), caller VARCHAR(64), flowstarttime DATETIME, flowfinishtime DATETIME,
  flowcontent VARCHAR(1000), state VARCHAR(200), flowstatus INT
);

CREATE TABLE FI_TASK (
  tiid BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  fiid BIGINT, taskid INT, taskstatus INT, starttime DATETIME, finishtime DATETIME, direction INT,
  skiptotaskid INT, islast INT, editor VARCHAR(64), actionid VARCHAR(64), opinion VARCHAR(1000), doing INT
);

CREATE TABLE FI_TASK_PREV (
  fiid BIGINT, taskid INT,
  tiid BIGINT NOT NULL,
  prevtiid BIGINT NOT NULL,
  prevtaskid INT,
  PRIMARY KEY (tiid, prevtiid)
);

CREATE TABLE FI_OWNER (
  tiid BIGINT NOT NULL,
  fiid BIGINT,
  owner VARCHAR(64) NOT NULL,
  PRIMARY KEY (tiid, owner)
);

CREATE TABLE FI_VAR (
  fiid BIGINT NOT NULL,
  vid VARCHAR(64) NOT NULL,
  vvalue VARCHAR(1000),
  PRIMARY KEY (fiid, vid)
);

CREATE TABLE FI_NOTICE (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  fiid BIGINT, tiid BIGINT, auto INT, sms INT, email INT, interface INT, send_time DATETIME,
  users VARCHAR(1000), job_time DATETIME
);

-- FS_AGENT*: agents who act for a user on some flows (ExecutorUtil)
CREATE TABLE FS_AGENT (
  id VARCHAR(64) NOT NULL PRIMARY KEY,
  userid VARCHAR(64), valid INT, begin_date DATE, end_date DATE
);

CREATE TABLE FS_AGENT_USER (
  id VARCHAR(64) NOT NULL,
  userid VARCHAR(64) NOT NULL,
  PRIMARY KEY (id, userid)
);

CREATE TABLE FS_AGENT_FLOW (
  id VARCHAR(64) NOT NULL,
  domain VARCHAR(64) NOT NULL,
  flowid VARCHAR(64) NOT NULL,
  PRIMARY KEY (id, domain, flowid)
);

-- user
-- A*: users, organizations, groups, roles, privileges and administrators (UserFactory, OrgFactory, AdminFactory, executors)
CREATE TABLE AUSER (
  userid VARCHAR(64) NOT NULL PRIMARY KEY,
  loginname VARCHAR(64), password VARCHAR(64), username VARCHAR(200), orgid VARCHAR(64), userlevel INT,
  expired INT DEFAULT 0, email VARCHAR(200), mobile VARCHAR(64), postid VARCHAR(64), adminid VARCHAR(64)
);

CREATE TABLE AORG (
  orgid VARCHAR(64) NOT NULL PRIMARY KEY,
  orgname VARCHAR(200), orglevel INT
);

CREATE TABLE AORGLEADER (
  orgid VARCHAR(64) NOT NULL,
  userid VARCHAR(64) NOT NULL,
  leadertype INT,
  PRIMARY KEY (orgid, userid)
);

CREATE TABLE AORGLEVEL (
  upperid VARCHAR(64) NOT NULL,
  lowerid VARCHAR(64) NOT NULL,
  PRIMARY KEY (upperid, lowerid)
);

CREATE TABLE AGROUP (
  groupid VARCHAR(64) NOT NULL PRIMARY KEY,
  groupname VARCHAR(200), enabled INT
);

CREATE TABLE AROLE (
  roleid VARCHAR(64) NOT NULL PRIMARY KEY,
  rolename VARCHAR(200), enabled INT, parentid VARCHAR(64)
);

CREATE TABLE AUSERGROUP (
  userid VARCHAR(64) NOT NULL,
  groupid VARCHAR(64) NOT NULL,
  expireddate DATE,
  PRIMARY KEY (userid, groupid)
);

CREATE TABLE AUSERROLE (
  userid VARCHAR(64) NOT NULL,
  roleid VARCHAR(64) NOT NULL,
  hold INT DEFAULT 0, expireddate DATE,
  PRIMARY KEY (userid, roleid)
);

CREATE TABLE AORGROLE (
  orgid VARCHAR(64) NOT NULL,
  roleid VARCHAR(64) NOT NULL,
  PRIMARY KEY (orgid, roleid)
);

CREATE TABLE AGROUPROLE (
  groupid VARCHAR(64) NOT NULL,
  roleid VARCHAR(64) NOT NULL,
  PRIMARY KEY (groupid, roleid)
);

-- AROLEPRIVILEGE: rid unit or action id, type and pid the privilege (PrivilegeUtil)
CREATE TABLE AROLEPRIVILEGE (
  roleid VARCHAR(64) NOT NULL,
  domain VARCHAR(64) NOT NULL,
  type VARCHAR(16), rid VARCHAR(64), pid VARCHAR(64)
);

CREATE TABLE AADMIN (
  adminid VARCHAR(64) NOT NULL PRIMARY KEY,
  adminname VARCHAR(200), authenabled INT
);

CREATE TABLE AADMINORG (
  adminid VARCHAR(64) NOT NULL,
  orgid VARCHAR(64) NOT NULL,
  PRIMARY KEY (adminid, orgid)
);

CREATE TABLE AADMINGROUP (
  adminid VARCHAR(64) NOT NULL,
  groupid VARCHAR(64) NOT NULL,
  PRIMARY KEY (adminid, groupid)
);

CREATE TABLE AADMINROLE (
  adminid VARCHAR(64) NOT NULL,
  roleid VARCHAR(64) NOT NULL,
  PRIMARY KEY (adminid, roleid)
);
