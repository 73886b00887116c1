#!/usr/bin/env bash
# MariaDB for ixrevo: bin/db.sh start|stop|load
#   start  installs Debian's mariadb-server if missing, initialises target/mariadb/data and runs
#          the server on 127.0.0.1:3306 (lower_case_table_names=1) with user/password ixrevo and one
#          database per domain (DATABASES); does nothing if it is already running.
#   load   (starts if needed) drops and recreates each domain's database, loads the schema
#          src/main/sql/ixrevo.sql into each, then the domain's seed rows (<domain>.sql)
#   stop   shuts the server down.
set -euo pipefail

ROOT="$(cd "$(dirname "$0")/.." && pwd)"
DIR="$ROOT/target/mariadb"
DATA="$DIR/data"
SOCK="$DIR/mysqld.sock"
PID="$DIR/mysqld.pid"
LOG="$DIR/mysqld.log"
SQL="$ROOT/src/main/sql"
SCHEMA="$SQL/ixrevo.sql"
# domain:database, as WEB-INF/home/domain/<domain>/datasource.xml names them
DATABASES="app:ixrevo adm:ixrevo_adm dev:ixrevo_dev"
PORT=3306
export PATH="$PATH:/usr/sbin:/usr/bin:/sbin"

find_bin() {
  local b
  for b in "$@"; do
    if command -v "$b" >/dev/null 2>&1; then command -v "$b"; return 0; fi
  done
  return 1
}

install_server() {
  if find_bin mariadbd mysqld >/dev/null; then return 0; fi
  echo "db.sh: installing mariadb-server" >&2
  # keep the package from starting its own server on port 3306
  local policy=""
  if [ ! -e /usr/sbin/policy-rc.d ]; then
    printf '#!/bin/sh\nexit 101\n' > /usr/sbin/policy-rc.d && chmod +x /usr/sbin/policy-rc.d
    policy=/usr/sbin/policy-rc.d
  fi
  apt-get update
  DEBIAN_FRONTEND=noninteractive apt-get install -y mariadb-server
  if [ -n "$policy" ]; then rm -f "$policy"; fi
}

client() { "$(find_bin mariadb mysql)" --no-defaults --socket="$SOCK" -uroot "$@"; }

running() {
  [ -S "$SOCK" ] && "$(find_bin mariadb-admin mysqladmin)" --no-defaults --socket="$SOCK" -uroot ping >/dev/null 2>&1
}

start() {
  install_server
  mkdir -p "$DIR"
  if running; then return 0; fi
  local user_opt="--user=$(id -un)"
  if [ ! -d "$DATA/mysql" ]; then
    rm -rf "$DATA"
    "$(find_bin mariadb-install-db mysql_install_db)" --no-defaults --datadir="$DATA" $user_opt \
      --auth-root-authentication-method=normal --skip-test-db --lower-case-table-names=1 >"$DIR/install.log" 2>&1 \
      || { cat "$DIR/install.log" >&2; exit 1; }
  fi
  rm -f "$SOCK" "$PID"
  setsid "$(find_bin mariadbd mysqld)" --no-defaults --datadir="$DATA" $user_opt \
    --bind-address=127.0.0.1 --port=$PORT --socket="$SOCK" --pid-file="$PID" --log-error="$LOG" \
    --lower-case-table-names=1 --character-set-server=utf8mb4 --collation-server=utf8mb4_general_ci \
    </dev/null >/dev/null 2>&1 &
  local i
  for i in $(seq 1 60); do
    if running; then break; fi
    sleep 1
  done
  if ! running; then echo "db.sh: server did not start, see $LOG" >&2; tail -20 "$LOG" >&2 || true; exit 1; fi
  client -e "CREATE USER IF NOT EXISTS 'ixrevo'@'localhost' IDENTIFIED BY 'ixrevo';
    CREATE USER IF NOT EXISTS 'ixrevo'@'%' IDENTIFIED BY 'ixrevo';"
  local d
  for d in $DATABASES; do
    client -e "CREATE DATABASE IF NOT EXISTS ${d#*:} CHARACTER SET utf8mb4;
      GRANT ALL PRIVILEGES ON ${d#*:}.* TO 'ixrevo'@'localhost';
      GRANT ALL PRIVILEGES ON ${d#*:}.* TO 'ixrevo'@'%';"
  done
  client -e "FLUSH PRIVILEGES;"
  echo "db.sh: MariaDB running on 127.0.0.1:$PORT" >&2
}

load() {
  start
  local d
  for d in $DATABASES; do
    client -e "DROP DATABASE IF EXISTS ${d#*:}; CREATE DATABASE ${d#*:} CHARACTER SET utf8mb4;"
    client "${d#*:}" < "$SCHEMA"
    client "${d#*:}" < "$SQL/${d%%:*}.sql"
    echo "db.sh: loaded $SCHEMA and ${d%%:*}.sql into ${d#*:}" >&2
  done
}

stop() {
  if ! running; then return 0; fi
  "$(find_bin mariadb-admin mysqladmin)" --no-defaults --socket="$SOCK" -uroot shutdown
  local i
  for i in $(seq 1 30); do
    if [ ! -e "$PID" ]; then break; fi
    sleep 1
  done
  echo "db.sh: stopped" >&2
}

case "${1:-}" in
  start) start ;;
  stop) stop ;;
  load) load ;;
  *) echo "usage: $0 start|stop|load" >&2; exit 2 ;;
esac
