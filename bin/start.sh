#!/usr/bin/env bash
# Starts ixrevo: MariaDB (bin/db.sh), a fresh database loaded from src/main/sql/ixrevo.sql,
# MooTools and CKEditor from Debian's packages (bin/js.sh), then the web application in Jetty 9.4
# (mvn jetty:run) on http://127.0.0.1:8080/.
# Without a licence (WEB-INF/home/license.xml) every request gets an empty answer.
set -euo pipefail
cd "$(dirname "$0")/.."
bin/db.sh start
bin/db.sh load
bin/js.sh
exec mvn -B jetty:run "$@"
