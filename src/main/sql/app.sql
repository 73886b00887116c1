-- app's seed rows (database ixrevo), loaded after ixrevo.sql by bin/db.sh

-- the app views that the dispatcher writes in place of a page: not found (request parameter url), denied, session limit
INSERT INTO UNIT (u, c, pp, y, ti, pbt, ph, psh) VALUES
  ('notfound', 1, 1, 1, 'Not found', 'Not found', 'The page was not found.', '$R{url}'),
  ('denied', 1, 1, 1, 'Denied', 'Denied', 'Access denied.', NULL),
  ('limit', 1, 1, 1, 'Busy', 'Busy', 'Too many sessions, please try again later.', NULL);

-- CONFIGX rows of AppConfig ('app') and DevConfig ('dev'), read through datasource/app.xml: the values their
-- init() writes, but for app's v41 '1' (caching on, as AppConfig's cacheEnabled starts)
INSERT INTO CONFIGX (id, v01, v02, v03, v08, v04, v05, v06, v07, v11, v30, v31, v32, v41, v51, v60, v61, v20, v22, v23, v62)
  VALUES ('app', '1', '100', '30', '', '1', '0', '1', '0', '1', '0', '0', '0', '1', '0', '/common/flow.js', 'adm|flow.print',
  '1', '1', '0', '');
INSERT INTO CONFIGX (id, v01, v02, v10, v11, v41, v60, v43, v44, v46, v33, v34, v36, v51, v61, v53, v54, v56)
  VALUES ('dev', '1', '1', '0', '0', '4', ',12%,1;,38%,1;,12%,1;,38%,1;', '0', '1', '0', '0', '1', '0', '4',
  ',12%,1;,38%,1;,12%,1;,38%,1;', '0', '1', '0');
