-- dev's seed rows (database ixrevo_dev), loaded after ixrevo.sql by bin/db.sh

-- table metadata of CONFIGX and CONFIGLANG, which AppConfig, DevConfig and LocaleConfig save through
-- (Table("dev", ...); dt 2 VARCHAR, 12 INTEGER)
INSERT INTO T (t, tl) VALUES ('CONFIGX', 'CONFIGX'), ('CONFIGLANG', 'CONFIGLANG');
INSERT INTO C (t, c, o, dt, l, pk) VALUES
  ('CONFIGX', 'id', 0, 2, 64, '1'),
  ('CONFIGX', 'v01', 1, 2, 200, NULL), ('CONFIGX', 'v02', 2, 2, 200, NULL), ('CONFIGX', 'v03', 3, 2, 200, NULL),
  ('CONFIGX', 'v04', 4, 2, 200, NULL), ('CONFIGX', 'v05', 5, 2, 200, NULL), ('CONFIGX', 'v06', 6, 2, 200, NULL),
  ('CONFIGX', 'v07', 7, 2, 200, NULL), ('CONFIGX', 'v08', 8, 2, 200, NULL), ('CONFIGX', 'v10', 10, 2, 200, NULL),
  ('CONFIGX', 'v11', 11, 2, 200, NULL), ('CONFIGX', 'v20', 20, 2, 200, NULL), ('CONFIGX', 'v22', 22, 2, 200, NULL),
  ('CONFIGX', 'v23', 23, 2, 200, NULL), ('CONFIGX', 'v30', 30, 2, 200, NULL), ('CONFIGX', 'v31', 31, 2, 200, NULL),
  ('CONFIGX', 'v32', 32, 2, 200, NULL), ('CONFIGX', 'v33', 33, 2, 200, NULL), ('CONFIGX', 'v34', 34, 2, 200, NULL),
  ('CONFIGX', 'v36', 36, 2, 200, NULL), ('CONFIGX', 'v41', 41, 2, 200, NULL), ('CONFIGX', 'v43', 43, 2, 200, NULL),
  ('CONFIGX', 'v44', 44, 2, 200, NULL), ('CONFIGX', 'v46', 46, 2, 200, NULL), ('CONFIGX', 'v51', 51, 2, 200, NULL),
  ('CONFIGX', 'v53', 53, 2, 200, NULL), ('CONFIGX', 'v54', 54, 2, 200, NULL), ('CONFIGX', 'v56', 56, 2, 200, NULL),
  ('CONFIGX', 'v60', 60, 2, 200, NULL), ('CONFIGX', 'v61', 61, 2, 200, NULL), ('CONFIGX', 'v62', 62, 2, 200, NULL),
  ('CONFIGLANG', 'langcode', 0, 2, 16, '1'), ('CONFIGLANG', 'langname', 1, 2, 64, NULL),
  ('CONFIGLANG', 'mapping', 2, 2, 16, NULL), ('CONFIGLANG', 'defaultlang', 3, 12, 10, NULL),
  ('CONFIGLANG', 'enabled', 4, 12, 10, NULL), ('CONFIGLANG', 'orderint', 5, 12, 10, NULL);

-- the precision choice of a query element with ELEMENT.qm 3 (QueryUnit, dev|queryprecision): the comparison
-- codes that QueryProcessor hands to Database.getQueryOption; 1 (equal) is QueryUnit's default
INSERT INTO ENUMCONFIG (enumid, dm) VALUES ('queryprecision', 1);
INSERT INTO ENUM (enumid, id, name, value) VALUES
  ('queryprecision', 1, 'Equal', '1'), ('queryprecision', 2, 'Contains', '2'),
  ('queryprecision', 3, 'Starts with', '0'), ('queryprecision', 4, 'Ends with', '9'),
  ('queryprecision', 5, 'Greater', '5'), ('queryprecision', 6, 'Greater or equal', '6'),
  ('queryprecision', 7, 'Less', '7'), ('queryprecision', 8, 'Less or equal', '8'),
  ('queryprecision', 9, 'Equal, any case', '10'), ('queryprecision', 10, 'Contains, any case', '11'),
  ('queryprecision', 11, 'Starts with, any case', '12'), ('queryprecision', 12, 'Ends with, any case', '13');
