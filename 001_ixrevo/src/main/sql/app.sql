-- app's seed rows (database ixrevo), loaded after ixrevo.sql by bin/db.sh

-- the app views that the dispatcher writes in place of a page: not found (request parameter url), denied, session limit
INSERT INTO UNIT (u, c, pp, y, ti, pbt, ph, psh) VALUES
  ('notfound', 1, 1, 1, 'Not found', 'Not found', 'The page was not found.', '$R{url}'),
  ('denied', 1, 1, 1, 'Denied', 'Denied', 'Access denied.', NULL),
  ('limit', 1, 1, 1, 'Busy', 'Busy', 'Too many sessions, please try again later.', NULL);
